/*
 * Covers placing a core, its linked crystal, and rebuilding blocks that a non-owner breaks. The
 * helpers read blocks and chests, find the crystal among the first 37 inventory slots, use it on a
 * block, and add Alex as a second player who does not own the core. The tests cover placement
 * refused inside an existing area, restoring a chest's contents with it, chests added by the
 * crystal as material for rebuilding, what happens without material or with repair mode off, and
 * grass and dirt standing in for each other.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

class PlacingAndRebuildingTest {
    static final BlockPos CORE = new BlockPos(0, 64, 3), CHEST = new BlockPos(2, 64, 0), PLANKS = new BlockPos(-2, 64, 0);
    /**
     * The state id of the planks' default state, the key the core's stats counters use.
     */
    static final int PLANKS_ID = Block.m_49956_(Blocks.OAK_PLANKS.m_49966_());

    static Block block(BlockPos pos) {
        return Game.level().m_8055_(pos).m_60734_();
    }

    /**
     * Sets a chest and puts one stack in slot 0.
     */
    static ChestBlockEntity chest(BlockPos pos, ItemLike item, int count) {
        Game.level().m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        ChestBlockEntity chest = (ChestBlockEntity) Game.level().m_7702_(pos);
        chest.setItem(0, new ItemStack(item, count));
        return chest;
    }

    /**
     * Returns -1 when none of the 37 slots holds a crystal.
     */
    static int crystalSlot() {
        for (int i = 0; i < 37; i++)
            if (Game.player.inventory.m_8020_(i).m_41720_() instanceof EchoCoreCrystalI) return i;
        return -1;
    }

    static void useCrystalOn(BlockPos pos) {
        Game.player.inventory.selected = crystalSlot();
        // Looks at the block centre before use, so the crystal is aimed at that block.
        Game.lookAt(Game.player, pos.m_252807_());
        Game.useOn(pos, Direction.UP);
    }

    static ServerPlayer alex() {
        ServerPlayer alex = Game.server.addPlayer("Alex");
        // Alex stands at 20.5, 20.5, inside the default area but not an owner.
        alex.setPos(20.5, 64, 20.5);
        return alex;
    }

    @Test
    void placingACoreMakesItsOwnerAnAreaAndOneLinkedCrystalAndRefusesACoreInsideTheArea() {
        Game.fresh();
        EchoCoreBE core = Game.placeCore(CORE);
        assertEquals(EchoCore.ECHOCORE_BLOCK.get(), block(CORE));
        // The area reaches 32 blocks each way in x and z from core 0,64,3 and from y 32 to 96: x
        // -32..32, z -29..35.
        assertEquals("AABB[-32.0, 32.0, -29.0] -> [32.0, 96.0, 35.0]", core.getArea().toString());
        assertEquals(List.of(Game.player.m_20148_()), core.owners);
        int slot = crystalSlot();
        CompoundTag tag = Game.player.inventory.m_8020_(slot).m_41783_();
        assertEquals("0 64 3", tag.m_128451_("core_x") + " " + tag.m_128451_("core_y") + " " + tag.m_128451_("core_z"));

        // Breaking and re-placing the core still leaves only one crystal in the inventory.
        Game.mc.gameMode.destroyBlock(CORE);
        assertNotNull(Game.placeCore(CORE));
        long crystals = IntStream.range(0, 37)
                .filter(i -> Game.player.inventory.m_8020_(i).m_41720_() instanceof EchoCoreCrystalI).count();
        assertEquals(1, crystals);

        // 10,64,10 lies inside the first core's area, so the core is refused: null return, air, a
        // chat message and a villager "no" sound.
        BlockPos inside = new BlockPos(10, 64, 10);
        assertNull(Game.placeCore(inside));
        assertEquals(Blocks.AIR, block(inside));
        assertTrue(Game.chat(Game.player).contains("Can't place a shrine here!"));
        assertTrue(Game.level().sounds.stream().anyMatch(s -> s.contains("entity.villager.no")));
    }

    @Test
    void aNonOwnersBreakIsPutBackWithItsBlockEntityDataAtOnceWithoutRealisticMode() {
        Game.fresh();
        Config.COMMON.realisticMode.set(false);
        // The chest is filled before the core exists, so the snapshot holds its contents.
        chest(CHEST, Items.OAK_PLANKS, 5);
        Game.placeCore(CORE);
        ServerPlayer alex = alex();
        BlockPos grass = new BlockPos(5, 63, 5);
        alex.gameMode.destroyBlock(CHEST);
        alex.gameMode.destroyBlock(grass);
        // The chest is air right after the break; one tick later it is back with "5 oak_planks" in
        // slot 0.
        assertEquals(Blocks.AIR, block(CHEST));
        Game.ticks(1);
        assertEquals(Blocks.f_50440_, block(grass));
        ChestBlockEntity back = (ChestBlockEntity) Game.level().m_7702_(CHEST);
        assertEquals("5 oak_planks", back.m_8020_(0).toString());
    }

    @Test
    void theOwnersCrystalAddsAndRemovesAChestWhoseBlocksAreCountedAndFeedTheRebuilding() {
        Game.fresh();
        ChestBlockEntity chest = chest(CHEST, Items.OAK_PLANKS, 3);
        Game.level().m_7731_(PLANKS, Blocks.OAK_PLANKS.m_49966_(), 3);
        EchoCoreBE core = Game.placeCore(CORE);
        // The crystal registers the chest; 30 ticks let the core count its 3 planks in
        // stats_storage.
        useCrystalOn(CHEST);
        assertTrue(Game.chat(Game.player).contains("Chest added to echocore"));
        Game.ticks(30);
        assertEquals(3, core.stats_storage.getCount(PLANKS_ID));

        // Rebuilding the planks takes one from the chest: 3 becomes 2.
        alex().gameMode.destroyBlock(PLANKS);
        Game.ticks(1);
        assertEquals(Blocks.OAK_PLANKS, block(PLANKS));
        assertEquals(2, chest.m_8020_(0).m_41613_());

        // A second crystal use unregisters the chest and drops it from bp_storage.
        useCrystalOn(CHEST);
        assertTrue(Game.chat(Game.player).contains("Chest removed from echocore"));
        assertFalse(core.bp_storage.contains(CHEST));

        Game.ticks(1);
        assertFalse(core.queueNotify.contains(CHEST));
        // After the tick queueNotify does not hold the chest; an empty-handed use on it adds it
        // back.
        Game.hold(Game.player, Items.AIR);
        Game.useOn(CHEST, Direction.UP);
        assertTrue(core.queueNotify.contains(CHEST));
    }

    @Test
    void withoutMaterialABrokenBlockStaysNeededAndWithRepairModeOffNothingIsPutBack() {
        Game.fresh();
        Game.level().m_7731_(PLANKS, Blocks.OAK_PLANKS.m_49966_(), 3);
        EchoCoreBE core = Game.placeCore(CORE);
        // There is no chest to draw from, so 40 ticks leave the planks as air and stats_needed
        // holds 1.
        alex().gameMode.destroyBlock(PLANKS);
        Game.ticks(40);
        assertEquals(Blocks.AIR, block(PLANKS));
        assertEquals(1, core.stats_needed.getCount(PLANKS_ID));

        // With realistic mode off but repair off, nothing is rebuilt; turning repair back on
        // rebuilds within one tick.
        Config.COMMON.realisticMode.set(false);
        core.setRepair(false);
        Game.ticks(5);
        assertEquals(Blocks.AIR, block(PLANKS));
        core.setRepair(true);
        Game.ticks(1);
        assertEquals(Blocks.OAK_PLANKS, block(PLANKS));
    }

    @Test
    void grassAndDirtStandForEachOtherInTheScanAndInTheChests() {
        Game.fresh();
        ChestBlockEntity chest = chest(CHEST, Items.DIRT, 2);
        Game.placeCore(CORE);
        useCrystalOn(CHEST);
        // The grass and dirt positions are swapped: each gets the other kind of block.
        BlockPos grass = new BlockPos(4, 63, 4), dirt = new BlockPos(4, 62, 5), broken = new BlockPos(6, 63, 6);
        Game.level().m_7731_(grass, Blocks.f_50493_.m_49966_(), 3);
        Game.level().m_7731_(dirt, Blocks.f_50440_.m_49966_(), 3);
        Game.ticks(2);
        assertEquals(Blocks.f_50493_, block(grass));
        assertEquals(Blocks.f_50440_, block(dirt));
        // The swapped blocks stay and the chest keeps 2 dirt, so the swap is not treated as
        // damage.
        assertEquals(2, chest.m_8020_(0).m_41613_());

        alex().gameMode.destroyBlock(broken);
        Game.ticks(1);
        // The broken block comes back as the same block now at the dirt position, and one dirt
        // leaves the chest: 2 becomes 1.
        assertEquals(Blocks.f_50440_, block(broken));
        assertEquals(1, chest.m_8020_(0).m_41613_());
    }
}
