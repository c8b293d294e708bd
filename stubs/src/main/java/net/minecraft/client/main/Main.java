// Stand-in for Minecraft 1.20.1's Main (not the game's code): boots the game, loads the mods, runs a flat single-player world for some ticks and prints what was loaded and drawn.
package net.minecraft.client.main;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
public class Main {
    public static synchronized Minecraft boot() {
        if (Minecraft.m_91087_() == null) { Bootstrap.bootStrap(); new Minecraft(); ModLoader.loadMods(); }
        return Minecraft.m_91087_();
    }
    /**
     * Unlike Minecraft's Main, which reads launch options and opens the game window, this one
     * ticks a world args[0] times (20 if absent), renders one frame and prints the mods' registry
     * keys, channels, renderers, tab contents and configs.
     */
    public static void main(String[] args) {
        int n = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        Minecraft mc = boot();
        mc.openWorld("world");
        for (int i = 0; i < n; i++) { mc.getSingleplayerServer().tickServer(); mc.tick(); }
        List<String> frame = mc.f_91063_.render(1f);
        Set<String> ids = ModLoader.mods().keySet();
        ModLoader.mods().forEach((id, m) -> System.out.println("mod " + id + " " + m.getClass().getName()));
        keys("block", ForgeRegistries.BLOCKS, ids);
        keys("block_entity_type", ForgeRegistries.BLOCK_ENTITY_TYPES, ids);
        keys("item", ForgeRegistries.ITEMS, ids);
        NetworkRegistry.channels().forEach((rl, ch) -> {
            System.out.println("channel " + rl);
            ch.messages().forEach((i, c) -> System.out.println("  message " + i + " " + c.getSimpleName()));
        });
        BlockEntityRenderers.renderers().forEach((t, p) -> System.out.println("renderer " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(t)));
        ModLoader.tabContents().forEach((k, l) -> { if (!l.isEmpty()) System.out.println("tab " + k.location() + " " + l); });
        ConfigTracker.INSTANCE.configs().values().forEach(s -> s.forEach(c -> System.out.println("config " + c)));
        System.out.println("ticks " + n + ", frame " + frame.size() + " lines:");
        for (String l : frame) System.out.println("  " + l);
        mc.quitWorld();
    }
    static void keys(String what, IForgeRegistry<?> reg, Set<String> ids) {
        reg.getKeys().stream().filter(k -> ids.contains(k.getNamespace())).map(ResourceLocation::toString).sorted()
            .forEach(k -> System.out.println(what + " " + k));
    }
}
