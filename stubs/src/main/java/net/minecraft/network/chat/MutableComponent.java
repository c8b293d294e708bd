// Stand-in for Minecraft 1.20.1's MutableComponent (not the game's code): a literal or translatable text with a bold style.
package net.minecraft.network.chat;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private boolean bold;
    MutableComponent(String text, boolean translate) { this.text = text; this.translate = translate; }
    public String getString() { return translate ? Language.getInstance().getOrDefault(text) : text; }
    public MutableComponent m_130940_(ChatFormatting f) { if (f == ChatFormatting.BOLD) bold = true; return this; }
    public boolean isBold() { return bold; }
    @Override public String toString() { return getString(); }
}
