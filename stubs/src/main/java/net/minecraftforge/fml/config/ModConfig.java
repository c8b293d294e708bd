// Stand-in for Forge 47's ModConfig (not the game's code): one registered config: type, spec, mod and file name.
package net.minecraftforge.fml.config;
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId, fileName;
    public ModConfig(Type type, IConfigSpec<?> spec, String modId, String fileName) { this.type = type; this.spec = spec; this.modId = modId; this.fileName = fileName; }
    public Type getType() { return type; }
    public IConfigSpec<?> getSpec() { return spec; }
    public String getModId() { return modId; }
    public String getFileName() { return fileName; }
    public String toString() { return fileName + " (" + type + ", " + modId + ")"; }
}
