// Stand-in for Minecraft 1.20.1's ClientPacketListener (not the game's code): the client's connection, here only its tab list of the server's players.
package net.minecraft.client.multiplayer;
import java.util.*;
import net.minecraft.client.Minecraft;
public class ClientPacketListener {
    private final Minecraft mc;
    public ClientPacketListener(Minecraft mc) { this.mc = mc; }
    public Collection<PlayerInfo> m_105142_() {
        return mc.getSingleplayerServer().m_6846_().getPlayers().stream().map(p -> new PlayerInfo(p.getGameProfile())).toList();
    }
}
