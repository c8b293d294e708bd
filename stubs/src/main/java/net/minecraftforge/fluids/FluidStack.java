// Stand-in for Forge 47's FluidStack (not the game's code): an amount of fluid, written to and read from a buffer.
package net.minecraftforge.fluids;
import net.minecraft.network.FriendlyByteBuf;
public class FluidStack {
    private final int amount;
    public FluidStack(int amount) { this.amount = amount; }
    public void writeToPacket(FriendlyByteBuf buf) { buf.writeInt(amount); }
    public static FluidStack readFromPacket(FriendlyByteBuf buf) { return new FluidStack(buf.readInt()); }
}
