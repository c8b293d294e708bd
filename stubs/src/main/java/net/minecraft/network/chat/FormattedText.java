// Stand-in for Minecraft 1.20.1's FormattedText (not the game's code): text that can be turned into a plain string.
package net.minecraft.network.chat;
public interface FormattedText {
    String getString();
}
