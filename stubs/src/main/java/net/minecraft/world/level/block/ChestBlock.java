// Stand-in for Minecraft 1.20.1's ChestBlock (not the game's code): a block holding a ChestBlockEntity.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
public class ChestBlock extends Block implements EntityBlock {
    public ChestBlock(Properties p) { super(p); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
}
