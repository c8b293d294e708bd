// Stand-in for Minecraft 1.20.1's NarratedElementType (not the game's code): kinds of narration parts.
package net.minecraft.client.gui.narration;

public enum NarratedElementType { TITLE, POSITION, HINT, USAGE }
