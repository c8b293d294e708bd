// Stand-in for Minecraft 1.20.1's Screen (not the game's code): holds widgets, draws them and passes input to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, ContainerEventHandler {
    private final Component title;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;
    protected Screen(Component title) { this.title = title; }
    public void init(Minecraft mc, int width, int height) {
        f_96541_ = mc; f_96547_ = mc.f_91062_; f_96543_ = width; f_96544_ = height;
        children.clear(); renderables.clear(); setFocused(null);
        m_7856_();
    }
    protected void m_7856_() {}
    public void m_86600_() {}
    public boolean m_7043_() { return true; }
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(g, mouseX, mouseY, partialTick);
    }
    /**
     * Fills the screen with one flat colour in every case, whereas Minecraft draws a gradient
     * inside a world and a dirt background outside one.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T w) { renderables.add(w); children.add(w); return w; }
    public List<? extends GuiEventListener> m_6702_() { return children; }
    public GuiEventListener m_7222_() { return focused; }
    public void setFocused(GuiEventListener l) {
        if (focused != null && focused != l) focused.m_93692_(false);
        focused = l;
        if (l != null) l.m_93692_(true);
    }
    public boolean isDragging() { return dragging; }
    public void setDragging(boolean d) { dragging = d; }
    public boolean m_7933_(int key, int scan, int mods) {
        // Closes by opening no screen, without checking m_7043_ or calling the screen's close hook
        // as Minecraft does.
        if (key == 256) { f_96541_.m_91152_(null); return true; }
        return ContainerEventHandler.super.m_7933_(key, scan, mods);
    }
}
