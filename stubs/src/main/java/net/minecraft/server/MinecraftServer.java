// Stand-in for Minecraft 1.20.1's MinecraftServer (not the game's code): the server with its overworld and players, its tick, and its in-memory save.
package net.minecraft.server;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
public class MinecraftServer {
    public static class Save {
        public final Map<BlockPos, BlockState> states = new HashMap<>();
        public final Map<BlockPos, CompoundTag> tags = new LinkedHashMap<>();
        public final Map<UUID, Inventory> inventories = new HashMap<>();
        public long time;
    }
    public final Save save;
    private final ServerLevel level = new ServerLevel(this);
    private final PlayerList players = new PlayerList(this);
    public MinecraftServer(Save save) {
        this.save = save;
        level.states.putAll(save.states);
        level.gameTime = save.time;
        save.tags.forEach((pos, tag) -> {
            BlockState st = level.m_8055_(pos);
            BlockEntity be = st.m_60734_() instanceof EntityBlock eb ? eb.m_142194_(pos, st) : null;
            if (be != null) { be.setLevel(level); be.m_142466_(tag); level.blockEntities.put(pos, be); }
        });
        for (BlockEntity be : new ArrayList<>(level.blockEntities.values())) be.onLoad();
    }
    public ServerLevel overworld() { return level; }
    /**
     * One level exists here, so any other key gives null.
     */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return key == Level.f_46428_ ? level : null; }
    public PlayerList m_6846_() { return players; }
    /**
     * Only players' living-tick events are posted between the start and end events; the game's
     * tick also ticks each level with its entities and block entities.
     */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerPlayer p : new ArrayList<>(players.getPlayers())) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(p));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        level.gameTime++;
        if (level.client != null) level.client.gameTime++;
        level.broadcastChanges();
    }
    public void stopServer() {
        save.states.clear();
        save.states.putAll(level.states);
        save.tags.clear();
        save.time = level.gameTime;
        for (BlockEntity be : new ArrayList<>(level.blockEntities.values())) {
            be.onChunkUnloaded();
            save.tags.put(be.m_58899_(), be.m_187480_());
        }
        for (ServerPlayer p : players.getPlayers()) save.inventories.put(p.m_20148_(), p.inventory);
    }
}
