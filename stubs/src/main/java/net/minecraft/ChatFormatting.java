// Stand-in for Minecraft 1.20.1's ChatFormatting (not the game's code): the text styles the mod names.
package net.minecraft;
public enum ChatFormatting { BOLD }
