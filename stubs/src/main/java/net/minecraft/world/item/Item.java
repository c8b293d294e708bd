// Stand-in for Minecraft 1.20.1's Item (not the game's code): an item type with its use hooks and Forge's onItemUseFirst.
package net.minecraft.world.item;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
public class Item implements ItemLike {
    private final int maxStack;
    public Item(Properties p) { maxStack = p.max; }
    public Item m_5456_() { return this; }
    public int getMaxStackSize() { return maxStack; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.m_19098_(player.m_21120_(hand)); }
    public InteractionResult useOn(UseOnContext ctx) { return InteractionResult.PASS; }
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) { return InteractionResult.PASS; }
    public String getDescriptionId() {
        ResourceLocation k = ForgeRegistries.ITEMS.getKey(this);
        return k == null ? "item.unknown" : "item." + k.getNamespace() + "." + k.getPath();
    }
    public String toString() {
        ResourceLocation k = ForgeRegistries.ITEMS.getKey(this);
        return k == null ? "unknown" : k.getPath();
    }
    public static class Properties {
        int max = 64;
        public Properties m_41487_(int n) { max = n; return this; }
        /**
         * This does nothing here. Forge's version marks the item as not repairable.
         */
        public Properties setNoRepair() { return this; }
        public Properties m_41486_() { return this; }
    }
}
