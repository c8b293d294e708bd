// Stand-in for Minecraft 1.20.1's Level (not the game's code): blocks in a map over a flat world, block entities, rays.
package net.minecraft.world.level;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", "overworld"));
    public final boolean f_46443_;
    public final Map<BlockPos, BlockState> states = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public long gameTime;
    public final List<String> sounds = new ArrayList<>();
    protected Level(boolean clientSide) { f_46443_ = clientSide; }
    public abstract List<? extends Player> players();
    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public MinecraftServer m_7654_() { return null; }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = states.get(pos);
        if (s != null) return s;
        int y = pos.m_123342_();
        return (y <= 60 ? Blocks.STONE : y <= 62 ? Blocks.f_50493_ : y == 63 ? Blocks.f_50440_ : Blocks.AIR).m_49966_();
    }
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        states.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            be.m_7651_();
            be = null;
        } else if (be != null) be.setBlockState(state);
        if (be == null && state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) {
            be.setLevel(this);
            blockEntities.put(pos, be);
            be.onLoad();
        }
        blockChanged(pos);
        // Here bit 1 of the flags only posts the event and leaves neighbours untouched. In Forge
        // the same bit also updates neighbouring blocks after the event, unless a listener cancels
        // it.
        if (!f_46443_ && (flags & 1) != 0) MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(this, pos, state));
        return true;
    }
    protected void blockChanged(BlockPos pos) {}
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add("sound " + sound + " at " + pos);
    }
    /**
     * Every non-air block counts as a full cube, and the context's block and fluid modes are
     * ignored. Minecraft traces ClipContext rays against each block's chosen shape and can stop at
     * fluids.
     */
    public BlockHitResult m_45547_(ClipContext c) {
        Vec3 a = c.getFrom(), b = c.getTo();
        double[] o = {a.f_82479_, a.f_82480_, a.f_82481_}, d = {b.f_82479_ - o[0], b.f_82480_ - o[1], b.f_82481_ - o[2]}, tm = new double[3], td = new double[3];
        int[] v = new int[3], s = new int[3];
        Direction[] neg = {Direction.WEST, Direction.DOWN, Direction.NORTH}, pos = {Direction.EAST, Direction.UP, Direction.SOUTH};
        int k = 0;
        for (int i = 0; i < 3; i++) {
            v[i] = (int) Math.floor(o[i]);
            s[i] = (int) Math.signum(d[i]);
            td[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[i]);
            tm[i] = s[i] > 0 ? (v[i] + 1 - o[i]) * td[i] : s[i] < 0 ? (o[i] - v[i]) * td[i] : Double.POSITIVE_INFINITY;
            if (Math.abs(d[i]) > Math.abs(d[k])) k = i;
        }
        Direction f = d[k] > 0 ? neg[k] : pos[k];
        double t = 0;
        while (t <= 1) {
            BlockPos p = new BlockPos(v[0], v[1], v[2]);
            if (!m_8055_(p).m_60795_()) return new BlockHitResult(new Vec3(o[0] + d[0] * t, o[1] + d[1] * t, o[2] + d[2] * t), f, p, false);
            int i = tm[0] <= tm[1] && tm[0] <= tm[2] ? 0 : tm[1] <= tm[2] ? 1 : 2;
            t = tm[i];
            v[i] += s[i];
            tm[i] += td[i];
            f = s[i] > 0 ? neg[i] : pos[i];
        }
        return BlockHitResult.miss(b, f.m_122424_(), BlockPos.containing(b.f_82479_, b.f_82480_, b.f_82481_));
    }
}
