// Stand-in for Forge 47's NetworkRegistry (not the game's code): makes and keeps the named channels.
package net.minecraftforge.network;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;
public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();
    /**
     * The version and both acceptance predicates are ignored; Forge uses them to check the other
     * side on connection.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientOk, Predicate<String> serverOk) {
        if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Channel " + name + " already exists");
        SimpleChannel c = new SimpleChannel(name);
        CHANNELS.put(name, c);
        return c;
    }
    public static Map<ResourceLocation, SimpleChannel> channels() { return Collections.unmodifiableMap(CHANNELS); }
}
