// Stand-in for Minecraft 1.20.1's CycleButton (not the game's code): a button that steps through values and reports each change.
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component caption;
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private int index;
    CycleButton(int x, int y, int w, int h, Component caption, List<T> values, T value, OnValueChange<T> onValueChange) {
        super(x, y, w, h, caption);
        this.caption = caption; this.values = values; this.onValueChange = onValueChange;
        index = Math.max(0, values.indexOf(value));
        label();
    }
    private void label() {
        T v = getValue();
        // An empty caption shows the value alone; Minecraft formats caption and value as "name:
        // value" unless the button shows only the value.
        String s = v instanceof Boolean b ? (b ? "ON" : "OFF") : String.valueOf(v), c = caption.getString();
        m_93666_(Component.m_237113_(c.isEmpty() ? s : c + ": " + s));
    }
    public static Builder<Boolean> m_168916_(boolean initial) { return new Builder<>(List.of(true, false), initial); }
    public T getValue() { return values.get(index); }
    public void m_5691_() {
        // Always steps forward, whereas Minecraft's button steps back while Shift is held.
        index = (index + 1) % values.size();
        label();
        onValueChange.onValueChange(this, getValue());
    }
    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }
    public static class Builder<T> {
        private final List<T> values;
        private final T initial;
        Builder(List<T> values, T initial) { this.values = values; this.initial = initial; }
        public CycleButton<T> m_168936_(int x, int y, int w, int h, Component caption, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, w, h, caption, values, initial, onValueChange);
        }
    }
}
