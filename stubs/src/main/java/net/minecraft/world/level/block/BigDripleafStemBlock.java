// Stand-in for Minecraft 1.20.1's BigDripleafStemBlock (not the game's code): a stem under a big dripleaf.
package net.minecraft.world.level.block;
public class BigDripleafStemBlock extends HorizontalDirectionalBlock {
    public BigDripleafStemBlock(Properties p) { super(p); }
}
