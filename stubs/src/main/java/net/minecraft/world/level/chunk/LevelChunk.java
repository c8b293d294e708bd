// Stand-in for Minecraft 1.20.1's LevelChunk (not the game's code): a chunk of a level; only its level is kept.
package net.minecraft.world.level.chunk;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
public class LevelChunk {
    private final Level level;
    public LevelChunk(Level level, ChunkPos pos) { this.level = level; }
    public Level getLevel() { return level; }
}
