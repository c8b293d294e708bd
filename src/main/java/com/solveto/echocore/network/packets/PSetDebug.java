package com.solveto.echocore.network.packets;

import com.solveto.echocore.Config;
import com.solveto.echocore.network.ECNetwork;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PSetDebug
{
    BlockPos pos;
    boolean debug;

    public PSetDebug(boolean debug) { this.debug = debug; }

    public void encode(FriendlyByteBuf b) { b.writeBoolean(debug); }

    public static PSetDebug decode(FriendlyByteBuf b) { return new PSetDebug(b.readBoolean()); }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ServerPlayer player = contextSupplier.get().getSender();

        //Only players with permission level 4 may change this setting; a client takes the server's broadcast
        if (!ctx.getDirection().getReceptionSide().isServer() || player != null && player.m_20203_().m_6761_(4)) {
            Config.COMMON.debug.set(this.debug);

            //To keep all clients in sync, server sends out received data (assuming the data came from a real admin)
            if (ctx.getDirection().getReceptionSide().isServer()) {
                ECNetwork.sendToAllClients(new PSetDebug(this.debug));
            }
        }
    }
}
