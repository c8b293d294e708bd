// Stand-in for Minecraft 1.20.1's ObjectSelectionList (not the game's code): a selection list whose rows narrate themselves.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractSelectionList<E> {
    public ObjectSelectionList(Minecraft mc, int width, int height, int y0, int y1, int itemHeight) { super(mc, width, height, y0, y1, itemHeight); }
    public abstract static class Entry<E extends Entry<E>> extends AbstractSelectionList.Entry<E> {
        public abstract Component m_142172_();
    }
}
