// Stand-in for Minecraft 1.20.1's BlockHitResult (not the game's code): a ray hit on a block face, or a miss.
package net.minecraft.world.phys;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
public class BlockHitResult extends HitResult {
    private final Direction dir;
    private final BlockPos pos;
    private final boolean miss;
    public BlockHitResult(Vec3 loc, Direction dir, BlockPos pos, boolean inside) { this(false, loc, dir, pos); }
    private BlockHitResult(boolean miss, Vec3 loc, Direction dir, BlockPos pos) { super(loc); this.miss = miss; this.dir = dir; this.pos = pos; }
    public static BlockHitResult miss(Vec3 loc, Direction dir, BlockPos pos) { return new BlockHitResult(true, loc, dir, pos); }
    public BlockPos m_82425_() { return pos; }
    public Direction getDirection() { return dir; }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
