// Stand-in for Forge 47's PlayerInteractEvent (not the game's code): a player's right-click on a block.
package net.minecraftforge.event.entity.player;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;
public class PlayerInteractEvent extends Event {
    private final Player player;
    private final BlockPos pos;
    /**
     * Drops the hand, and RightClickBlock drops its hit; Forge keeps both, behind getHand and
     * getHitVec.
     */
    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) { this.player = player; this.pos = pos; }
    public Player getEntity() { return player; }
    public BlockPos getPos() { return pos; }
    public Level getLevel() { return player.m_9236_(); }
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hit) { super(player, hand, pos); }
    }
}
