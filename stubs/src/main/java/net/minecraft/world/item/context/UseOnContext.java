// Stand-in for Minecraft 1.20.1's UseOnContext (not the game's code): a player's use of a hand on a block face.
package net.minecraft.world.item.context;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) { this.player = player; this.hand = hand; this.hit = hit; }
    public Player m_43723_() { return player; }
    public Level m_43725_() { return player.m_9236_(); }
    public BlockPos m_8083_() { return hit.m_82425_(); }
    public InteractionHand getHand() { return hand; }
    public Direction getClickedFace() { return hit.getDirection(); }
    public BlockHitResult getHitResult() { return hit; }
    /**
     * The hand's stack is read again on each call. Minecraft's UseOnContext keeps the stack it was
     * built with.
     */
    public ItemStack getItemInHand() { return player.m_21120_(hand); }
    public Direction getHorizontalDirection() {
        Direction[] h = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return h[Math.floorMod((int) Math.floor(player.getYRot() / 90 + 0.5), 4)];
    }
}
