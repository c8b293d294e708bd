// Stand-in for Minecraft 1.20.1's BigDripleafBlock (not the game's code): the leaf on top of a dripleaf stem.
package net.minecraft.world.level.block;
public class BigDripleafBlock extends HorizontalDirectionalBlock {
    public BigDripleafBlock(Properties p) { super(p); }
}
