/*
 * Guards a box-shaped area of blocks. It snapshots every non-air block state and any block entity
 * data in the area, takes positions from queueNotify to compare against that snapshot, records
 * differing positions as broken, and rebuilds them lowest y first, optionally paying with matching
 * block items from tracked containers. tick drives the cycle: storage counts, needed counts and a
 * client sync each get one slot of a 60-call cycle, while scanning and restoring run on every
 * call. Server-side cores join EchoCore.cores so setArea can shrink or remove a core whose area
 * overlaps another's. State goes to NBT both for saving and for the update tag sent to clients,
 * and client edits return through PNBT packets.
 */
package com.solveto.echocore;

import com.solveto.echocore.network.ECNetwork;
import com.solveto.echocore.network.packets.PLastRestore;
import com.solveto.echocore.network.packets.PNBT;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber
public class EchoCoreBE extends BlockEntity {

	/**
	 * Compares positions by y in ascending order, so safeguardBlocks rebuilds lower blocks before
	 * the ones that rest on them.
	 */
	private Comparator<BlockPos> comparator = Comparator.comparingInt(pos -> pos.m_123342_());

	public Vec3 lastRestorePos = new Vec3(0,0,0);
	public long lastRestoreTime = 0;

	/**
	 * Positions waiting to be checked against the snapshot. scanArea always takes index 0, so they
	 * are handled first in, first out.
	 */
	public final ArrayList<BlockPos> queueNotify = new ArrayList<BlockPos>();
	/**
	 * Positions whose current state differs from the snapshot. The linked set drops a position
	 * reported twice and keeps the order in which positions were found.
	 */
	public final LinkedHashSet<BlockPos> bp_broken = new LinkedHashSet<BlockPos>();
	/**
	 * Positions of containers used as material sources. refreshStorage and findInChest drop any
	 * position that no longer holds a Container.
	 */
	public final Set<BlockPos> bp_storage = new HashSet<BlockPos>();
	
	/**
	 * The snapshot: the saved state for each non-air position in the area, excluding the core's
	 * own position.
	 */
	public final Map<BlockPos, BlockState> bstates = new HashMap<BlockPos, BlockState>();
	/**
	 * Saved block entity data, kept only for snapshot positions that had a block entity;
	 * restoreBlock loads it back after placing the block.
	 */
	public final Map<BlockPos, CompoundTag> bentities = new HashMap<BlockPos, CompoundTag>();
	
	/**
	 * Counts keyed by Block.m_49956_ ids. total covers snapshot blocks, storage covers block items
	 * in tracked containers, and needed covers broken positions still to rebuild.
	 */
	public CountMap<Integer> stats_total = new CountMap<Integer>();
	public CountMap<Integer> stats_storage = new CountMap<Integer>();
	public CountMap<Integer> stats_needed = new CountMap<Integer>();
	
	public ArrayList<Player> crystal_handlers;
	
	/**
	 * Set whenever client-visible state changes; tick reads it on calls where ticks % 60 == 40.
	 */
	public boolean needSync = false;
	
	/**
	 * Written to and read from NBT as a list of compounds, each holding one UUID under the key
	 * "UUID".
	 */
	public List<UUID> owners = new ArrayList<UUID>();
	
	private boolean repairMode = true;
	/**
	 * scanArea adds containers to bp_storage only while this is true.
	 */
	private boolean useAllChests = false;
	
	/**
	 * Null until onLoad or NBT loading sets it. snapshotArea treats the minimum corner as
	 * inclusive and the maximum as exclusive.
	 */
	private AABB area;

	private static final float RED = 1.0F;
	private static final float GREEN = 0.5F;
	private static final float BLUE = 0.0F;
	private static final float ALPHA = 0.2F;
	private static final float LINE_WIDTH = 2.0F;
	
	public boolean isInRepairMode() {
		return repairMode;
	}
	
	public AABB getArea() {
		return area;
	}

	public EchoCoreBE(BlockPos pPos, BlockState pBlockState) {
		super(EchoCore.ECHOCORE_BLOCK_ENTITY.get(), pPos, pBlockState);
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// a core loaded from saved data keeps its saved area
		if(area == null)
		area = new AABB(
				m_58899_().m_7918_(-32, -32, -32),
				m_58899_().m_7918_(32, 32, 32));
		// Only the server side keeps the shared core list and resolves overlaps; the client keeps
		// whatever area it was given.
		if(!m_58904_().m_5776_()) {
			// joined first, so a core that setArea destroys leaves the list again
			EchoCore.cores.add(this);
			setArea(area);
		}
		
		// Registration lets the @SubscribeEvent handler receive render events; onChunkUnloaded and
		// m_7651_ undo it.
		MinecraftForge.EVENT_BUS.register(this);
		// Append mode keeps any states already loaded from NBT and adds only positions that are
		// not yet recorded.
		snapshotArea(true);
	}
	
	
	@SuppressWarnings("resource")
	@SubscribeEvent
	@OnlyIn(Dist.CLIENT)
	public void onRenderLevel(RenderLevelStageEvent event) {
		
		// getEchoCrystal returns null when the player holds no crystal, and in that case nothing
		// is drawn.
		ItemStack crystal = EchoCoreCrystalI.getEchoCrystal(Minecraft.m_91087_().f_91074_);
		
		// Outlines are drawn only on the client and only while the debug config is on.
		if(!m_58904_().m_5776_() || !Config.COMMON.debug.get() || crystal == null)
			return;
		
		// Drawing happens once per frame, at the translucent-blocks stage; every other stage
		// returns here.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        
		Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) return;
        
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();

