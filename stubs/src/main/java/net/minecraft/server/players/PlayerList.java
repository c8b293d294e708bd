// Stand-in for Minecraft 1.20.1's PlayerList (not the game's code): the server's players; the first to join gets permission level 4.
package net.minecraft.server.players;
import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    public PlayerList(MinecraftServer server) { this.server = server; }
    public ServerPlayer placeNewPlayer(GameProfile gp) {
        ServerPlayer p = new ServerPlayer(server, server.overworld(), gp);
        p.permission = players.isEmpty() ? 4 : 0;
        if (server.save.inventories.containsKey(gp.getId())) p.inventory = server.save.inventories.get(gp.getId());
        p.setPos(0.5, 64, 0.5);
        players.add(p);
        server.overworld().all.add(p);
        return p;
    }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    /**
     * overlay is ignored; in the game, true shows the text above the hotbar instead of in chat.
     */
    public void m_240416_(Component c, boolean overlay) { for (ServerPlayer p : new ArrayList<>(players)) p.m_213846_(c); }
}
