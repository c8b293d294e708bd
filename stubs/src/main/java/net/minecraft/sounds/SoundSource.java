// Stand-in for Minecraft 1.20.1's SoundSource (not the game's code): the sound category the mod names.
package net.minecraft.sounds;
public enum SoundSource { PLAYERS }
