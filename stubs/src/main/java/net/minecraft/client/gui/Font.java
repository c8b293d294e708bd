// Stand-in for Minecraft 1.20.1's Font (not the game's code): fixed width, 6 px a character, 9 px a line; records text drawn in the world.
package net.minecraft.client.gui;

import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public final int f_92710_ = 9;
    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
    /**
     * Each code point counts 6 pixels, whereas Minecraft's Font uses each glyph's own width.
     */
    static int width(String s) { return s == null ? 0 : 6 * s.codePointCount(0, s.length()); }
    public int m_92852_(Component c) { return width(c == null ? null : c.getString()); }
    public int m_272077_(Component c, float x, float y, int color, boolean shadow, Matrix4f m, MultiBufferSource src, DisplayMode mode, int bg, int light) {
        Vector3f v = m.transformPosition(x, y, 0, new Vector3f());
        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        if (src instanceof MultiBufferSource.BufferSource b)
            b.log.add(String.format(Locale.ROOT, "text3d \"%s\" %.2f %.2f %.2f #%06x", c.getString(), v.x + cam.f_82479_, v.y + cam.f_82480_, v.z + cam.f_82481_, color & 0xFFFFFF));
        return (int) x + m_92852_(c);
    }
}
