// Stand-in for Minecraft 1.20.1's HorizontalDirectionalBlock (not the game's code): a block facing a horizontal way.
package net.minecraft.world.level.block;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty f_54117_ = new DirectionProperty("facing");
    protected HorizontalDirectionalBlock(Properties p) { super(p); registerDefaultState(m_49966_().setValue(f_54117_, Direction.NORTH)); }
}
