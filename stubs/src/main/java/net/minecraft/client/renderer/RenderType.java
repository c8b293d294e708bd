// Stand-in for Minecraft 1.20.1's RenderType (not the game's code): a named render type.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private RenderType(String name) { this.name = name; }
    public static RenderType m_110504_() { return new RenderType("lines"); }
    public static RenderType m_110502_() { return new RenderType("lightning"); }
    public static RenderType m_234335_(ResourceLocation texture, boolean outline) { return new RenderType("entity_translucent_emissive(" + texture + ")"); }
    public String toString() { return name; }
}
