// Stand-in for Minecraft 1.20.1's ItemStack (not the game's code): a live, mutable item, count and tag.
package net.minecraft.world.item;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;
    public ItemStack(ItemLike like) { this(like, 1); }
    public ItemStack(ItemLike like, int count) { item = like == null ? null : like.m_5456_(); this.count = count; }
    public Item m_41720_() { return item == null ? Items.AIR : item; }
    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; }
    public int m_41613_() { return count; }
    public void setCount(int n) { if (this != EMPTY) count = n; }
    public void m_41774_(int n) { setCount(count - n); }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public CompoundTag m_41783_() { return tag; }
    public Component m_41611_() { return Component.m_237115_(m_41720_().getDescriptionId()); }
    public InteractionResult useOn(UseOnContext ctx) { return m_41720_().useOn(ctx); }
    public ItemStack copy() {
        if (m_41619_()) return EMPTY;
        ItemStack s = new ItemStack(item, count);
        s.tag = tag == null ? null : tag.copy();
        return s;
    }
    public CompoundTag save(CompoundTag t) {
        // Only id, Count and tag are written. Forge also saves the stack's capability data under
        // ForgeCaps when there is any.
        t.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        t.m_128344_("Count", (byte) count);
        if (tag != null) t.m_128365_("tag", tag.copy());
        return t;
    }
    public static ItemStack of(CompoundTag t) {
        String id = t.m_128461_("id");
        Item i = id.isEmpty() ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (i == null || i == Items.AIR) return EMPTY;
        ItemStack s = new ItemStack(i, t.m_128445_("Count"));
        if (t.m_128441_("tag")) s.tag = t.m_128469_("tag").copy();
        return s;
    }
    public String toString() { return count + " " + m_41720_(); }
}
