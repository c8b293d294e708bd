// Stand-in for Minecraft 1.20.1's HitResult (not the game's code): where a ray hit, and what kind of thing.
package net.minecraft.world.phys;
public abstract class HitResult {
    protected final Vec3 location;
    protected HitResult(Vec3 location) { this.location = location; }
    public abstract Type m_6662_();
    public Vec3 m_82450_() { return location; }
    public enum Type { MISS, BLOCK, ENTITY }
}
