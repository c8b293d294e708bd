// Stand-in for Minecraft 1.20.1's LevelAccessor (not the game's code): what block events hand out.
package net.minecraft.world.level;
public interface LevelAccessor extends LevelReader {
}
