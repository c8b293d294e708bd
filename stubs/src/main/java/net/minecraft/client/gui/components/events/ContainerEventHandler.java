// Stand-in for Minecraft 1.20.1's ContainerEventHandler (not the game's code): hands input to its children and the focused one.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> m_6702_();
    GuiEventListener m_7222_();
    void setFocused(GuiEventListener l);
    boolean isDragging();
    void setDragging(boolean d);
    default boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener l : List.copyOf(m_6702_()))
            if (l.m_6375_(x, y, button)) { setFocused(l); setDragging(button == 0); return true; }
        // Clears focus when no child takes the click, whereas Minecraft's handler leaves focus as
        // it was.
        setFocused(null);
        return false;
    }
    default boolean m_6348_(double x, double y, int button) {
        setDragging(false);
        GuiEventListener f = m_7222_();
        return f != null && f.m_6348_(x, y, button);
    }
    default boolean m_7979_(double x, double y, int button, double dx, double dy) {
        GuiEventListener f = m_7222_();
        return f != null && isDragging() && button == 0 && f.m_7979_(x, y, button, dx, dy);
    }
    default boolean mouseScrolled(double x, double y, double delta) {
        for (GuiEventListener l : List.copyOf(m_6702_())) if (l.m_5953_(x, y) && l.mouseScrolled(x, y, delta)) return true;
        return false;
    }
    default boolean m_7933_(int key, int scan, int mods) { GuiEventListener f = m_7222_(); return f != null && f.m_7933_(key, scan, mods); }
    default boolean m_5534_(char c, int mods) { GuiEventListener f = m_7222_(); return f != null && f.m_5534_(c, mods); }
}
