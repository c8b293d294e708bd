// Stand-in for Minecraft 1.20.1's Container (not the game's code): numbered slots of live item stacks.
package net.minecraft.world;
import net.minecraft.world.item.ItemStack;
public interface Container {
    int m_6643_();
    ItemStack m_8020_(int slot);
    void setItem(int slot, ItemStack stack);
}
