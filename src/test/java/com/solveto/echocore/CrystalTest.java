/*
 * Drives the echo crystal end to end. Using it on a core links it. Aiming it at a player toggles
 * that player as an owner of the linked core. Aiming at an area face, or using it on a block,
 * moves one face of the area. It reports chat errors for an unlinked crystal, a non-owner or a
 * missing core. The tests also cover the getHitFace ray helper and the copy of area, owners and
 * counts held by the client's core. Several tests select slot 1 right after placeCore and use it
 * as a crystal already linked to that core.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CrystalTest {
    static final BlockPos CORE = new BlockPos(3, 64, 0);

    /**
     * Uses the held item without a block target, so the crystal acts on whatever the player's look
     * ray meets.
     */
    static void useInAir() {
        Game.mc.gameMode.useItem(Game.player, InteractionHand.MAIN_HAND);
    }

    static ServerPlayer alexAt(double x, double z) {
        // A second server-side player whose UUID is what the ownership toggle adds and removes.
        ServerPlayer alex = Game.server.addPlayer("Alex");
        alex.setPos(x, 64, z);
        return alex;
    }

    @Test
    void crystalLinksTogglesOwnersAndMovesOrGrowsTheArea() {
        Game.fresh();
        ServerPlayer alex = alexAt(-2.5, 0.5);
        EchoCoreBE core = Game.placeCore(CORE);
        ItemStack crystal = Game.hold(Game.player, EchoCore.ECHOCORE_RELIC_ITEM.get());
        Game.lookAt(Game.player, CORE.m_252807_());
        Game.useOn(CORE, Direction.WEST);
        assertEquals(CORE, EchoCoreCrystalI.getCorePos(crystal));
        assertTrue(Game.chat(Game.player).contains("Echocrystal and echocore linked !"));

        Game.lookAt(Game.player, new Vec3(-2.5, 65, 0.5));
        useInAir();
        // f_82288_ holds the area's minimum x, as the toString checks further down confirm.
        assertTrue(core.owners.contains(alex.m_20148_()));
        useInAir();
        assertFalse(core.owners.contains(alex.m_20148_()));
        // Alex gets exactly one message per toggle, in order.
        assertEquals(List.of("Dev added you to an echocore!", "Dev removed you from an echocore!"), Game.chat(alex));
        assertTrue(Game.chat(Game.player).containsAll(List.of("Alex was added to the echocore!", "Alex was removed from the echocore!")));

        alex.setPos(20.5, 64, 20.5);
        // Alex has moved off the ray, so this use hits the west face instead; the face moves from
        // the default 3 - 32 = -29 to -1.
        Game.lookAt(Game.player, new Vec3(-10, 65.62, 0.5));
        useInAir();
        assertEquals(-1, core.getArea().f_82288_);
        Game.lookAt(Game.player, new Vec3(-2.5, 64, 0.5));
        Game.useOn(new BlockPos(-3, 63, 0), Direction.UP);
        // Using the crystal on the top of the block at x -3 puts min x at that block's own edge,
        // -3, so the block is inside the area.
        assertEquals(-3, core.getArea().f_82288_);
        Game.player.setPos(33.5, 64, 0.5);
        Game.lookAt(Game.player, new Vec3(35.5, 64, 0.5));
        Game.useOn(new BlockPos(35, 63, 0), Direction.UP);
        // For the east face the block at x 35 is included by setting max x to its far edge, 35 + 1
        // = 36.
        assertEquals(36, core.getArea().f_82291_);
        Game.player.setPos(0.5, 64, 40.5);
        useInAir();
        // From z 40.5 (block 40), max z becomes 41, so the player's block is included; min z keeps
        // its default 0 - 32.
        assertEquals("AABB[-3.0, 32.0, -32.0] -> [36.0, 96.0, 41.0]", core.getArea().toString());
    }

    @Test
    void northAndDownFacesMovedFromInsideKeepThePlayersBlockInTheAreaAndNoFaceInSightMovesNone() {
        Game.fresh();
        Game.level().m_7731_(new BlockPos(20, 79, 0), Blocks.STONE.m_49966_(), 3);
        EchoCoreBE core = Game.placeCore(new BlockPos(20, 80, 0));
        Game.player.inventory.selected = 1;
        Game.player.setPos(0.5, 64, -3.5);
        Game.lookAt(Game.player, new Vec3(0.5, 65.62, -20));
        useInAir();
        // From z -3.5 (block -4) looking north, min z becomes -5, past the player's block.
        assertEquals(-5, core.getArea().f_82290_);
        Game.player.setPos(0.5, 75, 0.5);
        Game.lookAt(Game.player, new Vec3(0.5, 0, 0.5));
        useInAir();
        // From y 75 looking down, min y becomes 74.
        assertEquals(74, core.getArea().f_82289_);
        String area = core.getArea().toString();
        Game.player.setPos(0.5, 111, 0.5);
        Game.lookAt(Game.player, new Vec3(0.5, 200, 0.5));
        useInAir();
        // Looking straight up from y 111 leaves every face as it was.
        assertEquals(area, core.getArea().toString());
    }

    @Test
    void crystalTellsUnlinkedNotOwnedAndCoreGoneAndChangesNothing() {
        Game.fresh();
        ServerPlayer alex = alexAt(0.5, 36.5);
        EchoCoreBE core = Game.placeCore(CORE);
        String area = core.getArea().toString();
        Game.hold(Game.player, EchoCore.ECHOCORE_RELIC_ITEM.get());
        // The local player's new crystal is unlinked, so only the "not linked" message appears.
        useInAir();
        ItemStack crystal = Game.hold(alex, EchoCore.ECHOCORE_RELIC_ITEM.get());
        EchoCoreCrystalI.setCorePos(crystal, CORE);
        alex.gameMode.useItem(InteractionHand.MAIN_HAND);
        Game.lookAt(alex, new Vec3(0.5, 64, 38.5));
        // Alex does not own the core, and this block use adds no chat line, as the two-message
        // assertion below shows.
        alex.gameMode.useItemOn(InteractionHand.MAIN_HAND, MultiPlayerGameMode.hit(new BlockPos(0, 63, 38), Direction.UP));
        EchoCoreCrystalI.setCorePos(crystal, new BlockPos(40, 64, 40));
        alex.gameMode.useItem(InteractionHand.MAIN_HAND);
        assertEquals(List.of("This crystal is not linked to any echocore"), Game.chat(Game.player));
        assertEquals(List.of("You do not own this echocore", "This crystal is linked to an echocore that doesn't exist anymore"),
                Game.chat(alex));
        assertEquals(area, core.getArea().toString());
        // Owners still hold only the player who placed the core.
        assertEquals(List.of(Game.player.m_20148_()), core.owners);
    }

    @Test
    void lookedAtPlayerCountsOnlyWhenStrictlyCloserThanTheBlockHit() {
        Game.fresh();
        EchoCoreBE core = Game.placeCore(new BlockPos(0, 64, -3));
        Game.level().m_7731_(new BlockPos(2, 65, 0), Blocks.STONE.m_49966_(), 3);
        // Alex's box is 0.6 wide, so at x 2.7 it spans 2.4..3.0. The ray from x 3.5 meets it at x
        // 3.0, the same distance as the stone's east face, which is not closer, so Alex is not
        // added.
        ServerPlayer alex = alexAt(2.7, 0.5);
        Game.player.inventory.selected = 1;
        Game.player.setPos(3.5, 64, 0.5);
        Game.lookAt(Game.player, new Vec3(0, 65.62, 0.5));
        useInAir();
        assertFalse(core.owners.contains(alex.m_20148_()));
        // At x 2.71 the box reaches 3.01, which the ray meets before the stone, so Alex is toggled
        // in.
        alex.setPos(2.71, 64, 0.5);
        useInAir();
        assertTrue(core.owners.contains(alex.m_20148_()));
    }

    @Test
    void hitFaceIsTheFaceNearestWhereTheRayEntersOrLeavesTheArea() {
        Game.fresh();
        EchoCoreCrystalI item = (EchoCoreCrystalI) EchoCore.ECHOCORE_RELIC_ITEM.get();
        AABB bb = new AABB(0, 0, 0, 10, 10, 10);
        Vec3 mid = new Vec3(5, 5, 5);
        // A segment from from to to, the expected face, and the expected squared distance from
        // from to where the ray enters or leaves the box.
        record Case(Vec3 from, Vec3 to, Direction face, float d2) {}
        // The fourth case leaves through x 10 at t = 5/15, with z = 5 + 1 = 6, so d2 = 25 + 1 =
        // 26. The fifth leaves through y 0 at t = 5/25, with x = 4.8, so d2 = 0.04 + 25 = 25.04.
        for (Case c : List.of(
                new Case(new Vec3(-5, 5, 5), new Vec3(20, 5, 5), Direction.WEST, 25),
                new Case(new Vec3(5, 15, 5), new Vec3(5, -20, 5), Direction.UP, 25),
                new Case(mid, new Vec3(5, 5, 50), Direction.SOUTH, 25),
                new Case(mid, new Vec3(20, 5, 8), Direction.EAST, 26),
                new Case(mid, new Vec3(4, -20, 5), Direction.DOWN, 25.04f))) {
            EchoCoreCrystalI.HitFaceInfo info = item.getHitFace(bb, c.from, c.to);
            assertEquals(c.face, info.direction, c.toString());
            assertEquals(c.d2, info.distance2, 1e-3, c.toString());
        }
        // A ray pointing away from the box, and one passing above it at y 15, both give null.
        assertNull(item.getHitFace(bb, new Vec3(-5, 5, 5), new Vec3(-20, 5, 5)));
        assertNull(item.getHitFace(bb, new Vec3(-5, 15, 5), new Vec3(20, 15, 5)));
    }

    @Test
    void clientCopyShowsServerAreaOwnersCountsAndStorages() {
        Game.fresh();
        ServerPlayer alex = alexAt(-2.5, 0.5);
        EchoCoreBE core = Game.placeCore(CORE);
        BlockPos chest = new BlockPos(0, 64, 2);
        Game.level().m_7731_(chest, Blocks.f_50087_.m_49966_(), 3);
        ((ChestBlockEntity) Game.level().m_7702_(chest)).setItem(0, new ItemStack(Items.DIRT, 5));
        // Breaking stone inside the area registers one needed stone block.
        alex.gameMode.destroyBlock(new BlockPos(5, 60, 5));
        Game.player.inventory.selected = 1;
        Game.lookAt(Game.player, new Vec3(-2.5, 65, 0.5));
        useInAir();
        Game.lookAt(Game.player, chest.m_252807_());
        // Using the crystal on the chest records it as a storage of the core.
        Game.useOn(chest, Direction.UP);
        Game.player.setPos(0.5, 64, 40.5);
        useInAir();
        // Runs 70 server and client ticks before the client copy is read.
        Game.ticks(70);
        EchoCoreBE client = Game.clientCore(CORE);
        // Min x is the default 3 - 32 = -29, and max z is 41 from the use at z 40.5.
        assertEquals("AABB[-29.0, 32.0, -32.0] -> [35.0, 96.0, 41.0]", client.getArea().toString());
        // Owners keep insertion order: the placer, then Alex.
        assertEquals(List.of(Game.player.m_20148_(), alex.m_20148_()), client.owners);
        assertEquals(core.stats_total, client.stats_total);
        assertEquals(1, client.stats_needed.get(Block.m_49956_(Blocks.STONE.m_49966_())));
        // The 5 dirt items in the chest appear as a storage count of 5.
        assertEquals(5, client.stats_storage.get(Block.m_49956_(Blocks.f_50493_.m_49966_())));
        assertEquals(core.bp_storage, client.bp_storage);
        assertEquals(java.util.Set.of(chest), client.bp_storage);
    }
}
