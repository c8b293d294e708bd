// Stand-in for Forge 47's PacketDistributor (not the game's code): picks the server players a message goes to.
package net.minecraftforge.network;
import java.util.function.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> p -> p.m_20148_().equals(s.get().m_20148_()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(s -> p -> true);
    /**
     * Matches every player in the chunk's level, wider than Forge, which picks only players
     * tracking the chunk.
     */
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(s -> p -> p.m_9236_() == s.get().getLevel());
    private final Function<Supplier<T>, Predicate<ServerPlayer>> targets;
    private PacketDistributor(Function<Supplier<T>, Predicate<ServerPlayer>> targets) { this.targets = targets; }
    public PacketTarget with(Supplier<T> arg) { return new PacketTarget(targets.apply(arg)); }
    public PacketTarget noArg() { return with(null); }
    public static class PacketTarget {
        private final Predicate<ServerPlayer> players;
        PacketTarget(Predicate<ServerPlayer> players) { this.players = players; }
        public boolean includes(ServerPlayer p) { return players.test(p); }
    }
}
