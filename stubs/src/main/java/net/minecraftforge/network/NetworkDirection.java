// Stand-in for Forge 47's NetworkDirection (not the game's code): which way a message travels.
package net.minecraftforge.network;
import net.minecraftforge.fml.LogicalSide;
public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.SERVER), PLAY_TO_CLIENT(LogicalSide.CLIENT), LOGIN_TO_SERVER(LogicalSide.SERVER), LOGIN_TO_CLIENT(LogicalSide.CLIENT);
    private final LogicalSide side;
    NetworkDirection(LogicalSide side) { this.side = side; }
    public LogicalSide getReceptionSide() { return side; }
}
