// Stand-in for Forge 47's ForgeRegistry (not the game's code): an in-order map of keys to values, both ways.
package net.minecraftforge.registries;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    public ForgeRegistry(String name) { this.name = name; }
    /**
     * Registration is accepted at any time here, unlike Forge, which rejects it once the registry
     * is frozen.
     */
    public void register(ResourceLocation key, V value) {
        if (values.containsKey(key) || keys.containsKey(value)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        values.put(key, value); keys.put(value, key);
    }
    public V getValue(ResourceLocation key) { return values.get(key); }
    public ResourceLocation getKey(V value) { return keys.get(value); }
    public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(values.keySet()); }
    public String toString() { return name; }
}
