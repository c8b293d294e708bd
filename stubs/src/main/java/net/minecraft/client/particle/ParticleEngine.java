// Stand-in for Minecraft 1.20.1's ParticleEngine (not the game's code): records the particles asked for until a frame takes them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    private final List<Particle> made = new ArrayList<>();
    public Particle m_107370_(ParticleOptions type, double x, double y, double z, double xd, double yd, double zd) {
        Particle p = new Particle(type, x, y, z) {};
        made.add(p);
        return p;
    }
    public List<String> drain() {
        List<String> out = new ArrayList<>();
        for (Particle p : made) out.add(p.toString());
        made.clear();
        return out;
    }
}
