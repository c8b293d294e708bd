// Stand-in for Minecraft 1.20.1's BlockItem (not the game's code): places its block, then posts Forge's place event.
package net.minecraft.world.item;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;
public class BlockItem extends Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Block block;
    public BlockItem(Block block, Properties p) { super(p); this.block = block; BY_BLOCK.put(block, this); }
    public Block m_40614_() { return block; }
    public String getDescriptionId() { return block.m_7705_(); }
    public InteractionResult useOn(UseOnContext ctx) { return place(new BlockPlaceContext(ctx)); }
    public InteractionResult place(BlockPlaceContext c) {
        Level level = c.m_43725_();
        BlockPos pos = c.m_8083_();
        BlockState s = block.getStateForPlacement(c);
        if (s == null || !m_40610_(c, s)) return InteractionResult.FAIL;
        BlockPos o = block instanceof BedBlock ? pos.m_121945_(s.m_61143_(BedBlock.f_54117_)) : block instanceof DoorBlock || block instanceof DoublePlantBlock ? pos.m_7494_() : null;
        List<BlockSnapshot> snaps = new ArrayList<>();
        for (BlockPos p : o == null ? List.of(pos) : List.of(pos, o)) snaps.add(new BlockSnapshot(level, p, level.m_8055_(p)));
        BlockState against = level.m_8055_(c.getHitResult().m_82425_());
        if (!m_7429_(c, s)) return InteractionResult.FAIL;
        ItemStack stack = c.getItemInHand();
        block.setPlacedBy(level, pos, s, c.m_43723_(), stack);
        // The place event is posted here. In Forge it is posted from
        // ForgeHooks.onPlaceItemIntoWorld, which ItemStack.useOn calls around this method.
        if (MinecraftForge.EVENT_BUS.post(o == null ? new BlockEvent.EntityPlaceEvent(snaps.get(0), against, c.m_43723_()) : new BlockEvent.EntityMultiPlaceEvent(snaps, against, c.m_43723_()))) {
            for (BlockSnapshot b : snaps) level.m_7731_(b.getPos(), b.getReplacedBlock(), 3);
            return InteractionResult.FAIL;
        }
        // The stack shrinks only on the server, even in creative mode. Minecraft shrinks it on
        // both sides unless the player is in creative mode.
        if (!level.f_46443_) stack.m_41774_(1);
        return level.f_46443_ ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }
    protected boolean m_7429_(BlockPlaceContext c, BlockState s) { return c.m_43725_().m_7731_(c.m_8083_(), s, 11); }
    protected boolean m_40610_(BlockPlaceContext c, BlockState s) { return c.m_43725_().m_8055_(c.m_8083_()).m_60795_(); }
}
