// Stand-in for Forge 47's Dist (not the game's code): the two distributions.
package net.minecraftforge.api.distmarker;
public enum Dist { CLIENT, DEDICATED_SERVER }
