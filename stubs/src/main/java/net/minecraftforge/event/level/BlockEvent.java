// Stand-in for Forge 47's BlockEvent (not the game's code): block place, multi-place, neighbour and break events.
package net.minecraftforge.event.level;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Event;
/**
 * Block events hold the level, position and state they are given; the subclasses add the placing
 * entity, the replaced snapshots or the breaking player.
 */
public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;
    public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) { this.level = level; this.pos = pos; this.state = state; }
    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;
        /**
         * placedAgainst is ignored here, unlike Forge, which keeps it for getPlacedAgainst.
         */
        public EntityPlaceEvent(BlockSnapshot snapshot, BlockState placedAgainst, Entity entity) {
            super(snapshot.getLevel(), snapshot.getPos(), snapshot.getLevel().m_8055_(snapshot.getPos()));
            this.entity = entity;
        }
        public Entity getEntity() { return entity; }
    }
    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
        private final List<BlockSnapshot> snapshots;
        public EntityMultiPlaceEvent(List<BlockSnapshot> snapshots, BlockState placedAgainst, Entity entity) { super(snapshots.get(0), placedAgainst, entity); this.snapshots = List.copyOf(snapshots); }
        public List<BlockSnapshot> getReplacedBlockSnapshots() { return snapshots; }
    }
    public static class NeighborNotifyEvent extends BlockEvent {
        public NeighborNotifyEvent(LevelAccessor level, BlockPos pos, BlockState state) { super(level, pos, state); }
    }
    public static class BreakEvent extends BlockEvent {
        private final Player player;
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) { super(level, pos, state); this.player = player; }
        public Player getPlayer() { return player; }
    }
}
