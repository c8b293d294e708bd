// Stand-in for Minecraft 1.20.1's MapColor (not the game's code): a map colour constant.
package net.minecraft.world.level.material;
public class MapColor {
    public static final MapColor f_283869_ = new MapColor();
}
