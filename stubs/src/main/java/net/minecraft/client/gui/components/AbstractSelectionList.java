// Stand-in for Minecraft 1.20.1's AbstractSelectionList (not the game's code): a scrolling list of rows that draws them and passes clicks to the row under the pointer.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> implements ContainerEventHandler, Renderable, NarratableEntry {
    protected final Minecraft f_93386_;
    protected final int f_93387_;
    protected int f_93388_, f_93389_, f_93390_, f_93395_;
    private int y1, x0, x1;
    private double scroll;
    private boolean renderBackground = true, renderTopAndBottom = true, renderHeader, dragging;
    private final List<E> children = new ArrayList<>();
    private GuiEventListener focused;
    public AbstractSelectionList(Minecraft mc, int width, int height, int y0, int y1, int itemHeight) {
        f_93386_ = mc; f_93388_ = width; f_93389_ = height; f_93390_ = y0; this.y1 = y1; f_93387_ = itemHeight; x1 = width;
    }
    public void m_93488_(boolean b) { renderBackground = b; }
    public void m_93496_(boolean b) { renderTopAndBottom = b; }
    protected void m_93473_(boolean b, int h) { renderHeader = b; f_93395_ = b ? h : 0; }
    public void m_93507_(int x) { x0 = x; x1 = x + f_93388_; }
    public final List<E> m_6702_() { return children; }
    public int getTop() { return f_93390_; }
    public int getLeft() { return x0; }
    public int getWidth() { return f_93388_; }
    public int getHeight() { return f_93389_; }
    public int getMaxScroll() { return Math.max(0, children.size() * f_93387_ + f_93395_ - (y1 - f_93390_ - 4)); }
    public double m_93517_() { return scroll; }
    public void m_93410_(double s) { scroll = Math.max(0, Math.min(s, getMaxScroll())); }
    public int m_5747_() { return x0 + f_93388_ / 2 - m_5759_() / 2 + 2; }
    public int m_5759_() { return 220; }
    /**
     * The scrollbar sits at the list's right edge, whereas Minecraft's list places it at width / 2
     * + 124.
     */
    protected int m_5756_() { return x0 + f_93388_ - 6; }
    protected int m_7610_(int index) { return f_93390_ + 4 - (int) scroll + index * f_93387_ + f_93395_; }
    public int rowTop(int index) { return m_7610_(index); }
    protected int m_7085_(E e) { children.add(e); return children.size() - 1; }
    protected void m_7415_(GuiGraphics g, int x, int y) {}
    protected void m_7733_(GuiGraphics g) { if (renderBackground) g.m_280509_(x0, f_93390_, x1, y1, 0xFF202020); }
    public GuiEventListener m_7222_() { return focused; }
    public void setFocused(GuiEventListener l) {
        if (focused != null && focused != l) focused.m_93692_(false);
        focused = l;
        if (l != null) l.m_93692_(true);
    }
    public boolean isDragging() { return dragging; }
    public void setDragging(boolean d) { dragging = d; }
    public boolean m_5953_(double x, double y) { return y >= f_93390_ && y <= y1 && x >= x0 && x <= x1; }
    private E entryAt(double x, double y) {
        int left = m_5747_();
        if (!m_5953_(x, y) || x < left || x >= left + m_5759_()) return null;
        for (int i = 0; i < children.size(); i++) {
            int top = m_7610_(i);
            if (y >= top && y < top + f_93387_) return children.get(i);
        }
        return null;
    }
    /**
     * Only hands the click to a row; Minecraft's list also starts scrollbar dragging when the
     * click lands on the scrollbar, so this stub's scrollbar cannot be dragged.
     */
    public boolean m_6375_(double x, double y, int button) {
        E e = entryAt(x, y);
        if (e == null || !e.m_6375_(x, y, button)) return false;
        setFocused(e);
        setDragging(button == 0);
        return true;
    }
    public boolean mouseScrolled(double x, double y, double delta) { m_93410_(scroll - delta * f_93387_ / 2); return true; }
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7733_(g);
        int left = m_5747_(), width = m_5759_();
        if (renderHeader) m_7415_(g, left, f_93390_ + 4 - (int) scroll);
        E over = entryAt(mouseX, mouseY);
        for (int i = 0; i < children.size(); i++) {
            int top = m_7610_(i);
            E e = children.get(i);
            if (top + f_93387_ > f_93390_ && top < y1) e.m_6311_(g, i, top, left, width, f_93387_ - 4, mouseX, mouseY, e == over, partialTick);
        }
        if (renderTopAndBottom) { g.m_280509_(x0, f_93390_ - 4, x1, f_93390_, 0xFF404040); g.m_280509_(x0, y1, x1, y1 + 4, 0xFF404040); }
        int max = getMaxScroll();
        if (max > 0) {
            int sx = m_5756_(), h = y1 - f_93390_, bar = Math.max(32, h * h / (h + max)), by = f_93390_ + (int) (scroll * (h - bar) / max);
            g.m_280509_(sx, f_93390_, sx + 6, y1, 0xFF000000);
            g.m_280509_(sx, by, sx + 6, by + bar, 0xFF808080);
        }
    }
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick);
    }
}
