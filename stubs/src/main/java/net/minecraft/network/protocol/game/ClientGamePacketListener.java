// Stand-in for Minecraft 1.20.1's ClientGamePacketListener (not the game's code): the client's play-state listener (type only).
package net.minecraft.network.protocol.game;
import net.minecraft.network.PacketListener;
public interface ClientGamePacketListener extends PacketListener {}
