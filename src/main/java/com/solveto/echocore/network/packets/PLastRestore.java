/*
 * Carries two block positions to a client, whose handler looks up the EchoCoreBE at core in the
 * client player's own level and stamps it with a restore point taken from bp and the current time
 * in milliseconds.
 */
package com.solveto.echocore.network.packets;

import com.solveto.echocore.EchoCoreBE;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class PLastRestore {

    public BlockPos core;
    public BlockPos bp;
    public PLastRestore(BlockPos core, BlockPos bp) {
        this.core = core;
        this.bp = bp;
    }

    /**
     * Writes core before bp, and decode reads them back in that same order, so the two methods
     * must change together.
     */
    public void encode(FriendlyByteBuf b) {
        b.m_130064_(core);
        b.m_130064_(bp);
    }

    public static PLastRestore decode(FriendlyByteBuf b) {
        return new PLastRestore(b.m_130135_(), b.m_130135_());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        Player player = Minecraft.m_91087_().f_91074_;
        Level level = player.m_9236_();
        if (level.m_7702_(core) instanceof EchoCoreBE core) {
            core.lastRestorePos = bp.m_252807_();
            core.lastRestoreTime = System.currentTimeMillis();
        }
    }
}
