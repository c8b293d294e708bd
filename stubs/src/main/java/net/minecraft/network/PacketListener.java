// Stand-in for Minecraft 1.20.1's PacketListener (not the game's code): the receiver side of packets (type only).
package net.minecraft.network;
public interface PacketListener {}
