// Stand-in for Minecraft 1.20.1's IntegratedServer (not the game's code): the single-player server in the client's process; joining players get their client copy.
package net.minecraft.client.server;
import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
public class IntegratedServer extends MinecraftServer {
    private final Minecraft mc;
    public IntegratedServer(Minecraft mc, Save save) { super(save); this.mc = mc; }
    public ServerPlayer addPlayer(String name) {
        GameProfile gp = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer sp = m_6846_().placeNewPlayer(gp);
        ClientLevel cl = overworld().client;
        if (cl != null) {
            // The first player to join becomes the local one, and the client and server players
            // share one inventory object, unlike the separate copies Minecraft keeps in step with
            // packets.
            AbstractClientPlayer cp = mc.f_91074_ == null ? (mc.f_91074_ = new LocalPlayer(cl, gp)) : new RemotePlayer(cl, gp);
            cp.inventory = sp.inventory;
            cp.server = sp;
            sp.client = cp;
            ServerPlayer.sync(sp, cp);
            cl.all.add(cp);
        }
        return sp;
    }
}
