// Stand-in for Minecraft 1.20.1's BlockPlaceContext (not the game's code): where a block would go: the clicked air, else the face's neighbour.
package net.minecraft.world.item.context;
import net.minecraft.core.BlockPos;
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;
    public BlockPlaceContext(UseOnContext c) {
        super(c.m_43723_(), c.getHand(), c.getHitResult());
        BlockPos h = c.getHitResult().m_82425_();
        pos = m_43725_().m_8055_(h).m_60795_() ? h : h.m_121945_(c.getClickedFace());
    }
    public BlockPos m_8083_() { return pos; }
}
