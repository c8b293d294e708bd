// Stand-in for Minecraft 1.20.1's EditBox (not the game's code): a one-line text field with a cursor, a max length and a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, cursor, textColor = 0xE0E0E0;
    private Consumer<String> responder;
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }
    /**
     * Does nothing, whereas Minecraft's EditBox advances its cursor blink here.
     */
    public void m_94120_() {}
    public String m_94155_() { return value; }
    private void change(String s, int c) {
        value = s;
        cursor = Math.max(0, Math.min(c, s.length()));
        if (responder != null) responder.accept(s);
    }
    public void m_94144_(String s) { if (s.length() > maxLength) s = s.substring(0, maxLength); change(s, s.length()); }
    public void m_94202_(int color) { textColor = color; }
    public void m_94199_(int n) { maxLength = n; if (value.length() > n) change(value.substring(0, n), cursor); }
    public void m_94151_(Consumer<String> r) { responder = r; }
    protected void onClick(double mx, double my) { cursor = Math.max(0, Math.min(value.length(), (int) Math.round((mx - m_252754_() - 4) / 6))); }
    public boolean m_5534_(char c, int mods) {
        if (!isFocused() || !f_93623_ || c < ' ' || c == 127 || c == '\u00a7') return false;
        if (value.length() < maxLength) change(value.substring(0, cursor) + c + value.substring(cursor), cursor + 1);
        return true;
    }
    /**
     * Handles only Backspace; Minecraft's EditBox also moves the cursor, deletes forward, selects,
     * copies and pastes.
     */
    public boolean m_7933_(int key, int scan, int mods) {
        if (!isFocused() || !f_93623_) return false;
        switch (key) {
            case 259 -> { if (cursor > 0) change(value.substring(0, cursor - 1) + value.substring(cursor), cursor - 1); }
            default -> { return false; }
        }
        return true;
    }
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x - 1, y - 1, x + m_5711_() + 1, y + getHeight() + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + m_5711_(), y + getHeight(), 0xFF000000);
        g.m_280488_(font, value, x + 4, y + (getHeight() - 8) / 2, textColor);
    }
    protected void m_168797_(NarrationElementOutput out) { out.m_169146_(NarratedElementType.TITLE, getMessage()); }
}
