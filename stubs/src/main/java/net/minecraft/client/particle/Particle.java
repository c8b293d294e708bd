// Stand-in for Minecraft 1.20.1's Particle (not the game's code): a recorded particle with its type, place, lifetime, power and scale.
package net.minecraft.client.particle;

import java.util.Locale;
import net.minecraft.core.particles.ParticleOptions;

public abstract class Particle {
    private final ParticleOptions type;
    private final double x, y, z;
    private int lifetime;
    private float power = 1, scale = 1;
    protected Particle(ParticleOptions type, double x, double y, double z) { this.type = type; this.x = x; this.y = y; this.z = z; }
    public void m_107257_(int lifetime) { this.lifetime = lifetime; }
    public Particle m_107268_(float power) { this.power = power; return this; }
    public Particle m_6569_(float scale) { this.scale = scale; return this; }
    public String toString() { return String.format(Locale.ROOT, "particle %s %.2f %.2f %.2f", type, x, y, z); }
}
