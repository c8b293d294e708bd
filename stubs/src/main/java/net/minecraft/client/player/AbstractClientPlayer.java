// Stand-in for Minecraft 1.20.1's AbstractClientPlayer (not the game's code): a player as the client sees it, moving and looking with its server player.
package net.minecraft.client.player;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
public abstract class AbstractClientPlayer extends Player {
    public ServerPlayer server;
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
    @Override public void setPos(double x, double y, double z) { super.setPos(x, y, z); ServerPlayer.sync(this, server); }
    @Override public void setYRot(float r) { super.setYRot(r); ServerPlayer.sync(this, server); }
    @Override public void setXRot(float r) { super.setXRot(r); ServerPlayer.sync(this, server); }
}
