// Stand-in for Minecraft 1.20.1's DoubleBlockHalf (not the game's code): upper or lower half of a two-high block.
package net.minecraft.world.level.block.state.properties;
public enum DoubleBlockHalf { UPPER, LOWER }
