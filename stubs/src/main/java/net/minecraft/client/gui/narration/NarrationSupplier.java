// Stand-in for Minecraft 1.20.1's NarrationSupplier (not the game's code): something that can describe itself for narration.
package net.minecraft.client.gui.narration;

public interface NarrationSupplier {
    default void m_142291_(NarrationElementOutput out) {}
}
