// Stand-in for Minecraft 1.20.1's BedPart (not the game's code): head or foot of a bed.
package net.minecraft.world.level.block.state.properties;
public enum BedPart { HEAD, FOOT }
