// Stand-in for Minecraft 1.20.1's Entity (not the game's code): position, look, level, id and chat of a thing in the world.
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
public abstract class Entity {
    public final List<Component> messages = new ArrayList<>();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    protected Entity(Level level) { this.level = level; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setYRot(float r) { yRot = r; }
    public void setXRot(float r) { xRot = r; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146904_() { return (int) Math.floor(y); }
    public int m_146907_() { return (int) Math.floor(z); }
    public Vec3 m_146892_() { return new Vec3(x, y + 1.62, z); }
    /**
     * partialTick is ignored; the game interpolates between the last and current tick position.
     */
    public Vec3 m_20299_(float partialTick) { return m_146892_(); }
    /**
     * partialTick is ignored here too; the game interpolates the look angles.
     */
    public Vec3 m_20252_(float partialTick) {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public Vec3 m_20154_() { return m_20252_(1); }
    public float m_20206_() { return 1.8f; }
    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return Component.m_237113_("Entity"); }
    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return true; }
    public boolean m_6084_() { return true; }
    /**
     * volume and pitch are ignored and only text is stored; the game plays the sound.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { level.sounds.add("sound " + sound + " at " + m_20183_()); }
    public void m_213846_(Component c) {
        messages.add(c);
        System.out.println("[chat to " + m_7755_().getString() + "] " + c.getString());
    }
    public int getPermissionLevel() { return 0; }
    public CommandSourceStack m_20203_() { return new CommandSourceStack(getPermissionLevel()); }
}
