// Stand-in for Forge 47's ConfigTracker (not the game's code): keeps the registered configs and reads their files.
package net.minecraftforge.fml.config;
import java.nio.file.*;
import java.util.*;
public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final Map<ModConfig.Type, Set<ModConfig>> configs = new EnumMap<>(ModConfig.Type.class);
    public void trackConfig(ModConfig c) { configs.computeIfAbsent(c.getType(), t -> new LinkedHashSet<>()).add(c); }
    public Map<ModConfig.Type, Set<ModConfig>> configs() { return configs; }
    public void loadConfigs(ModConfig.Type type, Path dir) {
        for (ModConfig c : configs.getOrDefault(type, Set.of())) {
            Path f = dir.resolve(c.getFileName());
            if (Files.isRegularFile(f)) c.getSpec().load(f);
        }
    }
}
