// Stand-in for Minecraft 1.20.1's CreativeModeTabs (not the game's code): keys of a few creative tabs.
package net.minecraft.world.item;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_257028_ = k("redstone_blocks");
    private static final List<ResourceKey<CreativeModeTab>> ALL = List.of(k("building_blocks"), f_257028_, k("tools_and_utilities"));
    private static ResourceKey<CreativeModeTab> k(String n) { return ResourceKey.create(new ResourceLocation("minecraft", "creative_mode_tab"), new ResourceLocation("minecraft", n)); }
    public static List<ResourceKey<CreativeModeTab>> allTabs() { return ALL; }
}
