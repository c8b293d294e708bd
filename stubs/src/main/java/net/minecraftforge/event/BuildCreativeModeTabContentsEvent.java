// Stand-in for Forge 47's BuildCreativeModeTabContentsEvent (not the game's code): collects the stacks a mod adds to one tab.
package net.minecraftforge.event;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tab;
    private final List<ItemStack> entries = new ArrayList<>();
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab) { this.tab = tab; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tab; }
    public void accept(Supplier<? extends ItemLike> item) { entries.add(new ItemStack(item.get())); }
    public List<ItemStack> getEntries() { return entries; }
}
