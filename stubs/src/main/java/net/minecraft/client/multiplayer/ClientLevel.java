// Stand-in for Minecraft 1.20.1's ClientLevel (not the game's code): the client's copy of the overworld, fed by the server, with the players it sees.
package net.minecraft.client.multiplayer;
import java.util.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
public class ClientLevel extends Level {
    public final List<AbstractClientPlayer> all = new ArrayList<>();
    public final Set<BlockPos> touched = new LinkedHashSet<>();
    public ClientLevel() { super(true); }
    public List<AbstractClientPlayer> m_6907_() { return all; }
    public List<AbstractClientPlayer> players() { return all; }
    @Override protected void blockChanged(BlockPos pos) { touched.add(pos); }
}
