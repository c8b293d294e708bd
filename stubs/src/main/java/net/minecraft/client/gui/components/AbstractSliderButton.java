// Stand-in for Minecraft 1.20.1's AbstractSliderButton (not the game's code): a 0..1 slider set from the pointer's x.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;
    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        f_93577_ = value;
    }
    protected abstract void m_5695_();
    protected abstract void m_5697_();
    /**
     * Calls both hooks even when the clamped value is unchanged; Minecraft's slider applies the
     * value only when it changes.
     */
    private void setFromMouse(double mx) {
        f_93577_ = Math.max(0, Math.min(1, (mx - (m_252754_() + 4)) / (m_5711_() - 8)));
        m_5697_();
        m_5695_();
    }
    protected void onClick(double mx, double my) { setFromMouse(mx); }
    protected void onDrag(double mx, double my, double dx, double dy) { setFromMouse(mx); }
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_(), hx = x + (int) (f_93577_ * (m_5711_() - 8));
        g.m_280509_(x, y, x + m_5711_(), y + getHeight(), 0xFF3F3F3F);
        g.m_280509_(hx, y, hx + 8, y + getHeight(), 0xFFC0C0C0);
        drawMessage(g);
    }
    protected void m_168797_(NarrationElementOutput out) { out.m_169146_(NarratedElementType.TITLE, getMessage()); }
}
