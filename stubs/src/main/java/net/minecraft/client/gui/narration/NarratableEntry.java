// Stand-in for Minecraft 1.20.1's NarratableEntry (not the game's code): a screen element with narration.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {}
