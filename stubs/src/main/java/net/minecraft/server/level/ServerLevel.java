// Stand-in for Minecraft 1.20.1's ServerLevel (not the game's code): the server's overworld; changed places are copied to the client level on broadcast.
package net.minecraft.server.level;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
public class ServerLevel extends Level {
    private final MinecraftServer server;
    public final List<ServerPlayer> all = new ArrayList<>();
    public final Set<BlockPos> changed = new LinkedHashSet<>();
    public ClientLevel client;
    public ServerLevel(MinecraftServer server) { super(false); this.server = server; }
    @Override public MinecraftServer m_7654_() { return server; }
    public List<ServerPlayer> players() { return all; }
    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> p) { return all.stream().filter(p).toList(); }
    @Override protected void blockChanged(BlockPos pos) { changed.add(pos); }
    @Override public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) { changed.add(pos); }
    /**
     * The game sends block and block-entity updates as packets to players watching the chunk; here
     * changes are copied straight into the one client level.
     */
    public void broadcastChanges() {
        List<BlockPos> todo = new ArrayList<>(changed);
        changed.clear();
        if (client == null) return;
        for (BlockPos pos : todo) {
            client.m_7731_(pos, m_8055_(pos), 3);
            BlockEntity be = m_7702_(pos), cb = client.m_7702_(pos);
            if (be != null && cb != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket pkt) cb.onDataPacket(pkt);
        }
        client.touched.clear();
    }
}
