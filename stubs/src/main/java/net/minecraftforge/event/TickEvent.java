// Stand-in for Forge 47's TickEvent (not the game's code): tick events with their phase.
package net.minecraftforge.event;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;
/**
 * Lacks Forge's type field, which tells server, level and player ticks apart.
 */
public abstract class TickEvent extends Event {
    public enum Phase { START, END }
    public final LogicalSide side;
    public final Phase phase;
    protected TickEvent(LogicalSide side, Phase phase) { this.side = side; this.phase = phase; }
    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;
        public ServerTickEvent(Phase phase, MinecraftServer server) { super(LogicalSide.SERVER, phase); this.server = server; }
        public MinecraftServer getServer() { return server; }
    }
}
