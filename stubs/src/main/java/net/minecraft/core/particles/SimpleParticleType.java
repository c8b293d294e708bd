// Stand-in for Minecraft 1.20.1's SimpleParticleType (not the game's code): a particle type known by name.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String name;
    public SimpleParticleType(String name) { this.name = name; }
    public String toString() { return name; }
}
