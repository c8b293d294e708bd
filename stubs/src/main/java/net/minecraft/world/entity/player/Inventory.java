// Stand-in for Minecraft 1.20.1's Inventory (not the game's code): 36 live slots, a selected hotbar slot, and the off hand (slot 36).
package net.minecraft.world.entity.player;
import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
public class Inventory implements Container {
    /**
     * There are 37 stacks here, with the off hand at 36. Minecraft's Inventory adds four armour
     * slots and puts the off hand at 40.
     */
    private final ItemStack[] items = new ItemStack[37];
    public int selected;
    public Inventory(Player player) { Arrays.fill(items, ItemStack.EMPTY); }
    public int m_6643_() { return 37; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack getSelected() { return items[selected]; }
    public boolean add(ItemStack s) {
        for (int i = 0; i < 36 && !s.m_41619_(); i++) {
            ItemStack t = items[i];
            if (t.m_41619_()) { items[i] = s.copy(); s.setCount(0); }
            else if (t.m_41720_() == s.m_41720_() && t.m_41783_() == null && s.m_41783_() == null) {
                int n = Math.min(s.m_41613_(), t.m_41720_().getMaxStackSize() - t.m_41613_());
                t.setCount(t.m_41613_() + n);
                s.m_41774_(n);
            }
        }
        return s.m_41619_();
    }
}
