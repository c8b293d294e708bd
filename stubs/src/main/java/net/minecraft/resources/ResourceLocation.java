// Stand-in for Minecraft 1.20.1's ResourceLocation (not the game's code): a namespaced id "ns:path".
package net.minecraft.resources;
public class ResourceLocation {
    private final String ns, path;
    public ResourceLocation(String ns, String path) { this.ns = ns; this.path = path; }
    /**
     * No character is checked here; the game throws ResourceLocationException for an invalid
     * namespace or path.
     */
    public ResourceLocation(String id) { this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }
    public static ResourceLocation fromNamespaceAndPath(String ns, String path) { return new ResourceLocation(ns, path); }
    public String getNamespace() { return ns; }
    public String getPath() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.ns.equals(ns) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * ns.hashCode() + path.hashCode(); }
    @Override public String toString() { return ns + ":" + path; }
}