        // Move everything to camera view
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        poseStack.m_85837_(-camera.m_90583_().f_82479_, -camera.m_90583_().f_82480_, -camera.m_90583_().f_82481_);

        // Prepare render
        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
        RenderType renderType = RenderType.m_110504_();

        // Queued positions use the RED/GREEN/BLUE constants with alpha 0.5 instead of ALPHA.
        // Broken and storage positions use their own fixed colours.
        for(BlockPos pos : queueNotify) {
        	AABB box = new AABB(pos);
            LevelRenderer.m_109646_(
                    poseStack,
                    bufferSource.m_6299_(renderType),
                    box,
                    RED, GREEN, BLUE, 0.5F);
        }
        for(BlockPos pos : bp_broken) {
        	AABB box = new AABB(pos).m_82400_(.002d);
            LevelRenderer.m_109646_(
                    poseStack,
                    bufferSource.m_6299_(renderType),
                    box,
                    81f / 255f, 169f / 255f, 195f / 255f, ALPHA);
        }
        for(BlockPos pos : bp_storage) {
        	AABB box = new AABB(pos).m_82400_(.002d);
            LevelRenderer.m_109646_(
                    poseStack,
                    bufferSource.m_6299_(renderType),
                    box,
                    146f / 255f, 45f / 255f, 24f / 255f, ALPHA);
        }

