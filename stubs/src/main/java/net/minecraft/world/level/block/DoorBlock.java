// Stand-in for Minecraft 1.20.1's DoorBlock (not the game's code): a two-high door, upper half set on placing.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
public class DoorBlock extends Block {
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = new EnumProperty<>("half");
    public DoorBlock(Properties p) { super(p); registerDefaultState(m_49966_().setValue(f_52730_, DoubleBlockHalf.LOWER)); }
    /**
     * The block above must be plain air, and no facing or hinge is set. Minecraft's DoorBlock
     * picks both.
     */
    public BlockState getStateForPlacement(BlockPlaceContext c) {
        return c.m_43725_().m_8055_(c.m_8083_().m_7494_()).m_60795_() ? m_49966_() : null;
    }
    public void setPlacedBy(Level level, BlockPos pos, BlockState s, LivingEntity placer, ItemStack stack) {
        level.m_7731_(pos.m_7494_(), s.setValue(f_52730_, DoubleBlockHalf.UPPER), 3);
    }
}
