// Stand-in for Minecraft 1.20.1's PistonBaseBlock (not the game's code): a piston base, extended or not.
package net.minecraft.world.level.block.piston;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
public class PistonBaseBlock extends DirectionalBlock {
    public static final BooleanProperty f_60153_ = new BooleanProperty("extended");
    public PistonBaseBlock(Properties p) { super(p); registerDefaultState(m_49966_().setValue(f_60153_, false)); }
}
