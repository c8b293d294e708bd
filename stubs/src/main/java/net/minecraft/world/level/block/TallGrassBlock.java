// Stand-in for Minecraft 1.20.1's TallGrassBlock (not the game's code): the one-high grass plant.
package net.minecraft.world.level.block;
public class TallGrassBlock extends Block {
    public TallGrassBlock(Properties p) { super(p); }
}
