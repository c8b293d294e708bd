// Stand-in for Minecraft 1.20.1's BedBlock (not the game's code): a two-part bed, foot where placed, head ahead.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> f_49440_ = new EnumProperty<>("part");
    public BedBlock(Properties p) { super(p); registerDefaultState(m_49966_().setValue(f_49440_, BedPart.FOOT)); }
    public BlockState getStateForPlacement(BlockPlaceContext c) {
        Direction d = c.getHorizontalDirection();
        return c.m_43725_().m_8055_(c.m_8083_().m_121945_(d)).m_60795_() ? m_49966_().setValue(f_54117_, d) : null;
    }
    public void setPlacedBy(Level level, BlockPos pos, BlockState s, LivingEntity placer, ItemStack stack) {
        // The head is set on both sides. Minecraft's BedBlock sets it only on the server.
        level.m_7731_(pos.m_121945_(s.m_61143_(f_54117_)), s.setValue(f_49440_, BedPart.HEAD), 3);
    }
}
