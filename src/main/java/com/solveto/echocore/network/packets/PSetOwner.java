/*
 * Adds or removes one id in the owners of an EchoCoreBE when asked by a player who is already
 * among those owners and within range of the block. The three fields travel in the order position,
 * id, flag. The handler defers all of its work through enqueueWork, where it looks up the entity,
 * edits the owners, then sends a block update and marks the entity changed.
 */
package com.solveto.echocore.network.packets;

import com.solveto.echocore.EchoCoreBE;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

public class PSetOwner {
    private final BlockPos pos;
    private final UUID owner;
    /**
     * True adds owner, false removes it.
     */
    private final boolean adding;

    public PSetOwner(BlockPos pos, UUID owner, boolean adding) {
        this.pos = pos;
        this.owner = owner;
        this.adding = adding;
    }

    public static void encode(PSetOwner msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130077_(msg.owner);
        buf.writeBoolean(msg.adding);
    }

    public static PSetOwner decode(FriendlyByteBuf buf) {
        return new PSetOwner(
                buf.m_130135_(),
                buf.m_130259_(),
                buf.readBoolean()
        );
    }

    public static void handle(PSetOwner msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sender there is no player to check range or ownership against, so the
            // request is dropped.
            if (player == null)
                return;
            // ignore requests from players too far from the block
            if (player.m_20182_().m_82554_(msg.pos.m_252807_()) > 5)
                return;
            ServerLevel level = player.m_284548_();
            BlockEntity blockEntity = level.m_7702_(msg.pos);

            // only an owner may change the owners
            if (blockEntity instanceof EchoCoreBE core && core.owners.contains(player.m_20148_())) {
                if (msg.adding) {
                    // The contains check keeps a repeated add from listing the same id twice.
                    if (!core.owners.contains(msg.owner)) {
                        core.owners.add(msg.owner);
                    }
                } else {
                    core.owners.remove(msg.owner);
                }

                BlockState state = core.m_58900_();
                level.m_7260_(core.m_58899_(), state, state, 2);
                core.m_6596_();
            }
        });
    }
}
