/*
 * Tests how a core's area is cut back when it would overlap another core's area, reaching it
 * through the crystal, through direct setArea calls and through the core's edit screen. Each test
 * starts from Game.fresh(), places cores with Game.placeCore, changes one area, then checks
 * getArea().toString() or that a core was removed. The assertions show the default area of a core
 * at (0, 64, 3) as x -32..32, y 32..96, z -29..35, so the default spans 32 blocks on each side in
 * x and z.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class AreaRulesTest {
    static final BlockPos A = new BlockPos(0, 64, 3), B = new BlockPos(70, 64, 3);

    static void useCrystalOf(BlockPos core, double x, double z, float yRot, float xRot) {
        // Scans all 36 inventory slots for a crystal linked to core; if several match, the last
        // one stays selected, and if none matches the selection is left unchanged.
        for (int i = 0; i < 36; i++)
            if (Game.player.inventory.m_8020_(i).m_41720_() instanceof EchoCoreCrystalI
                    && EchoCoreCrystalI.getCorePos(Game.player.inventory.m_8020_(i)).equals(core))
                Game.player.inventory.selected = i;
        // The height is fixed at 64, so callers choose only x and z; yaw and pitch then aim the
        // use.
        Game.player.setPos(x, 64, z);
        Game.player.setYRot(yRot);
        Game.player.setXRot(xRot);
        Game.mc.gameMode.useItem(Game.player, InteractionHand.MAIN_HAND);
    }

    static void assertDestroyed(EchoCoreBE core) {
        // A destroyed core leaves air at its position and is no longer in the shared
        // EchoCore.cores collection.
        assertEquals(Blocks.AIR, Game.level().m_8055_(core.m_58899_()).m_60734_());
        assertFalse(EchoCore.cores.contains(core));
    }

    @Test
    void anAreaGrownIntoAnotherCoresAreaShrinksAlongTheLeastOverlapAndAlwaysHoldsItsCore() {
        Game.fresh();
        EchoCoreBE a = Game.placeCore(A);
        Game.placeCore(B);
        useCrystalOf(A, 80.5, 3.5, 0, -90);
        // Looking straight up from x 80.5 grows a toward B, but B at x 70 has a default area
        // starting at 70 - 32 = 38, so a's max x stops at 38.
        assertEquals("AABB[-32.0, 32.0, -29.0] -> [38.0, 96.0, 35.0]", a.getArea().toString());
        useCrystalOf(A, 10.5, 3.5, 90, 0);
        // The second use would pull the west face past a's own block; min x stops at 0, the core's
        // column.
        assertEquals("AABB[0.0, 32.0, -29.0] -> [38.0, 96.0, 35.0]", a.getArea().toString());
    }

    @Test
    void theShrinkTakesTheSideAwayFromTheOtherCoreOnEachAxis() {
        Game.fresh();
        EchoCoreBE a = Game.placeCore(A);
        Game.placeCore(new BlockPos(0, 150, 3));
        Game.placeCore(new BlockPos(0, 64, -80));
        a.setArea(new AABB(-32, 32, -29, 32, 130, 35));
        // Growing up to y 130 meets the area of the core at y 150, so only the top comes down, to
        // 117, and the bottom at 32 stays.
        assertEquals("AABB[-32.0, 32.0, -29.0] -> [32.0, 117.0, 35.0]", a.getArea().toString());
        a.setArea(new AABB(-32, 32, -60, 32, 117, 35));
        // The core at z -80 has a default area ending at -80 + 32 = -48, so a's min z is raised
        // from -60 to -48.
        assertEquals("AABB[-32.0, 32.0, -48.0] -> [32.0, 117.0, 35.0]", a.getArea().toString());
    }

    @Test
    void aCoreWhoseShrunkAreaLosesItsBlockIsDestroyed() {
        Game.fresh();
        Game.placeCore(A);
        EchoCoreBE b = Game.placeCore(B);
        // b overlaps A's default area by 42 blocks in x, 64 in y and 32 in z; cutting along z
        // would push b's min z past 35, beyond b's own z of 3, and the test expects b to be
        // destroyed.
        b.setArea(new AABB(-10, 32, 3, 102, 96, 80));
        assertDestroyed(b);
    }

    @Test
    void aBlocksTabEditThatGrowsIntoAnotherCoresAreaIsCut() {
        Game.fresh();
        Game.placeCore(A);
        BlockPos b = new BlockPos(70, 64, 40);
        EchoCoreBE core = Game.placeCore(b);
        Game.player.setPos(70.5, 64, 42.5);
        // Using the core block opens its screen; the loop then clicks fields 0 and 4, erases two
        // characters from each and types the new value.
        Game.useOn(b, Direction.UP);
        for (int[] edit : new int[][] {{0, 75}, {4, 40}}) {
            ScreensTest.click(ScreensTest.fields().get(edit[0]));
            ScreensTest.erase(2);
            ScreensTest.type(String.valueOf(edit[1]));
        }
        // The typed 75 gives min x 70 - 75 = -5, which reaches into A's area; the overlap is
        // removed by raising min z to 35, A's max z.
        assertEquals("AABB[-5.0, 32.0, 35.0] -> [102.0, 96.0, 72.0]", core.getArea().toString());
    }
}
