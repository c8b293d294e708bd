// Stand-in for Minecraft 1.20.1's ParticleTypes (not the game's code): the particle type the mod uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("electric_spark");
}
