/*
 * Turns repair mode on or off for an EchoCoreBE when a sender who is within range and among its
 * owners asks for it. The handler passes the flag straight to setRepair, and position and flag are
 * written and read in that order.
 */
package com.solveto.echocore.network.packets;

import com.solveto.echocore.EchoCoreBE;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class PSetRepair
{
    BlockPos pos;
    boolean repairMode;

    public PSetRepair(BlockPos blockPos, boolean repairMode)
    {
        this.pos = blockPos;
        this.repairMode = repairMode;
    }

    public void encode(FriendlyByteBuf b) {
        b.m_130064_(pos);
        b.writeBoolean(repairMode);
    }

    public static PSetRepair decode(FriendlyByteBuf b) {
        return new PSetRepair(b.m_130135_(), b.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        Level level = ctx.getSender().m_9236_();
        // ignore requests from players too far from the block
        if (ctx.getSender().m_20182_().m_82554_(pos.m_252807_()) > 5)
            return;
        // A different kind of block entity, or a sender who is not in owners, leaves repair mode
        // untouched.
        if (level.m_7702_(pos) instanceof EchoCoreBE be && be.owners.contains(ctx.getSender().m_20148_())) {
            be.setRepair(repairMode);
        }
    }
}
