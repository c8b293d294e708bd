// Stand-in for Minecraft 1.20.1's Packet (not the game's code): a packet for a kind of listener (type only).
package net.minecraft.network.protocol;
import net.minecraft.network.PacketListener;
public interface Packet<T extends PacketListener> {}
