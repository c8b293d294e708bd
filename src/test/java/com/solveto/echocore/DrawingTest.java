/*
 * Checks what the client draws for a core by reading Game.frame(), one text line per draw call,
 * for screen text, vertex batches, 3D text marks, particles and debug boxes. It also checks the
 * client core's lastRestorePos and lastRestoreTime after a restore or a placement. Drawing depends
 * on the selected slot, the camera type and the debug setting, which the tests switch between
 * frames.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class DrawingTest {
    static final BlockPos CORE = new BlockPos(2, 64, 0);
    /**
     * A single character written as a UTF-16 surrogate pair, used as the text of the marks that
     * are counted.
     */
    static final String GHOST = "\uD83D\uDC7B";

    /**
     * Expects a linked crystal to be selected; the chest is registered by using the crystal on it
     * from standZ, then the player goes back to (0.5, 64, 0.5).
     */
    static void addChest(BlockPos chest, double standZ) {
        Game.level().m_7731_(chest, Blocks.f_50087_.m_49966_(), 3);
        Game.player.setPos(0.5, 64, standZ);
        Game.lookAt(Game.player, chest.m_252807_());
        Game.useOn(chest, Direction.UP);
        Game.player.setPos(0.5, 64, 0.5);
    }

    /** The text3d marks drawn with the given text and colour within 0.5 block sideways and 0.1 up of a point. */
    static long marks(List<String> frame, String text, String color, double x, double y, double z) {
        return frame.stream().filter(l -> l.startsWith("text3d \"" + text + "\" ") && l.endsWith(color)).filter(l -> {
            // Skips the closing quote and the following space, leaving x, y, z and then the
            // colour.
            String[] p = l.substring(l.lastIndexOf('"') + 2).split(" ");
            return Math.abs(Double.parseDouble(p[0]) - x) < 0.5 && Math.abs(Double.parseDouble(p[1]) - y) < 0.1
                    && Math.abs(Double.parseDouble(p[2]) - z) < 0.5;
        }).count();
    }

    static ServerPlayer alex() {
        ServerPlayer alex = Game.server.addPlayer("Alex");
        alex.setPos(-2.5, 64, 0.5);
        return alex;
    }

    @Test
    void holdingLinkedCrystalDrawsTextAreaParticlesBeamGhostAndNearChestIcons() {
        Game.fresh();
        Game.placeCore(CORE);
        // Taken before the crystal is selected, then compared at the end with a frame drawn after
        // the player switches back to slot 0.
        List<String> none = Game.frame();
        Game.player.inventory.selected = 1;
        addChest(new BlockPos(0, 64, 3), 0.5);
        addChest(new BlockPos(0, 64, 25), 22.5);
        // In first person the mark above the player's own position is not drawn; it appears once
        // the camera is third person.
        assertEquals(0, marks(Game.frame(), GHOST, "#32a6a8", 0.5, 66.3, 0.5));
        Game.mc.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        List<String> f = Game.frame();
        assertTrue(f.contains("text \"You are holding an EchoCrystal!\" 120,34 #ffffff"));
        assertTrue(f.contains("vertices entity_translucent_emissive(echocore:textures/rays.png) 24"));
        assertTrue(f.contains("vertices lightning 32"));
        assertEquals(1, marks(f, GHOST, "#32a6a8", 0.5, 66.3, 0.5));
        assertEquals(1, marks(f, GHOST, "#03dffc", 0.5, 65.5, 3.5));
        // The chest at z 3 gets a mark but the one at z 25 does not, with the player at z 0.5.
        assertEquals(0, marks(f, GHOST, "#03dffc", 0.5, 65.5, 25.5));

        List<String> particles = new ArrayList<>();
        // Particle lines are gathered over five frames, and the test needs at least one.
        for (int i = 0; i < 5; i++) Game.frame().stream().filter(l -> l.startsWith("particle ")).forEach(particles::add);
        assertFalse(particles.isEmpty());
        for (String p : particles) {
            String[] v = p.split(" ");
            double x = Double.parseDouble(v[2]), y = Double.parseDouble(v[3]), z = Double.parseDouble(v[4]);
            // Every particle lies on one of the six planes of the default area: x 2 ∓ 32, y 32 or
            // 96, z ∓ 32.
            assertTrue(x == -30 || x == 34 || y == 32 || y == 96 || z == -32 || z == 32, p);
        }

        Game.player.inventory.selected = 0;
        assertEquals(none, Game.frame());
        assertTrue(none.isEmpty(), String.join("\n", none));
    }

    @Test
    void debugDrawsQueuedBrokenAndStorageBoxesOnlyWhenOn() {
        Game.fresh();
        Config.COMMON.debug.set(true);
        ServerPlayer alex = alex();
        Game.placeCore(CORE);
        alex.gameMode.destroyBlock(new BlockPos(5, 60, 5));
        // 31 ticks pass after the break before the boxes are checked.
        Game.ticks(31);
        Game.player.inventory.selected = 1;
        addChest(new BlockPos(0, 64, 3), 0.5);
        List<String> f = Game.frame();
        // Two boxes are at the chest, one exact and one grown by 0.002 on each side, and one grown
        // box is at the broken block (5, 60, 5).
        for (String box : List.of("0.000 64.000 3.000 1.000 65.000 4.000", "4.998 59.998 4.998 6.002 61.002 6.002",
                "-0.002 63.998 2.998 1.002 65.002 4.002"))
            assertTrue(f.stream().anyMatch(l -> l.startsWith("lines box " + box)), box + "\n" + String.join("\n", f));
        Config.COMMON.debug.set(false);
        // With debug off, no line boxes are drawn at all.
        assertTrue(Game.frame().stream().noneMatch(l -> l.startsWith("lines")));
    }

    @Test
    void restoredBlockBecomesTheBeamStartOnTheClient() {
        Game.fresh();
        Config.COMMON.realisticMode.set(false);
        ServerPlayer alex = alex();
        Game.placeCore(CORE);
        long t0 = System.currentTimeMillis();
        // With realistic mode off, the broken block is back after two ticks.
        alex.gameMode.destroyBlock(new BlockPos(5, 63, 5));
        Game.ticks(2);
        EchoCoreBE client = Game.clientCore(CORE);
        assertEquals(Blocks.f_50440_, Game.mc.f_91073_.m_8055_(new BlockPos(5, 63, 5)).m_60734_());
        // The client records the centre of the restored block.
        assertEquals("(5.5, 63.5, 5.5)", client.lastRestorePos.toString());
        assertTrue(client.lastRestoreTime >= t0 && client.lastRestoreTime <= System.currentTimeMillis());
    }

    @Test
    void clientPlacementInsideAreaPrintsAndBecomesTheBeamStart() {
        Game.fresh();
        Game.placeCore(CORE);
        EchoCoreBE client = Game.clientCore(CORE);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to catch the placement printout and is restored in finally even if
        // the use throws.
        System.setOut(new PrintStream(printed, true));
        long t0 = System.currentTimeMillis();
        try {
            Game.hold(Game.player, Items.OAK_PLANKS);
            Game.useOn(new BlockPos(1, 63, 2), Direction.UP);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Block placed at: 1, 64, 2"), printed.toString());
        assertEquals("(1.5, 64.5, 2.5)", client.lastRestorePos.toString());
        assertTrue(client.lastRestoreTime >= t0 && client.lastRestoreTime <= System.currentTimeMillis());
        Game.hold(Game.player, Items.OAK_PLANKS);
        Game.useOn(new BlockPos(0, 63, 40), Direction.UP);
        // A plank placed at z 40, outside the default area's max z of 32, leaves the recorded
        // position unchanged.
        assertEquals("(1.5, 64.5, 2.5)", client.lastRestorePos.toString());
    }
}
