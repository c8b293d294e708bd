// Stand-in for Forge 47's LogicalSide (not the game's code): client or server side of the one process.
package net.minecraftforge.fml;
public enum LogicalSide {
    CLIENT, SERVER;
    public boolean isServer() { return this == SERVER; }
}
