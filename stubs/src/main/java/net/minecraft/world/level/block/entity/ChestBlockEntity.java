// Stand-in for Minecraft 1.20.1's ChestBlockEntity (not the game's code): 27 live slots, saved and loaded under "Items".
package net.minecraft.world.level.block.entity;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private final ItemStack[] items = new ItemStack[27];
    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state); Arrays.fill(items, ItemStack.EMPTY); }
    public int m_6643_() { return 27; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public Component m_5446_() { return Component.m_237113_("Chest"); }
    /**
     * No LootTable key is checked first, unlike the game, which skips loading Items when one is
     * present.
     */
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        Arrays.fill(items, ItemStack.EMPTY);
        ListTag l = tag.m_128437_("Items", 10);
        for (int i = 0; i < l.size(); i++) {
            CompoundTag c = l.m_128728_(i);
            int s = c.m_128445_("Slot") & 255;
            if (s < 27) items[s] = ItemStack.of(c);
        }
    }
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag l = new ListTag();
        for (int i = 0; i < 27; i++) if (!items[i].m_41619_()) {
            CompoundTag c = new CompoundTag();
            c.m_128344_("Slot", (byte) i);
            l.add(items[i].save(c));
        }
        tag.m_128365_("Items", l);
    }
}
