// Stand-in for Minecraft 1.20.1's TallSeagrassBlock (not the game's code): a two-high plant under water.
package net.minecraft.world.level.block;
public class TallSeagrassBlock extends DoublePlantBlock {
    public TallSeagrassBlock(Properties p) { super(p); }
}
