// Stand-in for Minecraft 1.20.1's GuiGraphics (not the game's code): records each GUI draw call as a line in log.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    public final List<String> log = new ArrayList<>();
    /**
     * Logs the corners as given; Minecraft's fill swaps them first when x1 is less than x2 or y1
     * less than y2.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { log.add("fill " + x1 + "," + y1 + "," + x2 + "," + y2 + " #" + String.format("%08x", color)); }
    private int text(String s, int x, int y, int color, boolean bold) {
        log.add("text \"" + s + "\" " + x + "," + y + " #" + String.format("%06x", color & 0xFFFFFF) + (bold ? " bold" : ""));
        return x + Font.width(s);
    }
    public int m_280430_(Font f, Component c, int x, int y, int color) { return text(c.getString(), x, y, color, c instanceof MutableComponent m && m.isBold()); }
    public int m_280488_(Font f, String s, int x, int y, int color) { return s == null ? 0 : text(s, x, y, color, false); }
    public void m_280653_(Font f, Component c, int x, int y, int color) { m_280430_(f, c, x - f.m_92852_(c) / 2, y, color); }
    public void m_280480_(ItemStack s, int x, int y) { log.add("item " + ForgeRegistries.ITEMS.getKey(s.m_41720_()) + " " + x + "," + y); }
}
