/*
 * Places the shrine core block from an item and, on the server, links the new core to the player
 * who placed it. After a successful placement the block entity adds the placer's UUID to its
 * owners. The player then receives a relic crystal bound to the core's position, unless their
 * inventory already holds an echo crystal bound there. Before placement, every registered core in
 * the same level is checked, and the shrine is refused with a chat message and a sound when the
 * target block's centre lies inside another core's area.
 */
package com.solveto.echocore;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class EchoCoreBI extends BlockItem {
    public EchoCoreBI(Block block, Item.Properties props){
        super(block, props);
    }
    @Override
    protected boolean m_7429_(BlockPlaceContext pContext, BlockState pState) {
        boolean placed = super.m_7429_(pContext, pState);
        // The crystal is built before the placement result is known; it is only bound and handed
        // out on the server after a successful placement.
        ItemStack crystal = new ItemStack(EchoCore.ECHOCORE_RELIC_ITEM.get());
        if (placed && !pContext.m_43725_().f_46443_) {
            // The cast assumes that the block just placed carries an EchoCoreBE.
            EchoCoreBE be = (EchoCoreBE) pContext.m_43725_().m_7702_(pContext.m_8083_());
            be.owners.add(pContext.m_43723_().m_20148_());
            EchoCoreCrystalI.setCorePos(crystal, pContext.m_8083_());

            boolean need = true;
            Player player = pContext.m_43723_();
            Inventory inv = player.m_150109_();
            // Scans every slot; the first crystal bound to this exact position cancels the gift.
            for (int slot = 0; slot < inv.m_6643_(); slot++) {
                ItemStack itemStack = inv.m_8020_(slot);
                // Check if the item stack is not empty and is an instance of EchoCoreCrystalI
                if (!itemStack.m_41619_() && itemStack.m_41720_() instanceof EchoCoreCrystalI) {
                    BlockPos pos = EchoCoreCrystalI.getCorePos(itemStack);
                    if (pos.equals(pContext.m_8083_())) {
                        // The player already holds a crystal bound to this core
                        need = false;
                        break;
                    }
                }
            }
            if (need) {
                player.m_36356_(crystal);
            }
        }
        return placed;
    }

    @Override
    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        // The client side always refuses, so the server alone runs the area checks below and
        // settles the placement.
        if (context.m_43725_().m_5776_()){ return false; }
        BlockPos at = context.m_8083_();
        Player player = context.m_43723_();
        // The integer casts truncate toward zero, so at x=-3.7 the sound plays at block -3, not
        // -4; y sits about 1.6 above the player's feet.
        BlockPos soundPos = new BlockPos((int) player.m_20185_(),(int) (player.m_20186_()+1.6),(int) player.m_20189_());
        for (EchoCoreBE core : EchoCore.cores){
            // A registered core in this level whose block is no longer EchoCoreB is reported and
            // skipped, so a stale entry never blocks placement.
            if (!(context.m_43725_().m_8055_(core.m_58899_()).m_60734_() instanceof EchoCoreB) && core.m_58904_() == context.m_43725_()){
                context.m_43723_().m_213846_(Component.m_237113_("DEBUG: that's not a shrine anymore, if you see this report to dev."));
                continue;
            }
            // Tests the centre of the target block against the core's area, and ignores a core
            // that sits at the very same position.
            if (core.m_58904_() == context.m_43725_() && core.getArea().m_82390_(at.m_252807_()) && !core.m_58899_().equals(at)){
                context.m_43723_().m_213846_(Component.m_237113_("Can't place a shrine here!"));
                // No player to leave out: the client never tries the placement, so it plays no sound of its own.
                context.m_43725_().m_5594_(null, soundPos, SoundEvents.f_12507_, SoundSource.PLAYERS, 1, 1);
                return false;
            }
        }
        return true;
    }
}
