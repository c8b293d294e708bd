// Stand-in for Forge 47's DeferredRegister (not the game's code): a mod's entries, registered when its bus gets RegisterEvent.
package net.minecraftforge.registries;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();
    private DeferredRegister(IForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry, modid); }
    /**
     * A repeated name is accepted here and fails only at registration, unlike Forge, which throws
     * at once.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> o = new RegistryObject<>(new ResourceLocation(modid, name), registry, sup);
        entries.add(o);
        return o;
    }
    public void register(IEventBus bus) {
        bus.addListener((RegisterEvent e) -> { if (e.getForgeRegistry() == registry) entries.forEach(RegistryObject::get); });
    }
}
