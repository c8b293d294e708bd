// Stand-in for Minecraft 1.20.1's CreativeModeTab (not the game's code): a creative tab, named by its key.
package net.minecraft.world.item;
public class CreativeModeTab {
}
