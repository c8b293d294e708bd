// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode (not the game's code): a player's use and break actions on a level, in the game's order; the server side broadcasts after each.
package net.minecraft.server.level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) { return done(useOn(player, player.m_9236_(), hand, hit)); }
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) { return done(use(player, player.m_9236_(), hand)); }
    /**
     * Only the event and the switch to air happen here; the game also checks game mode and drops
     * loot.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel l = player.m_284548_();
        boolean ok = !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(l, pos, l.m_8055_(pos), player))
            && l.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        l.changed.add(pos);
        return done(ok);
    }
    private <T> T done(T r) { player.m_284548_().broadcastChanges(); return r; }
    /**
     * The block's use runs even when the player sneaks holding an item; the game skips it then.
     */
    public static InteractionResult useOn(Player p, Level l, InteractionHand hand, BlockHitResult hit) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, hand, hit.m_82425_(), hit))) return InteractionResult.PASS;
        ItemStack st = p.m_21120_(hand);
        UseOnContext ctx = new UseOnContext(p, hand, hit);
        InteractionResult r = st.m_41619_() ? InteractionResult.PASS : st.m_41720_().onItemUseFirst(st, ctx);
        if (r != InteractionResult.PASS) return r;
        r = l.m_8055_(hit.m_82425_()).use(l, p, hand, hit);
        if (r.consumesAction()) return r;
        return st.m_41619_() ? InteractionResult.PASS : st.useOn(ctx);
    }
    public static InteractionResultHolder<ItemStack> use(Player p, Level l, InteractionHand hand) {
        return p.m_21120_(hand).m_41720_().m_7203_(l, p, hand);
    }
}
