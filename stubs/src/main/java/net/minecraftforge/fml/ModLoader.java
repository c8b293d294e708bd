// Stand-in for Forge 47's ModLoader (not the game's code): finds the mods on the class path and runs FML's loading steps once.
package net.minecraftforge.fml;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.*;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.*;
public class ModLoader {
    private static final Map<String, Object> MODS = new LinkedHashMap<>();
    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();
    private static boolean loaded;
    public static Map<String, Object> mods() { return Collections.unmodifiableMap(MODS); }
    public static Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents() { return Collections.unmodifiableMap(TABS); }
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        try { load(); } catch (Exception e) { throw new IllegalStateException("Mod loading failed", e); }
    }
    private static void load() throws Exception {
        Bootstrap.bootStrap();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        List<IEventBus> buses = new ArrayList<>();
        for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) {
            Config toml;
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { toml = new TomlParser().parse(r); }
            List<Class<?>> classes = scan(url, cl);
            List<Config> mods = toml.get("mods");
            for (Config m : mods == null ? List.<Config>of() : mods) {
                String id = m.get("modId");
                Class<?> main = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class for " + id));
                FMLJavaModLoadingContext ctx = new FMLJavaModLoadingContext(id);
                Object mod;
                try { mod = main.getConstructor(FMLJavaModLoadingContext.class).newInstance(ctx); }
                catch (NoSuchMethodException e) { mod = main.getConstructor().newInstance(); }
                MODS.put(id, mod);
                buses.add(ctx.getModEventBus());
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (s == null || !Arrays.asList(s.value()).contains(FMLEnvironment.dist) || !s.modid().isEmpty() && !s.modid().equals(id)) continue;
                    (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? ctx.getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
                }
                Language.loadNamespace(id);
            }
        }
        Language.loadNamespace("minecraft");
        // All three config types load at startup from the config folder, unlike Forge, which loads
        // server configs for each world.
        for (ModConfig.Type t : ModConfig.Type.values()) ConfigTracker.INSTANCE.loadConfigs(t, Path.of("config"));
        for (IForgeRegistry<?> r : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES)) post(buses, new RegisterEvent(r));
        post(buses, new FMLCommonSetupEvent());
        post(buses, new FMLClientSetupEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            net.minecraftforge.event.BuildCreativeModeTabContentsEvent e = new net.minecraftforge.event.BuildCreativeModeTabContentsEvent(tab);
            post(buses, e);
            TABS.put(tab, e.getEntries());
        }
    }
    private static void post(List<IEventBus> buses, Event e) {
        for (IEventBus b : buses) b.post(e);
        if (e instanceof ParallelDispatchEvent p) p.runWork();
    }
    private static List<Class<?>> scan(URL url, ClassLoader cl) throws Exception {
        Map<String, byte[]> files = new TreeMap<>();
        String u = url.toString();
        if (u.startsWith("jar:")) {
            try (JarFile jar = new JarFile(new File(new URI(u.substring(4, u.indexOf("!/")))))) {
                for (JarEntry e : Collections.list(jar.entries()))
                    if (e.getName().endsWith(".class")) files.put(e.getName(), jar.getInputStream(e).readAllBytes());
            }
        } else {
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (var s = Files.walk(root)) {
                for (Path p : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".class"))::iterator) files.put(root.relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
            }
        }
        List<Class<?>> out = new ArrayList<>();
        for (var f : files.entrySet()) {
            String text = new String(f.getValue(), StandardCharsets.ISO_8859_1);
            // Classes are picked by searching their raw bytes for the annotation descriptors, not
            // by a bytecode scan as in Forge, so any class whose bytes hold either string is
            // loaded.
            if (text.contains("Lnet/minecraftforge/fml/common/Mod;") || text.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
                String n = f.getKey();
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, cl));
            }
        }
        return out;
    }
}