        // Get ready for next render
        poseStack.m_85849_();
        bufferSource.m_109911_();
	}
	
	/**
	 * Counts calls to tick on this core, starting from zero each time the object is created.
	 */
	private int ticks = 0;
	/**
	 * Casts f_58857_ to ServerLevel, so this must only run on a server level. Because ticks is
	 * incremented first, the phases fall on ticks 60, 120 and so on for storage, 20, 80 and so on
	 * for needed, and 40, 100 and so on for sync.
	 */
	public void tick(TickEvent.ServerTickEvent event) {
		if(++ticks % 60 == 0)
			refreshStorage((ServerLevel) f_58857_);
		
		if(ticks % 60 == 20)
			refreshNeeded((ServerLevel) f_58857_);
		
		if(ticks % 60 == 40 && needSync) {
			// Flag 2 sends the block update to clients. Marking the entity changed makes the new
			// state part of the next save.
			f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 2);
			m_6596_();
		    // The debug lists are cleared only on a client-side level with debug off, so the
		    // client does not keep stale outlines.
		    if(!Config.COMMON.debug.get() && m_58904_().m_5776_())
				{
					queueNotify.clear();
					bp_broken.clear();
					bp_storage.clear();
				}
		}
		
		scanArea((ServerLevel) f_58857_);
		safeguardBlocks((ServerLevel) f_58857_);
	}

	/**
	 * On the client the new mode travels to the server inside the full update tag. On the server
	 * it is pushed out to clients instead.
	 */
	public void setRepair(boolean set) {
		repairMode = set;
		if(m_58904_().m_5776_()) {
			ECNetwork.sendToServer(new PNBT(this.m_58899_(), m_5995_()));
		}
		else {
			//sync with client
			BlockState state = this.m_58900_();
			f_58857_.m_7260_(m_58899_(), state, state, 2);
			m_6596_();
		}
	}
	
	public void sync() {
		//sync with client
		f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 2);
		m_6596_();
	}
	
	/**
	 * First grows the requested box so it always contains the core's block. Example: a request of
	 * x 10..20 with the core at x 25 gives minX min(10,25)=10 and maxX max(20,26)=26.
	 */
	public void setArea(AABB _area) {
		
		area = new AABB(
				Math.min(_area.f_82288_, this.m_58899_().m_123341_()),
				Math.min(_area.f_82289_, this.m_58899_().m_123342_()),
				Math.min(_area.f_82290_, this.m_58899_().m_123343_()),

				Math.max(_area.f_82291_, this.m_58899_().m_123341_() + 1), //maxX is block + 1, so we can place minX and maxX at same block
				Math.max(_area.f_82292_, this.m_58899_().m_123342_() + 1),
				Math.max(_area.f_82293_, this.m_58899_().m_123343_() + 1));
		
		
		if(m_58904_().m_5776_()) {
			//process clients request on server
			ECNetwork.sendToServer(new PNBT(this.m_58899_(), m_5995_()));
		}
		else {
			// Each other core is checked in list order, so one call can shrink the area several
			// times.
			for (EchoCoreBE core : EchoCore.cores)
			{
				if(core == this) continue;
				AABB aabb = core.getArea();
				// The test uses the centre of the core's block. A core standing inside another
				// core's area destroys its own block and leaves the list.
				if(aabb.m_82390_(m_58899_().m_252807_())) {
					//inside another core's area, so remove this one
					this.f_58857_.m_46961_(m_58899_(), true);
					EchoCore.cores.remove(this);
					return;
				}
				
				//shrink along the axis with the smallest overlap
				if(area.m_82381_(aabb)) {
					// The overlap on each axis is min(a.max - b.min, b.max - a.min). Example: this
					// area spans x 0..64 and the other spans x 50..114, giving min(14, 114) = 14.
					double overlapX = Math.min(area.f_82291_ - aabb.f_82288_, aabb.f_82291_ - area.f_82288_);
					double overlapY = Math.min(area.f_82292_ - aabb.f_82289_, aabb.f_82292_ - area.f_82289_);
					double overlapZ = Math.min(area.f_82293_ - aabb.f_82290_, aabb.f_82293_ - area.f_82290_);

					// Ties prefer X, then Y. The side to cut depends on which core lies lower on
					// that axis: a lower core's max moves to the other area's min, and otherwise
					// its min moves to the other area's max.
					if(overlapX <= overlapY && overlapX <= overlapZ) {
						if(this.m_58899_().m_123341_() < core.m_58899_().m_123341_())
							area = new AABB(area.f_82288_, area.f_82289_, area.f_82290_, aabb.f_82288_, area.f_82292_, area.f_82293_);
						else
							area = new AABB(aabb.f_82291_, area.f_82289_, area.f_82290_, area.f_82291_, area.f_82292_, area.f_82293_);
					}
					else if(overlapY <= overlapX && overlapY <= overlapZ) {
						if(this.m_58899_().m_123342_() < core.m_58899_().m_123342_())
							area = new AABB(area.f_82288_, area.f_82289_, area.f_82290_, area.f_82291_, aabb.f_82289_, area.f_82293_);
						else
							area = new AABB(area.f_82288_, aabb.f_82292_, area.f_82290_, area.f_82291_, area.f_82292_, area.f_82293_);
					}
					else if(this.m_58899_().m_123343_() < core.m_58899_().m_123343_())
						area = new AABB(area.f_82288_, area.f_82289_, area.f_82290_, area.f_82291_, area.f_82292_, aabb.f_82290_);
					else
						area = new AABB(area.f_82288_, area.f_82289_, aabb.f_82293_, area.f_82291_, area.f_82292_, area.f_82293_);

					// If shrinking leaves less than one block of volume, or pushes the core's own
					// centre outside the area, the core is removed the same way as above.
					double volume = 
							(area.f_82291_ - area.f_82288_) *
							(area.f_82292_ - area.f_82289_) *
							(area.f_82293_ - area.f_82290_);

					if (volume < 1 || !area.m_82390_(this.m_58899_().m_252807_())) {
						this.f_58857_.m_46961_(m_58899_(), true);
						EchoCore.cores.remove(this);
						return;
					}
				}
			}
			
			// Append mode adds newly covered positions, and the pruning pass drops positions the
			// new area no longer covers.
			snapshotArea(true);
			f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 2);
			m_6596_();
		}
	}

	/**
	 * With append false, the snapshot, block entity data and total counts are rebuilt from
	 * nothing. With append true, existing entries keep their saved state and count, and only
	 * unrecorded positions are added.
	 */
	public void snapshotArea(boolean append) {
		
		if(!append) {
			bstates.clear();
			bentities.clear();
			stats_total.clear();
		}
		
		// Bounds are cast to int. Each min is inclusive and each max exclusive, so an area from 0
		// to 64 visits 64 values per axis.
		for (
				int x = (int)area.f_82288_;
				x < (int)area.f_82291_;
				x++)
		for (
				int y = (int)area.f_82289_;
				y < (int)area.f_82292_;
				y++)
		for (
				int z = (int)area.f_82290_;
				z < (int)area.f_82293_;
				z++)
		{
			BlockPos pos = BlockPos.m_122022_(BlockPos.m_121882_(x,y,z));
			BlockState state = f_58857_.m_8055_(pos);
			// The id comes from the block's default state, so every state of one block counts
			// under a single key in stats_total.
			int bk = Block.m_49956_(state.m_60734_().m_49966_());
			// Skips positions where m_60795_ is true, and also skips the core's own position.
			if(!state.m_60795_() && !pos.equals(m_58899_())) {
				if(!append || !bstates.containsKey(pos)) {
					stats_total.increment(bk);
					
					bstates.put(pos, state);
					
					BlockEntity blockEntity = f_58857_.m_7702_(pos);
		            if (blockEntity != null) {
		                CompoundTag tag = blockEntity.m_187480_();
		                bentities.put(pos, tag);
		            }
				}
			}
		}
		
		// Drops entries whose centre lies outside the current area. It decrements stats_total with
		// the same default-state key that was used when the entry was counted.
		for (Iterator<BlockPos> iter = bstates.keySet().iterator(); iter.hasNext();) {
			BlockPos pos = iter.next();
			BlockState state = bstates.get(pos);
			int bk = Block.m_49956_(state.m_60734_().m_49966_());
			if (!area.m_82390_(pos.m_252807_())) {
		        iter.remove();
		        bentities.remove(pos);
				stats_total.decrement(bk);
			}
		}
		
		f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 2);
		m_6596_();
	}

	/**
	 * Static, so every core shares one cursor.
	 */
	public static int x = 0, y = 0, z = 0;
	/**
	 * Advances z first; when z passes the area's max z it wraps to the min and x advances, and x
	 * and y wrap the same way. The comparison is >, so each counter also takes the max value
	 * itself.
	 */
	public BlockPos scanGetNextBlockPos() {
		z++;
		if(z > area.f_82293_) {
			z = (int)area.f_82290_;
			x++;
			if(x > area.f_82291_) {
				x = (int)area.f_82288_;
				y++;
				if(y > area.f_82292_) {
					y = (int)area.f_82289_;
				}
			}
		}
		return new BlockPos(x,y,z);
	}

	public void scanArea(ServerLevel level) {
		if(m_58904_() == null) return;
		if(m_58904_().m_5776_()) return;
		
		// Runs N = 1 + (int)(1024 * scanSpeed / 100) times, because i++ < N tests i before
		// incrementing. Example: scanSpeed 50 gives 513 passes; scanSpeed 0 still gives one.
		for (int i = 0; i++ < 1 + (int)(1024.0d * Config.COMMON.scanSpeed.get() / 100.0d);)
		{
			BlockPos pos = null;
			BlockEvent.BreakEvent breakEvent = null;

			if(!queueNotify.isEmpty()) {
				pos = queueNotify.get(0);
				queueNotify.remove(0);
				
				//process declared blocks
				if(Config.COMMON.debug.get())
					needSync = true;
				
				// Full state ids are compared, so a different state of the same block also counts
				// as a change.
				int bkSaved = Block.m_49956_(bstates.get(pos));
				int bkCurrent = Block.m_49956_(level.m_8055_(pos));
				if(bkSaved != bkCurrent && bstates.containsKey(pos)) {
					// A swap from grass to dirt, or from dirt to grass, is ignored and is not
					// recorded as broken.
					if(bkSaved == Block.m_49956_(Blocks.f_50440_.m_49966_()) && bkCurrent == Block.m_49956_(Blocks.f_50493_.m_49966_()))
						;
					else if(bkSaved == Block.m_49956_(Blocks.f_50493_.m_49966_()) && bkCurrent == Block.m_49956_(Blocks.f_50440_.m_49966_())) //Grass
						;
					else {
						bp_broken.add(pos);
						needSync = true;
					}
				}
				else {
					//check for storages
					if(useAllChests)
						if(level.m_7702_(pos) instanceof Container inv)
						{
							bp_storage.add(pos);
							needSync = true;
						}
				}
			}
		}
	}

	/**
	 * Rebuilds the counts from scratch on each call. Each block-item stack adds its full count
	 * under the default-state id of its block, and positions without a Container are dropped.
	 */
	private void refreshStorage(ServerLevel level) {
		CountMap<Integer> _stats_storage = new CountMap<Integer>();
		
		for (Iterator<BlockPos> iter = bp_storage.iterator(); iter.hasNext();) {
			BlockPos pos = iter.next();
			
			BlockEntity be = level.m_7702_(pos);
			if(be instanceof Container inv) {
				for (int slot = 0; slot < inv.m_6643_(); slot++) {
					ItemStack stack = inv.m_8020_(slot);
					if(!stack.m_41619_())
						if(stack.m_41720_() instanceof BlockItem blockItem) {
							_stats_storage.add(Block.m_49956_(blockItem.m_40614_().m_49966_()), stack.m_41613_());
						}
				}

			} else {
		        iter.remove();
			}
		}
		
		// The counts are replaced, and a sync requested, only when they changed; the size sum
		// skips the case where both maps are empty.
		if(!stats_storage.equals(_stats_storage) &&
				stats_storage.entrySet().size() +  _stats_storage.entrySet().size() != 0)
		{
			stats_storage = _stats_storage;
			needSync = true;
		}
	}



	/**
	 * Adds one per broken position, keyed by the full saved-state id rather than the default-state
	 * id used by stats_total.
	 */
	private void refreshNeeded(ServerLevel level) {
		CountMap<Integer> _stats_needed = new CountMap<Integer>();

		for (BlockPos pos : bp_broken)
			_stats_needed.increment(Block.m_49956_(bstates.get(pos)));

		if(!stats_needed.equals(_stats_needed) &&
				stats_needed.entrySet().size() +  _stats_needed.entrySet().size() != 0)
		{
			stats_needed = _stats_needed;
			needSync = true;
		}
	}

	/**
	 * A sorted working copy of bp_broken. It is refilled only once drained, so positions added
	 * meanwhile wait until the current pass ends.
	 */
	private ArrayList<BlockPos> bp_broken_queue = new ArrayList<BlockPos>();
	private void safeguardBlocks(ServerLevel level) {
		if(!this.isInRepairMode())
			return;

		boolean useChests = Config.COMMON.realisticMode.get();
		
		// Uses the same budget formula as scanArea, based on buildSpeed.
		for (int i = 0; i++ < 1 + (int)(1024.0d * Config.COMMON.buildSpeed.get() / 100.0d);)
		{
			if(bp_broken_queue.size() == 0) {
				if(bp_broken.size() == 0)
					return;
				
				bp_broken_queue = new ArrayList<BlockPos>(bp_broken);
				bp_broken_queue.sort(comparator);				
			}
			
			BlockPos pos = bp_broken_queue.remove(0);
			// A position with no snapshot entry cannot be rebuilt, so it leaves bp_broken.
			if(!bstates.containsKey(pos)) {
				bp_broken.remove(pos);
				needSync = true;
				continue; //unknown block
			}

			BlockState state = bstates.get(pos);
			int bk = Block.m_49956_(state.m_60734_().m_49966_());
			
			ItemStack stack = null;
			// In realistic mode, a position with no matching material stays broken until a later
			// pass. Otherwise a found stack is still used, but missing material does not stop the
			// rebuild.
			if ((stack = findInChest(bk, state, pos)) == null && useChests)
				continue; //no material

			// A failed placement leaves the position in bp_broken, so it is retried when the queue
			// is refilled.
			if(!restoreBlock(state, pos))
				continue;

			// The material is taken only after the block was placed, so a failed restore costs
			// nothing.
			if(stack != null)
				stack.m_41774_(1);
			
			bp_broken.remove(pos);
			needSync = true;
		}
	}

	/**
	 * Returns the first non-empty block-item stack whose block's default-state id equals bk; grass
	 * and dirt accept each other. Non-container positions are dropped from bp_storage as the scan
	 * passes them.
	 */
	private ItemStack findInChest(int bk, BlockState state, BlockPos pos) {
		for (Iterator<BlockPos> iter = bp_storage.iterator(); iter.hasNext();) {

			BlockPos _pos = iter.next();

			BlockEntity be = f_58857_.m_7702_(_pos);
			if(be instanceof Container inv) {
				for (int slot = 0; slot < inv.m_6643_(); slot++) {
					ItemStack stack = inv.m_8020_(slot);
					if(!stack.m_41619_())
						if(stack.m_41613_() > 0)
							if(stack.m_41720_() instanceof BlockItem blockItem) {
							int ID_GRASS 	= Block.m_49956_(Blocks.f_50440_.m_49966_());
							int ID_DIRT 	= Block.m_49956_(Blocks.f_50493_.m_49966_());
							int bkInv = Block.m_49956_(blockItem.m_40614_().m_49966_());
							if(bk == ID_GRASS || bk == ID_DIRT) //Grass
								if(bkInv == ID_DIRT || bkInv == ID_GRASS) //Grass
									return stack;
							
							if(bkInv == bk)
								return stack;
						}
				}
			}
			else {
				iter.remove();
			}
		}
		
		return null;
	}

	/**
	 * Holds the time of the last failure message, throttling messages to one per 20 * 1000 ms per
	 * core.
	 */
	private long lastPrint = 0;
	private boolean restoreBlock(BlockState state, BlockPos pos) {
		
		// The restore packet goes to every client before the check, so failed attempts are sent
		// too.
		ECNetwork.sendToAllClients(new PLastRestore(this.m_58899_(), pos));
		
		if(!state.m_60710_(f_58857_, pos)) {
			
			if(f_58857_ instanceof ServerLevel serverLevel)
				if(Config.COMMON.debug.get() && System.currentTimeMillis() - lastPrint > 20 * 1000) {
					lastPrint = System.currentTimeMillis();
					serverLevel.m_7654_().m_6846_().m_240416_(Component.m_237113_("Block [" + ForgeRegistries.BLOCKS.getKey(state.m_60734_()) + "] at " + pos + " could not be restored."), false);
				}
			
			return false;
		}
		
		// Flag 3 both notifies neighbours and sends the change to clients. The saved block entity
		// data is loaded afterwards because placing the block creates a fresh entity.
		f_58857_.m_7731_(pos, state, 3);
		BlockEntity blockEntity = f_58857_.m_7702_(pos);
		if(blockEntity != null) {
			blockEntity.m_142466_(bentities.get(pos));
		}
		
		return true;
	}
	
	/**
	 * Applies only the keys that are present. The area changes only when all six corner keys
	 * exist, and the owners list is replaced as a whole.
	 */
	public void loadableFromClientToServer(CompoundTag tag) {
		if(tag.m_128441_("repairMode"))
			repairMode = tag.m_128471_("repairMode");
		
		if(tag.m_128441_("X0") && tag.m_128441_("Y0") && tag.m_128441_("Z0") &&
			tag.m_128441_("X1") && tag.m_128441_("Y1") && tag.m_128441_("Z1"))
				area = new AABB(
						tag.m_128451_("X0"),
						tag.m_128451_("Y0"),
						tag.m_128451_("Z0"),
						tag.m_128451_("X1"),
						tag.m_128451_("Y1"),
						tag.m_128451_("Z1")
				);
		
		if(tag.m_128441_("owners")) {
			// Type 10 is the compound tag type, so only compound entries are read.
			ListTag ownersList = tag.m_128437_("owners", 10);
			owners.clear();
			for (int i = 0; i < ownersList.size(); i++) {
				CompoundTag ownerTag = ownersList.m_128728_(i);
				owners.add(ownerTag.m_128342_("UUID"));
			}
		}
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);

		System.out.println("Loading from thread: " + Thread.currentThread().getName() + " in " + this.getClass().getSimpleName() + " " + tag.m_263179_() + " bytes");
		
		loadableFromClientToServer(tag);
		
		stats_total = CountMap.from(NBT.getMap(tag, "total", Integer.class, Integer.class));
		stats_needed = CountMap.from(NBT.getMap(tag, "needed", Integer.class, Integer.class));
		stats_storage = CountMap.from(NBT.getMap(tag, "storage", Integer.class, Integer.class));
		// The debug lists are read only when this side has debug enabled, matching the way they
		// are written.
		if(Config.COMMON.debug.get()) {
			queueNotify.clear();
			ListTag queueTag = tag.m_128437_("queueNotify", 10);
			for (Tag t : queueTag)
				queueNotify.add(NbtUtils.m_129239_((CompoundTag) t));
			bp_broken.clear();
			ListTag brokenTag = tag.m_128437_("bp_broken", 10);
			for (Tag t : brokenTag)
				bp_broken.add(NbtUtils.m_129239_((CompoundTag) t));
		}

		//read storages
		bp_storage.clear();
		CompoundTag cStorageBlocks = tag.m_128469_("storages");
		// Three int arrays, keyed by the characters 0, 1 and 2, hold x, y and z at matching
		// indexes.
		int[] x = cStorageBlocks.m_128465_(Character.toString(0));
		int[] y = cStorageBlocks.m_128465_(Character.toString(1));
		int[] z = cStorageBlocks.m_128465_(Character.toString(2));
		for (int i = 0; i < x.length; i++) {
			bp_storage.add(new BlockPos(x[i], y[i], z[i]));
		}
		
		//read safe
		CompoundTag safe = tag.m_128469_("safe");
		// Packed positions in "bps" pair by index with state ids in "bs". Block entity data is
		// stored under "be" plus the index of its packed position in "bpe".
		long[] blockStatesPos = safe.m_128467_("bps");
		int[] blockStates = safe.m_128465_("bs");
		bstates.clear();
		for (int i = 0; i < blockStatesPos.length; i++) {
			BlockPos pos = BlockPos.m_122022_(blockStatesPos[i]);
			BlockState state = Block.m_49803_(blockStates[i]);
			bstates.put(pos, state);
		}
		long[] blockEntitiesPos = safe.m_128467_("bpe");
		bentities.clear();
		for (int i = 0; i < blockEntitiesPos.length; i++) {
			BlockPos pos = BlockPos.m_122022_(blockEntitiesPos[i]);
			CompoundTag entityData = safe.m_128469_("be" + i);
			bentities.put(pos, entityData);
        }
	}
	
	@Override
	protected void m_183515_(CompoundTag tag) {
		// Writes the format that m_142466_ reads, with the snapshot included under "safe".
		super.m_183515_(tag);

		tag.m_128379_("repairMode", repairMode);
		
		tag.m_128405_("X0", (int)area.f_82288_);
		tag.m_128405_("Y0", (int)area.f_82289_);
		tag.m_128405_("Z0", (int)area.f_82290_);
		tag.m_128405_("X1", (int)area.f_82291_);
		tag.m_128405_("Y1", (int)area.f_82292_);
		tag.m_128405_("Z1", (int)area.f_82293_);

		ListTag ownersList = new ListTag();
		for (UUID owner : owners) {
			CompoundTag ownerTag = new CompoundTag();
			ownerTag.m_128362_("UUID", owner);
			ownersList.add(ownerTag);
		}
		tag.m_128365_("owners", ownersList);
		
		if(Config.COMMON.debug.get()) {
			ListTag queueTag = new ListTag();
			for (BlockPos pos : queueNotify)
				queueTag.add(NbtUtils.m_129224_(pos));
			tag.m_128365_("queueNotify", queueTag);

			ListTag brokenTag = new ListTag();
			for (BlockPos pos : bp_broken)
				brokenTag.add(NbtUtils.m_129224_(pos));
			tag.m_128365_("bp_broken", brokenTag);
		}
		
		NBT.putMap(tag, "total", stats_total);
		NBT.putMap(tag, "needed", stats_needed);
		NBT.putMap(tag, "storage", stats_storage);
		
		//storages
		int[] x = new int[bp_storage.size()];
		int[] y = new int[bp_storage.size()];
		int[] z = new int[bp_storage.size()];
		int index = 0;
		for (BlockPos pos : bp_storage) {
			x[index] = pos.m_123341_();
			y[index] = pos.m_123342_();
			z[index] = pos.m_123343_();
			index++;
		}
		CompoundTag tagStorageBlocks = new CompoundTag();
		tagStorageBlocks.m_128385_(Character.toString(0), x);
		tagStorageBlocks.m_128385_(Character.toString(1), y);
		tagStorageBlocks.m_128385_(Character.toString(2), z);
		tag.m_128365_("storages", tagStorageBlocks);
		
		
		//save safe
		CompoundTag safe = new CompoundTag();
		long[] blockStatesPos = new long[bstates.keySet().size()];
		int[] blockStates = new int[bstates.keySet().size()];
		int i = 0;
        for (Map.Entry<BlockPos, BlockState> entry : bstates.entrySet()) {
            blockStatesPos[i] = entry.getKey().m_121878_();
            blockStates[i++] = Block.m_49956_(entry.getValue());
        }
		long[] blockEntitiesPos = new long[bentities.keySet().size()];
        i = 0;
        for (Map.Entry<BlockPos, CompoundTag> entry : bentities.entrySet()) {
            blockEntitiesPos[i] = entry.getKey().m_121878_();
            // The same counter i numbers the "be" keys and indexes blockEntitiesPos, which keeps
            // the two aligned for loading.
            safe.m_128365_("be" + (i++), entry.getValue());
        }
        safe.m_128388_("bps", blockStatesPos);
        safe.m_128385_("bs", blockStates);
        safe.m_128388_("bpe", blockEntitiesPos);
        tag.m_128365_("safe", safe);
	}
	

	@Override
	/**
	 * Provides custom NBT tag sent to clients in BlockEntity#getUpdatePacket.
	 * Used in conjunction with BlockEntity#handleUpdateTag.
	 */

	public CompoundTag m_5995_() {
		
		// Unlike the saved form, the update tag leaves out the "safe" snapshot, so clients receive
		// the area, stats, owners and storages but never the saved states.
		CompoundTag tag = new CompoundTag();
		
		tag.m_128379_("repairMode", repairMode);
		
		tag.m_128405_("X0", (int)area.f_82288_);
		tag.m_128405_("Y0", (int)area.f_82289_);
		tag.m_128405_("Z0", (int)area.f_82290_);
		tag.m_128405_("X1", (int)area.f_82291_);
		tag.m_128405_("Y1", (int)area.f_82292_);
		tag.m_128405_("Z1", (int)area.f_82293_);
		
		NBT.putMap(tag, "total", stats_total);
		NBT.putMap(tag, "needed", stats_needed);
		NBT.putMap(tag, "storage", stats_storage);
		
		ListTag ownersList = new ListTag();
		for (UUID owner : owners) {
			CompoundTag ownerTag = new CompoundTag();
			ownerTag.m_128362_("UUID", owner);
			ownersList.add(ownerTag);
		}
		tag.m_128365_("owners", ownersList);
		
		//storages
		int[] x = new int[bp_storage.size()];
		int[] y = new int[bp_storage.size()];
		int[] z = new int[bp_storage.size()];
		int index = 0;
		for (BlockPos pos : bp_storage) {
			x[index] = pos.m_123341_();
			y[index] = pos.m_123342_();
			z[index] = pos.m_123343_();
			index++;
		}
		CompoundTag tagStorageBlocks = new CompoundTag();
		tagStorageBlocks.m_128385_(Character.toString(0), x);
		tagStorageBlocks.m_128385_(Character.toString(1), y);
		tagStorageBlocks.m_128385_(Character.toString(2), z);
		tag.m_128365_("storages", tagStorageBlocks);
		
		if(Config.COMMON.debug.get()) {
			ListTag queueTag = new ListTag();
			for (BlockPos pos : queueNotify)
				queueTag.add(NbtUtils.m_129224_(pos));
			tag.m_128365_("queueNotify", queueTag);

			ListTag brokenTag = new ListTag();
			for (BlockPos pos : bp_broken)
				brokenTag.add(NbtUtils.m_129224_(pos));
			tag.m_128365_("bp_broken", brokenTag);
		}
		
		// A debug size message is sent only on the server, and only when the current millisecond
		// count is divisible by 1000.
		if(!this.m_58904_().m_5776_() && System.currentTimeMillis() % 1000 == 0 && Config.COMMON.debug.get())
		this.m_58904_().m_7654_().m_6846_().m_240416_(Component.m_237113_("updateTag " + tag.m_263179_() + " bytes"), false);
		return tag;
	}
	
	@Override
	@Nullable
	public Packet<ClientGamePacketListener> m_58483_() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}
	
	@Override
	public AABB getRenderBoundingBox() {
		// The render bounds are unbounded, so this entity is never culled by its bounding box.
		return INFINITE_EXTENT_AABB;
	}
	
	@Override
	public void onChunkUnloaded() {
		// Leaving the core list on unload stops other cores from treating this area as occupied.
		EchoCore.cores.remove(this);
		MinecraftForge.EVENT_BUS.unregister(this);
		super.onChunkUnloaded();
	}

	@Override
	public void m_7651_() {
		EchoCore.cores.remove(this);
		MinecraftForge.EVENT_BUS.unregister(this);
		super.m_7651_();
	}
	

	/**
	 * The index runs x fastest, then y, then z, inside the core's current area. Example: area min
	 * (0,0,0) with w=4 and h=3, position (1,2,5) gives 5*12 + 2*4 + 1 = 69.
	 */
	public static int bpctoirel(BlockPos pos, EchoCoreBE core) {
		AABB area = core.getArea();
		int w = (int) (area.f_82291_ - area.f_82288_);
		int h = (int) (area.f_82292_ - area.f_82289_);
		
		int dx = pos.m_123341_() - (int) area.f_82288_;
		int dy = pos.m_123342_() - (int) area.f_82289_;
		int dz = pos.m_123343_() - (int) area.f_82290_;
		
		return (dz) * w * h + dy * w + dx;
	}

	/**
	 * Inverts bpctoirel. Example: 69 / 12 = 5 gives dz, the remainder is 9, 9 / 4 = 2 gives dy,
	 * and 9 % 4 = 1 gives dx, back to (1,2,5).
	 */
	public static BlockPos ictobprel(int i, EchoCoreBE core) {
		AABB area = core.getArea();
		int w = (int) (area.f_82291_ - area.f_82288_);
		int h = (int) (area.f_82292_ - area.f_82289_);

		int dz = i / (w * h);
		int rem = i % (w * h);
		int dy = rem / w;
		int dx = rem % w;
		
		int x = (int) area.f_82288_ + dx;
		int y = (int) area.f_82289_ + dy;
		int z = (int) area.f_82290_ + dz;

		return new BlockPos(x,y,z);
	}

	/**
	 * Uses the same layout as bpctoirel, but over the config-sized box around the core's position
	 * instead of its current area. Example: every limit at 2 gives w = h = 4, and an offset of
	 * (-2,0,1) gives 3*16 + 2*4 + 0 = 56.
	 */
	public static int bpctoi(BlockPos pos, EchoCoreBE core) {
		int w = Config.COMMON.maxWest.get() + Config.COMMON.maxEast.get();
		int h = Config.COMMON.maxUp.get() + Config.COMMON.maxDown.get();

		int dx = pos.m_123341_() - core.m_58899_().m_123341_() + Config.COMMON.maxWest.get();
		int dy = pos.m_123342_() - core.m_58899_().m_123342_() + Config.COMMON.maxDown.get();
		int dz = pos.m_123343_() - core.m_58899_().m_123343_() + Config.COMMON.maxNorth.get();

		return (dz) * w * h + dy * w + dx;
	}

	/**
	 * Inverts bpctoi. Example: 56 gives dz 3, dy 2 and dx 0, which subtracting the limits turns
	 * back into the offset (-2,0,1).
	 */
	public static BlockPos ictobp(int i, EchoCoreBE core) {
		int w = Config.COMMON.maxWest.get() + Config.COMMON.maxEast.get();
		int h = Config.COMMON.maxUp.get() + Config.COMMON.maxDown.get();

		int dz = i / (w * h);
		int rem = i % (w * h);
		int dy = rem / w;
		int dx = rem % w;
		
		int x = core.m_58899_().m_123341_() + dx - Config.COMMON.maxWest.get();
		int y = core.m_58899_().m_123342_() + dy - Config.COMMON.maxDown.get();
		int z = core.m_58899_().m_123343_() + dz - Config.COMMON.maxNorth.get();

		return new BlockPos(x,y,z);
	}
}
