/*
 * Defines the core block, which creates an EchoCoreBE for its position. When a player listed in
 * that entity's owners uses it on the client, it opens a BlocksScreen for the entity and plays a
 * sound.
 */
package com.solveto.echocore;

import com.solveto.echocore.screens.BlocksScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class EchoCoreB extends Block implements EntityBlock {
    public EchoCoreB(BlockBehaviour.Properties properties) {
        super(properties.m_60988_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EchoCoreBE(pos, state);
    }
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if(level.m_5776_()) {
            // The pattern test also binds be, so a position holding some other block entity, or
            // none, skips the screen.
            if (level.m_7702_(pos) instanceof EchoCoreBE be) {
                if(be.owners.contains(player.m_20148_())) {
                    Minecraft.m_91087_().m_91152_(new BlocksScreen(be));
                    player.m_5496_(SoundEvents.f_11889_,0.7f,1);
                }
            }
        }
        // SUCCESS is returned in every case, whether or not the player is an owner and on either
        // side, so the use counts as handled even when no screen opened.
        return InteractionResult.SUCCESS;
    }
}
