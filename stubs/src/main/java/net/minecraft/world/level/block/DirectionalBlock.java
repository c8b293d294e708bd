// Stand-in for Minecraft 1.20.1's DirectionalBlock (not the game's code): a block facing any way.
package net.minecraft.world.level.block;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
public abstract class DirectionalBlock extends Block {
    public static final DirectionProperty f_52588_ = new DirectionProperty("facing");
    protected DirectionalBlock(Properties p) { super(p); registerDefaultState(m_49966_().setValue(f_52588_, Direction.NORTH)); }
}
