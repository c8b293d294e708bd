// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode (not the game's code): runs the local player's actions on the client level, then on the server.
package net.minecraft.client.multiplayer;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
public class MultiPlayerGameMode {
    private final Minecraft mc;
    public MultiPlayerGameMode(Minecraft mc) { this.mc = mc; }
    public InteractionResult useItemOn(LocalPlayer p, InteractionHand hand, BlockHitResult hit) {
        InteractionResult r = ServerPlayerGameMode.useOn(p, p.m_9236_(), hand, hit);
        onServer(p, g -> g.useItemOn(hand, hit));
        return r;
    }
    public InteractionResultHolder<ItemStack> useItem(LocalPlayer p, InteractionHand hand) {
        InteractionResultHolder<ItemStack> r = ServerPlayerGameMode.use(p, p.m_9236_(), hand);
        onServer(p, g -> g.useItem(hand));
        return r;
    }
    public boolean destroyBlock(BlockPos pos) {
        LocalPlayer p = mc.f_91074_;
        p.m_9236_().m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        return onServer(p, g -> g.destroyBlock(pos));
    }
    /**
     * Unlike Minecraft, no packets are sent: the action runs on the client level and then directly
     * on the server player's game mode, after the client level's touched positions are copied into
     * the server side.
     */
    private <T> T onServer(LocalPlayer p, Function<ServerPlayerGameMode, T> f) {
        ServerPlayer sp = mc.getSingleplayerServer().m_6846_().getPlayer(p.m_20148_());
        sp.m_284548_().changed.addAll(mc.f_91073_.touched);
        return f.apply(sp.gameMode);
    }
    public static BlockHitResult hit(BlockPos pos, Direction d) {
        return new BlockHitResult(new Vec3(pos.m_123341_() + .5 + d.getStepX() * .5, pos.m_123342_() + .5 + d.getStepY() * .5,
            pos.m_123343_() + .5 + d.getStepZ() * .5), d, pos, false);
    }
}
