/*
 * Checks that a core's state survives Game.reopen(). kept() joins the repair flag, area, owners,
 * stats counters, registered chests, notify queue, broken positions and block entities into one
 * string, compared before and after; bstates is compared on its own. The second test saves an area
 * for one core that covers another core's block, then checks that after reopening the covered core
 * is air, gone from EchoCore.cores and no longer rebuilds.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SavingTest {
    static final BlockPos CORE = new BlockPos(0, 64, 3), CHEST = new BlockPos(2, 64, 0);

    static String kept(EchoCoreBE c) {
        return c.isInRepairMode() + " " + c.getArea() + " " + c.owners + " " + c.stats_total + " " + c.stats_needed + " "
                + c.stats_storage + " " + c.bp_storage + " " + c.queueNotify + " " + c.bp_broken + " " + c.bentities;
    }

    /**
     * Uses the held item in the air while looking at a point, not on a block.
     */
    static void useCrystal(Vec3 at) {
        Game.lookAt(Game.player, at);
        Game.mc.gameMode.useItem(Game.player, InteractionHand.MAIN_HAND);
    }

    @Test
    void reopeningKeepsTheCoresStateAndItStillPutsBackBrokenBlocks() {
        Game.fresh();
        Config.COMMON.debug.set(true);
        Config.COMMON.realisticMode.set(false);
        Game.level().m_7731_(CHEST, Blocks.f_50087_.m_49966_(), 3);
        ((ChestBlockEntity) Game.level().m_7702_(CHEST)).setItem(0, new ItemStack(Items.OAK_PLANKS, 4));
        EchoCoreBE core = Game.placeCore(CORE);
        // Slot 1 is selected and used on the chest; the two air uses below keep the same slot, and
        // their effects are checked only through kept().
        Game.player.inventory.selected = 1;
        Game.lookAt(Game.player, CHEST.m_252807_());
        Game.useOn(CHEST, Direction.UP);
        Game.server.addPlayer("Steve").setPos(0.5, 64, -2.5);
        useCrystal(new Vec3(0.5, 65, -2.5));
        useCrystal(new Vec3(-5, 65.62, 0.5));
        // With repair off, the two stone breaks stay broken, so broken positions are part of the
        // saved state; 35 ticks pass between them.
        core.setRepair(false);
        ServerPlayer alex = Game.server.addPlayer("Alex");
        alex.setPos(20.5, 64, 20.5);
        alex.gameMode.destroyBlock(new BlockPos(5, 60, 5));
        Game.ticks(35);
        alex.gameMode.destroyBlock(new BlockPos(6, 60, 6));
        String before = kept(core);
        // The copy is taken before reopening so the old map can be compared with the reloaded one.
        HashMap<BlockPos, ?> states = new HashMap<>(core.bstates);

        Game.reopen();
        EchoCoreBE back = (EchoCoreBE) Game.level().m_7702_(CORE);
        assertEquals(before, kept(back));
        assertEquals(states, back.bstates);

        // After reopening and turning repair on, one tick rebuilds both stones and the chest
        // broken by a new Alex, with its 4 planks.
        back.setRepair(true);
        Game.server.addPlayer("Alex").gameMode.destroyBlock(CHEST);
        Game.ticks(1);
        assertEquals(Blocks.STONE, Game.level().m_8055_(new BlockPos(5, 60, 5)).m_60734_());
        assertEquals(Blocks.STONE, Game.level().m_8055_(new BlockPos(6, 60, 6)).m_60734_());
        assertEquals("4 oak_planks", ((ChestBlockEntity) Game.level().m_7702_(CHEST)).m_8020_(0).toString());
    }

    @Test
    void aCoreReopenedWithItsBlockInsideAnotherCoresAreaIsDestroyedForGood() {
        Game.fresh();
        Config.COMMON.realisticMode.set(false);
        BlockPos other = new BlockPos(70, 64, 3), grass = new BlockPos(-20, 63, 0);
        Game.placeCore(other);
        Game.placeCore(CORE);
        // saved data in which the other core's area holds this core's block
        EchoCoreBE saved = (EchoCoreBE) Game.level().m_7702_(other);
        CompoundTag area = saved.m_5995_();
        // The other core at x 70 starts with min x 38 (70 - 32); setting X0 to -10 stretches its
        // area over this core at x 0.
        area.m_128405_("X0", -10);
        saved.loadableFromClientToServer(area);
        saved.m_6596_();
        Game.reopen();
        // The finally block removes cores marked removed from the static EchoCore.cores, even when
        // an assertion fails.
        try {
            assertEquals(Blocks.AIR, Game.level().m_8055_(CORE).m_60734_());
            assertTrue(EchoCore.cores.stream().noneMatch(c -> c.m_58899_().equals(CORE)));
            // After reopening, neither the grass Alex breaks nor the core itself is rebuilt.
            Game.server.addPlayer("Alex").gameMode.destroyBlock(grass);
            Game.ticks(2);
            assertEquals(Blocks.AIR, Game.level().m_8055_(CORE).m_60734_());
            assertEquals(Blocks.AIR, Game.level().m_8055_(grass).m_60734_());
        } finally {
            EchoCore.cores.removeIf(c -> c.isRemoved());
        }
    }
}
