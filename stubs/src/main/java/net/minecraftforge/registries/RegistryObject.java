// Stand-in for Forge 47's RegistryObject (not the game's code): a memoized entry, made and registered on first get().
package net.minecraftforge.registries;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final IForgeRegistry<? super T> registry;
    private Supplier<? extends T> factory;
    private T value;
    RegistryObject(ResourceLocation id, IForgeRegistry<? super T> registry, Supplier<? extends T> factory) { this.id = id; this.registry = registry; this.factory = factory; }
    public T get() {
        if (factory != null) {
            Supplier<? extends T> f = factory;
            factory = null;
            value = f.get();
            registry.register(id, value);
        }
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
