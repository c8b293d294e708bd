/*
 * Asks the server to snapshot the area of an EchoCoreBE. After the range and ownership checks, the
 * handler calls snapshotArea(false) and then sends a fixed text to every player in the sender's
 * level.
 */
package com.solveto.echocore.network.packets;

import com.solveto.echocore.EchoCoreBE;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PTriggerSave {

    BlockPos pos;
    public PTriggerSave(BlockPos pos) {
        this.pos = pos;
    }

    public void encode(FriendlyByteBuf b) {
        b.m_130064_(pos);
    }

    public static PTriggerSave decode(FriendlyByteBuf b) {
        return new PTriggerSave(b.m_130135_());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ServerLevel level = ctx.getSender().m_284548_();
        if (ctx.getSender().m_20182_().m_82554_(pos.m_252807_()) > 5)
            return;
        if (level.m_7702_(pos) instanceof EchoCoreBE be && be.owners.contains(ctx.getSender().m_20148_())) {
            be.snapshotArea(false);
            // The always-true predicate keeps every player of that level, so the notice goes to
            // all of them, not only to the sender.
            for (ServerPlayer player : level.m_8795_(p -> true)) {
                player.m_213846_(Component.m_237113_("the shrine is saving area expect lags \uD83E\uDD23"));
            }
        }
    }
}
