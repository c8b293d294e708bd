/*
 * Listens to Forge block events and keeps each EchoCoreBE in EchoCore.cores in step with the
 * blocks its owners change inside its area. Single and multi placements both go through
 * handleBlockAtPosition, which records the new state and block entity data in the core's maps,
 * bumps a per-block counter and queues the position. Breaks gather the broken position plus any
 * linked parts and undo those records. Neighbor notifications and right-clicks on one block type
 * only queue positions. Every handler uses the first core in EchoCore.cores whose area accepts the
 * position, so overlapping areas resolve by collection order.
 */
package com.solveto.echocore;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BigDripleafBlock;
import net.minecraft.world.level.block.BigDripleafStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.TallSeagrassBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers the class on the Forge bus, so the static methods marked SubscribeEvent
 * receive events without any instance being created here.
 */
@Mod.EventBusSubscriber
public class EventsHandler {

    /**
     * Each replaced snapshot supplies only a position. State and block entity are read fresh from
     * the level, so they describe what was placed there rather than what was replaced.
     */
    @SubscribeEvent
    public static void onBlockMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
        Entity entity = event.getEntity();   
        for (BlockSnapshot s : event.getReplacedBlockSnapshots())
        {
            BlockPos pos = s.getPos();
            LevelAccessor level = event.getLevel();
            BlockEntity be = level.m_7702_(pos);
            BlockState bs = level.m_8055_(pos);
            handleBlockAtPosition(entity, pos, level, be, bs);
        }
    }     

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // a multi-place also reaches this listener; onBlockMultiPlace handles each of its parts
        if (event instanceof BlockEvent.EntityMultiPlaceEvent) return;
        Entity entity = event.getEntity();   
        BlockPos pos = event.getPos();   
        LevelAccessor level = event.getLevel();   
        BlockEntity be = level.m_7702_(pos);
        BlockState bs = level.m_8055_(pos);
        handleBlockAtPosition(entity, pos, level, be, bs);
    } 

    /**
     * Only a Player listed in the matched core's owners is recorded, and placing an EchoCoreB
     * block itself is never recorded. Other entities and non-owners leave the core untouched.
     */
    private static void handleBlockAtPosition(Entity entity, BlockPos pos, LevelAccessor level, BlockEntity be, BlockState bs) {
        // EchoCore.cores holds the server's cores; the client's own placement must not count again
        if (level.m_5776_()) return;
        for (EchoCoreBE core : EchoCore.cores) {
            if (core.getArea().m_82390_(pos.m_252807_())) {
                if (entity instanceof Player player) {
                    if (core.owners.contains(player.m_20148_()) && !(bs.m_60734_() instanceof EchoCoreB)) {
                        // The time and position of the latest recorded placement are kept on the
                        // core alongside the saved state.
                        core.lastRestoreTime = System.currentTimeMillis();
                        core.lastRestorePos = pos.m_252807_();
                        // bstates keeps the state now in the level at pos. A placement with no
                        // block entity clears any older entity data at that position, so stale
                        // data is not restored onto a plain block.
                        core.bstates.put(pos, level.m_8055_(pos));
                        if (be != null) {
                            core.bentities.put(pos, be.m_187480_());
                        } else {
                            core.bentities.remove(pos);
                        }
                        // The counter key is derived from the block's default state, so every
                        // state of one block, such as two rotations of the same stairs, adds to
                        // the same count.
                        core.stats_total.increment(Block.m_49956_(bs.m_60734_().m_49966_()));
                        core.m_58904_().m_7260_(core.m_58899_(), core.m_58900_(), core.m_58900_(), 2);
                        core.m_6596_();
                        core.queueNotify.add(pos);
                    }
                }
                // The break sits outside the owner check, so the first core containing the
                // position ends the search even when nothing was recorded, and a second
                // overlapping core is never tried.
                break;
            }
        }
    }

    /**
     * Queues the position once, in the first core whose area accepts it. The contains check keeps
     * repeated notifications for the same spot from piling up in queueNotify.
     */
    @SubscribeEvent
    public static void onBlockNotify(BlockEvent.NeighborNotifyEvent event) {
        BlockPos pos = event.getPos();

        for (EchoCoreBE core : EchoCore.cores) {
            if (core.getArea().m_82390_(pos.m_252807_())) {                
                if (!core.queueNotify.contains(pos)) {            
                    core.queueNotify.add(pos);
                }
                break;
            }
        }
    }

    /**
     * A break event fires before the block is removed, so the broken state and the states of its
     * linked parts can still be read from the player's level.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();   
        BlockPos pos = event.getPos();   
        BlockState state = event.getState();
        Block block = state.m_60734_();
        Level level = player.m_9236_();
        BlockEntity be = level.m_7702_(pos);

        // The broken position goes first. Each branch below adds the positions that disappear
        // along with it, so their records are cleared too.
        List<BlockPos> positionsToUpdate = new ArrayList<>();
        positionsToUpdate.add(pos);

        if (block instanceof BedBlock) {
            Direction direction = state.m_61143_(BedBlock.f_54117_);
            boolean isHead = (state.m_61143_(BedBlock.f_49440_) == BedPart.HEAD);
            // The two halves sit one step apart along the bed's facing. Whether to step with or
            // against the facing depends on whether the broken half is the head.
            BlockPos otherPartPos = isHead ? pos.m_121945_(direction.m_122424_()) : pos.m_121945_(direction);
            positionsToUpdate.add(otherPartPos);

        } else if (block instanceof DoorBlock) {
            // The other half is one vertical step away, and the direction is chosen by which half
            // was broken. Double plants below use the same rule.
            boolean isLower = state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER;
            BlockPos otherPartPos = isLower ? pos.m_7494_() : pos.m_7495_();
            positionsToUpdate.add(otherPartPos);

        } else if (block instanceof DoublePlantBlock) {
            boolean isLower = state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER;
            BlockPos otherPartPos = isLower ? pos.m_7494_() : pos.m_7495_();
            positionsToUpdate.add(otherPartPos);

        } else if (block instanceof TallGrassBlock || block instanceof TallSeagrassBlock) {
            // These block classes may lack the half property, so it is tested before being read,
            // because reading a property a state lacks throws.
            if (state.m_61138_(DoublePlantBlock.f_52858_)) {
                boolean isLower = state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER;
                BlockPos otherPartPos = isLower ? pos.m_7494_() : pos.m_7495_();
                positionsToUpdate.add(otherPartPos);
            }

        } else if (block instanceof BigDripleafBlock || block instanceof BigDripleafStemBlock) {            
            // The stem scan walks one vertical way through stems and leaves, while the leaf scan
            // walks the other way through stems only. Each walk stops at the first block of
            // another kind.
            if (block instanceof BigDripleafStemBlock) {
                BlockPos checkPos = pos.m_7494_();
                BlockState checkState = level.m_8055_(checkPos);
                while (checkState.m_60734_() instanceof BigDripleafStemBlock || checkState.m_60734_() instanceof BigDripleafBlock) {
                    positionsToUpdate.add(checkPos);
                    checkPos = checkPos.m_7494_();
                    checkState = level.m_8055_(checkPos);
                }
            }
            
            if (block instanceof BigDripleafBlock) {
                BlockPos checkPos = pos.m_7495_();
                BlockState checkState = level.m_8055_(checkPos);
                while (checkState.m_60734_() instanceof BigDripleafStemBlock) {
                    positionsToUpdate.add(checkPos);
                    checkPos = checkPos.m_7495_();
                    checkState = level.m_8055_(checkPos);
                }
            }

        } else if (block == Blocks.f_50258_) {
            // горизонтальный квадрат 7x7 вокруг позиции удаления
            for (int x = -3; x <= 3; x++) {
                // Reads 49 positions on the broken block's own level, from -3 to +3 in x and z.
                // Each position holding the block compared below joins the list.
                for (int z = -3; z <= 3; z++) {
                    BlockPos checkPos = pos.m_7918_(x, 0, z);
                    BlockState checkState = level.m_8055_(checkPos);

                    if (checkState.m_60734_() == Blocks.f_50257_) {
                        positionsToUpdate.add(checkPos);
                    }
                }
            }

        } else if (block == Blocks.f_50080_ || block == Blocks.f_50723_) {
            // куб 7x7x7 вокруг позиции удаления
            for (int x = -3; x <= 3; x++) {
                // Reads 343 positions, so breaking either of these two blocks inspects up to that
                // many states around it.
                for (int y = -3; y <= 3; y++) {
                    for (int z = -3; z <= 3; z++) {
                        BlockPos checkPos = pos.m_7918_(x, y, z);
                        BlockState checkState = level.m_8055_(checkPos);

                        if (checkState.m_60734_() == Blocks.f_50142_) {
                            positionsToUpdate.add(checkPos);
                        }
                    }
                }
            }

        } else if (block instanceof PistonBaseBlock || block instanceof PistonHeadBlock) {
            // An extended base also loses its head, one step along its facing. A head always
            // points back to its base, one step against its facing. A retracted base adds nothing.
            if (block instanceof PistonBaseBlock) {
                boolean extended = state.m_61143_(PistonBaseBlock.f_60153_);
                if (extended) {
                    Direction facing = state.m_61143_(PistonBaseBlock.f_52588_);
                    BlockPos headPos = pos.m_121945_(facing);
                    positionsToUpdate.add(headPos);
                }
            } else if (block instanceof PistonHeadBlock) {
                Direction facing = state.m_61143_(PistonHeadBlock.f_52588_);
                BlockPos basePos = pos.m_121945_(facing.m_122424_());
                positionsToUpdate.add(basePos);
            }
        }

        // Each collected position is matched to its own first accepting core, so linked parts that
        // fall in different cores are cleared from each of them.
        for (BlockPos posToUpdate : positionsToUpdate) {
            for (EchoCoreBE core : EchoCore.cores) {
                if (core.getArea().m_82390_(posToUpdate.m_252807_())) {                    
                    if (core.owners.contains(player.m_20148_())) {
                        // Records are dropped only for owners. The counter is decremented using
                        // the state still present in the level, so the other half of a bed counts
                        // down its own block.
                        core.bstates.remove(posToUpdate);
                        core.bentities.remove(posToUpdate);
                        BlockState blockStateToUpdate = level.m_8055_(posToUpdate);
                        if (!blockStateToUpdate.m_60795_()) {
                            core.stats_total.decrement(Block.m_49956_(blockStateToUpdate.m_60734_().m_49966_()));
                        }
                        level.m_7260_(core.m_58899_(), core.m_58900_(), core.m_58900_(), 2);
                        core.m_6596_();
                        core.queueNotify.add(posToUpdate);
                    }
                    // Independent of ownership, a collected position holding an EchoCoreB with an
                    // EchoCoreBE drops that core from EchoCore.cores and from the Forge bus, so it
                    // stops receiving events.
                    if (level.m_8055_(posToUpdate).m_60734_() instanceof EchoCoreB) {           
                        BlockEntity beToUpdate = level.m_7702_(posToUpdate);
                        if (beToUpdate instanceof EchoCoreBE) {
                            EchoCore.cores.remove(beToUpdate);
                            MinecraftForge.EVENT_BUS.unregister(beToUpdate);
                        }
                    }
                    // Ends the core loop right after EchoCore.cores may have been changed, so that
                    // collection is not iterated any further.
                    break;
                }
            }
        }
    } 

    @SubscribeEvent
    public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
        BlockPos pos = event.getPos();
        // Only clicks on the one block compared here queue the clicked position, in the first
        // accepting core. The click event itself is left unchanged.
        if (event.getLevel().m_8055_(event.getPos()).m_60734_() == Blocks.f_50087_) {  
            for (EchoCoreBE core : EchoCore.cores) {
                if (core.getArea().m_82390_(pos.m_252807_())) {
                    core.queueNotify.add(pos);
                    break;
                }
            }
        }
    }
}
