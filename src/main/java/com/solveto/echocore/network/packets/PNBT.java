/*
 * Lets an owner standing near an EchoCoreBE push a tag from the client into it. The server handler
 * checks distance and ownership, then loads the tag. If loading changed the area, it reapplies the
 * area through setArea. It then marks the entity changed and sends a block update with the state
 * left as it is.
 */
package com.solveto.echocore.network.packets;

import com.solveto.echocore.EchoCoreBE;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class PNBT {

    public BlockPos pos;
    public CompoundTag tag;
    public PNBT(BlockPos pos, CompoundTag tag) {
        this.pos = pos;
        this.tag = tag;
    }

    public void encode(FriendlyByteBuf b) {
        b.m_130064_(pos);
        b.m_130079_(tag);
    }

    public static PNBT decode(FriendlyByteBuf b) {
        return new PNBT(b.m_130135_(), b.m_130260_());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        Level level = ctx.getSender().m_9236_();
        if (ctx.getSender().m_20182_().m_82554_(pos.m_252807_()) > 5)
            return;
        if (level.m_7702_(pos) instanceof EchoCoreBE be && be.owners.contains(ctx.getSender().m_20148_())) {
            // Captured before loading so the area after loadableFromClientToServer can be compared
            // with it; an unchanged area skips setArea.
            AABB area = be.getArea();
            be.loadableFromClientToServer(tag);
            // a changed area follows the same rules as the crystal's
            if (!be.getArea().equals(area))
                be.setArea(be.getArea());
            be.m_6596_();
            BlockState state = level.m_8055_(pos);
            level.m_7260_(pos, state, state, 2);
        }
    }
}
