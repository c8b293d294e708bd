// Stand-in for Minecraft 1.20.1's AbstractButton (not the game's code): a widget pressed by a click or Enter/Space.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public abstract void m_5691_();
    protected void onClick(double mx, double my) { m_5691_(); }
    /**
     * Presses without the click sound that Minecraft's button plays.
     */
    public boolean m_7933_(int key, int scan, int mods) {
        if (!f_93623_ || key != 257 && key != 32 && key != 335) return false;
        m_5691_();
        return true;
    }
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + getHeight(), f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        drawMessage(g);
    }
    protected void m_168797_(NarrationElementOutput out) { out.m_169146_(NarratedElementType.TITLE, getMessage()); }
}
