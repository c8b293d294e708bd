// Stand-in for Minecraft 1.20.1's ChunkPos (not the game's code): a chunk's x and z.
package net.minecraft.world.level;
public class ChunkPos {
    public final int f_45578_, f_45579_;
    public ChunkPos(int x, int z) { f_45578_ = x; f_45579_ = z; }
}
