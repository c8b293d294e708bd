/*
 * Checks how blocks an owner places or breaks inside a core's area enter and leave the core's
 * snapshot (bstates) and its per-block totals (stats_total). The first test places and breaks a
 * plank and a bed with realistic mode off, then waits to show the owner's breaks are not put back.
 * The second builds multi-part blocks before the core exists, so the core's first scan takes them
 * in. It then breaks one part of each and reads which positions the snapshot still holds.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.Test;

class OwnersBuildTest {
    static final BlockPos CORE = new BlockPos(0, 64, 3);

    static int total(EchoCoreBE core, Block block) {
        // Counts are looked up by the state id of the block's default state.
        return core.stats_total.getCount(Block.m_49956_(block.m_49966_()));
    }

    static void place(ItemLike item, BlockPos pos) {
        Game.hold(Game.player, item);
        // Uses the item on the top face of the block below, so the new block lands at pos.
        Game.useOn(pos.m_7495_(), Direction.UP);
    }

    static void set(BlockPos pos, BlockState state) {
        Game.level().m_7731_(pos, state, 3);
    }

    @Test
    void anOwnersPlacedBlocksJoinTheSnapshotAndTotalsAndBrokenOnesLeaveItForGood() {
        Game.fresh();
        Config.COMMON.realisticMode.set(false);
        EchoCoreBE core = Game.placeCore(CORE);
        BlockPos planks = new BlockPos(2, 64, 0), foot = new BlockPos(-3, 64, -3);
        place(Items.OAK_PLANKS, planks);
        place(Items.RED_BED, foot);
        // The head is one step from the foot in the facing direction read from the placed bed.
        BlockPos head = foot.m_121945_(Game.level().m_8055_(foot).m_61143_(BedBlock.f_54117_));
        assertEquals(Blocks.OAK_PLANKS.m_49966_(), core.bstates.get(planks));
        assertEquals(Blocks.RED_BED, core.bstates.get(foot).m_60734_());
        assertEquals(Game.level().m_8055_(head), core.bstates.get(head));
        String placed = total(core, Blocks.OAK_PLANKS) + " " + total(core, Blocks.RED_BED);

        // Breaking the foot removes the head from the snapshot too.
        Game.mc.gameMode.destroyBlock(planks);
        Game.mc.gameMode.destroyBlock(foot);
        assertFalse(core.bstates.containsKey(planks) || core.bstates.containsKey(foot) || core.bstates.containsKey(head));
        // Five ticks pass with realistic mode off, yet both places stay air, so an owner's break
        // is not rebuilt.
        Game.ticks(5);
        assertEquals(Blocks.AIR, Game.level().m_8055_(planks).m_60734_());
        assertEquals(Blocks.AIR, Game.level().m_8055_(foot).m_60734_());
        // "1 2" means the plank was counted once and the bed twice, once per half; both totals
        // fall to 0 after the breaks.
        assertEquals("1 2 -> 0 0", placed + " -> " + total(core, Blocks.OAK_PLANKS) + " " + total(core, Blocks.RED_BED));
    }

    /**
     * Every structure sits on the z = -8 row, so x and y alone name each part.
     */
    static BlockPos at(int x, int y) {
        return new BlockPos(x, y, -8);
    }

    @Test
    void anOwnersBreakTakesTheLinkedPartsOutOfTheSnapshot() {
        Game.fresh();
        BlockState upper = Blocks.OAK_DOOR.m_49966_().setValue(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);
        set(at(-10, 64), Blocks.OAK_DOOR.m_49966_());
        set(at(-10, 65), upper);
        set(at(-8, 64), Blocks.TALL_GRASS.m_49966_());
        set(at(-8, 65), Blocks.TALL_GRASS.m_49966_().setValue(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER));
        BlockState bed = Blocks.RED_BED.m_49966_().setValue(BedBlock.f_54117_, Direction.EAST);
        set(at(-6, 64), bed);
        set(at(-5, 64), bed.setValue(BedBlock.f_49440_, BedPart.HEAD));
        // The first dripleaf column has stems at 64 to 66 under a leaf at 67; the second has stems
        // at 64 and 65 under a leaf at 66.
        for (int y = 64; y < 67; y++) set(at(-3, y), Blocks.BIG_DRIPLEAF_STEM.m_49966_());
        set(at(-3, 67), Blocks.BIG_DRIPLEAF.m_49966_());
        set(at(-1, 64), Blocks.BIG_DRIPLEAF_STEM.m_49966_());
        set(at(-1, 65), Blocks.BIG_DRIPLEAF_STEM.m_49966_());
        set(at(-1, 66), Blocks.BIG_DRIPLEAF.m_49966_());
        // Two extended pistons, one facing east with its head at x 2 and one facing up with its
        // head at y 65.
        BlockState piston = Blocks.PISTON.m_49966_().setValue(PistonBaseBlock.f_60153_, true);
        set(at(1, 64), piston.setValue(PistonBaseBlock.f_52588_, Direction.EAST));
        set(at(2, 64), Blocks.PISTON_HEAD.m_49966_().setValue(PistonBaseBlock.f_52588_, Direction.EAST));
        set(at(4, 64), piston.setValue(PistonBaseBlock.f_52588_, Direction.UP));
        set(at(4, 65), Blocks.PISTON_HEAD.m_49966_().setValue(PistonBaseBlock.f_52588_, Direction.UP));
        set(at(6, 64), Blocks.f_50080_.m_49966_());
        for (int y = 65; y < 69; y++) set(at(6, y), Blocks.f_50142_.m_49966_());
        set(at(9, 64), Blocks.f_50258_.m_49966_());
        set(at(12, 64), Blocks.f_50257_.m_49966_());
        set(at(13, 64), Blocks.f_50257_.m_49966_());
        set(at(9, 65), Blocks.f_50257_.m_49966_());
        // The core is placed after everything is built, so its first scan takes all of it into the
        // snapshot.
        EchoCoreBE core = Game.placeCore(CORE);

        // One part of each structure is broken: door top, grass bottom, bed head, the middle stem
        // of the first dripleaf, the second dripleaf's leaf, the east piston base, the up piston's
        // head, and the bases at x 6 and x 9.
        for (BlockPos broken : List.of(at(-10, 65), at(-8, 64), at(-5, 64), at(-3, 65), at(-1, 66), at(1, 64), at(4, 65), at(6, 64), at(9, 64)))
            Game.mc.gameMode.destroyBlock(broken);
        StringBuilder kept = new StringBuilder();
        for (int x = -10; x < 14; x++)
            for (int y = 64; y < 69; y++)
                if (core.bstates.containsKey(at(x, y))) kept.append(x).append(',').append(y).append(' ');
        // Only these four positions remain; no other position in the scanned range is still in the
        // snapshot. The stem at -3,64 stays below the broken one at 65, and 6,68 stays at the top
        // of its column.
        assertEquals("-3,64 6,68 9,65 13,64 ", kept.toString());
        // Only 6,68 of the four blocks set at x 6 from y 65 to 68 is still counted.
        assertEquals(1, total(core, Blocks.f_50142_));
    }
}
