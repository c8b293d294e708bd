// Stand-in for Minecraft 1.20.1's Camera (not the game's code): sits at the local player's eyes and turns with its look.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private static Player player() { return Minecraft.m_91087_().f_91074_; }
    public Vec3 m_90583_() { Player p = player(); return p == null ? new Vec3(0, 0, 0) : p.m_20299_(1.0F); }
    public Quaternionf m_253121_() {
        Player p = player();
        return p == null ? new Quaternionf() : new Quaternionf().rotationYXZ((float) Math.toRadians(-p.getYRot()), (float) Math.toRadians(p.getXRot()), 0);
    }
}
