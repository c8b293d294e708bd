// Stand-in for Minecraft 1.20.1's LevelRenderer (not the game's code): records line boxes and feeds their 24 vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;

public class LevelRenderer {
    public static void m_109646_(PoseStack ps, VertexConsumer vc, AABB b, float r, float g, float bl, float a) {
        Minecraft.m_91087_().m_91269_().m_110104_().log.add(String.format(Locale.ROOT, "lines box %.3f %.3f %.3f %.3f %.3f %.3f #%02x%02x%02x",
                b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_, (int) (r * 255), (int) (g * 255), (int) (bl * 255)));
        Matrix4f m = ps.m_85850_().m_252922_();
        // Every vertex lies at the origin with no normal, not on the box edges as in Minecraft.
        for (int i = 0; i < 24; i++) vc.m_252986_(m, 0, 0, 0).m_85950_(r, g, bl, a).m_5752_();
    }
}
