// Stand-in for Minecraft 1.20.1's ServerPlayer (not the game's code): a player on the server, one person with its client copy (profile, inventory, place, look, chat).
package net.minecraft.server.level;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public int permission;
    public AbstractClientPlayer client;
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, profile); this.server = server; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /**
     * A plain field here; the game takes a player's level from the server's operator list.
     */
    @Override public int getPermissionLevel() { return permission; }
    /**
     * The game sends the message to the client as a packet.
     */
    @Override public void m_213846_(Component c) { super.m_213846_(c); if (client != null) client.messages.add(c); }
    @Override public void setPos(double x, double y, double z) { super.setPos(x, y, z); sync(this, client); }
    @Override public void setYRot(float r) { super.setYRot(r); sync(this, client); }
    @Override public void setXRot(float r) { super.setXRot(r); sync(this, client); }
    public static void sync(Entity a, Entity b) {
        if (b == null) return;
        if (a.m_20185_() != b.m_20185_() || a.m_20186_() != b.m_20186_() || a.m_20189_() != b.m_20189_()) b.setPos(a.m_20185_(), a.m_20186_(), a.m_20189_());
        if (a.getYRot() != b.getYRot()) b.setYRot(a.getYRot());
        if (a.getXRot() != b.getXRot()) b.setXRot(a.getXRot());
    }
}
