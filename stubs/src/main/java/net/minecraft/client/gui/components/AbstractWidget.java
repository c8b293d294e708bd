// Stand-in for Minecraft 1.20.1's AbstractWidget (not the game's code): a positioned, clickable, drawable screen element.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    static final Font FONT = new Font();
    private int x, y, width, height;
    private Component message;
    private Tooltip tooltip;
    private boolean focused;
    private Integer fgColor;
    public boolean f_93623_ = true;
    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }
    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);
    protected abstract void m_168797_(NarrationElementOutput out);
    /**
     * Always draws and never shows the tooltip; Minecraft's widget skips hidden widgets and
     * updates hover and tooltip state here.
     */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { m_87963_(g, mouseX, mouseY, partialTick); }
    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return width; }
    public int getHeight() { return height; }
    public void m_252865_(int x) { this.x = x; }
    public void m_253211_(int y) { this.y = y; }
    public void m_264152_(int x, int y) { this.x = x; this.y = y; }
    public void m_93666_(Component message) { this.message = message; }
    public Component getMessage() { return message; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public boolean isFocused() { return focused; }
    public void setFGColor(int color) { fgColor = color; }
    /**
     * No visible flag exists here, so hidden widgets cannot be excluded as in Minecraft.
     */
    public boolean m_5953_(double mx, double my) { return f_93623_ && mx >= x && my >= y && mx < x + width && my < y + height; }
    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !m_5953_(mx, my)) return false;
        onClick(mx, my);
        return true;
    }
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (button != 0 || !f_93623_) return false;
        onDrag(mx, my, dx, dy);
        return true;
    }
    public boolean m_6348_(double mx, double my, int button) { return button == 0; }
    protected void onClick(double mx, double my) {}
    protected void onDrag(double mx, double my, double dx, double dy) {}
    protected void drawMessage(GuiGraphics g) {
        int c = fgColor != null ? fgColor : f_93623_ ? 0xFFFFFF : 0xA0A0A0;
        g.m_280653_(FONT, message, x + width / 2, y + (height - 8) / 2, c);
    }
}
