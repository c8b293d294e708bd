// Stand-in for Minecraft 1.20.1's BlockEntity (not the game's code): data at a block, with Forge's load and unload hooks.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
public class BlockEntity {
    public static final AABB INFINITE_EXTENT_AABB = new AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private BlockState state;
    private boolean removed;
    protected Level f_58857_;
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.pos = pos; this.state = state; }
    public BlockEntityType<?> getType() { return type; }
    public BlockPos m_58899_() { return pos; }
    public BlockState m_58900_() { return state; }
    public void setBlockState(BlockState s) { state = s; }
    public Level m_58904_() { return f_58857_; }
    public void setLevel(Level level) { f_58857_ = level; }
    public boolean isRemoved() { return removed; }
    /**
     * Does nothing in this stub; in the game setChanged marks the chunk as needing a save and, for
     * a non-air state, updates neighbours' comparator output.
     */
    public void m_6596_() {}
    public CompoundTag m_187480_() { CompoundTag t = new CompoundTag(); m_183515_(t); return t; }
    /**
     * Reads ForgeData but throws it away, where Forge keeps it as the block entity's persistent
     * data.
     */
    public void m_142466_(CompoundTag tag) { tag.m_128469_("ForgeData"); }
    protected void m_183515_(CompoundTag tag) {}
    public CompoundTag m_5995_() { return new CompoundTag(); }
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
    public void onDataPacket(ClientboundBlockEntityDataPacket pkt) { if (pkt.getTag() != null) m_142466_(pkt.getTag()); }
    public void m_7651_() { removed = true; }
    public void onLoad() {}
    public void onChunkUnloaded() {}
    public AABB getRenderBoundingBox() { return new AABB(pos); }
}
