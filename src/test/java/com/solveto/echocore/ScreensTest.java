/*
 * Drives the core's client screens with clicks, key presses, typed characters and scrolling. It
 * reads results from the lines Game.frame() returns ("item ..." and "text ..." entries with
 * coordinates and colour) and from the core's own fields. The helpers find widgets by exact label,
 * edit boxes in screen order, and the first selection list, and click at a widget's centre. The
 * tests cover opening and closing the screens, the Blocks tab's counts, sorting and buttons, the
 * Owners tab, the Options tab, and the build directions screen.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import com.solveto.echocore.screens.*;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

class ScreensTest {
    static final BlockPos CORE = new BlockPos(2, 64, 0);

    /**
     * An owner's use on the core opens BlocksScreen.
     */
    static EchoCoreBE openCore() {
        EchoCoreBE core = Game.placeCore(CORE);
        Game.useOn(CORE, Direction.UP);
        return core;
    }

    static AbstractWidget widget(String label) {
        // Throws if no widget has exactly this label.
        return Game.mc.screen.m_6702_().stream().filter(w -> w instanceof AbstractWidget a
                && a.getMessage().getString().equals(label)).map(w -> (AbstractWidget) w).findFirst().orElseThrow();
    }

    static List<EditBox> fields() {
        return Game.mc.screen.m_6702_().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
    }

    static void click(AbstractWidget w) {
        // Clicks with button 0 at the widget's centre.
        Game.mc.screen.m_6375_(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.getHeight() / 2.0, 0);
    }

    static void type(String s) {
        for (char c : s.toCharArray()) Game.mc.screen.m_5534_(c, 0);
    }

    static void erase(int n) {
        // Sends the same key press n times; the tests call it to clear characters before type().
        for (int i = 0; i < n; i++) Game.mc.screen.m_7933_(259, 0, 0);
    }

    static AbstractSelectionList<?> list() {
        return (AbstractSelectionList<?>) Game.mc.screen.m_6702_().stream()
                .filter(w -> w instanceof AbstractSelectionList).findFirst().orElseThrow();
    }

    static String firstRowItem() {
        return Game.frame().stream().filter(l -> l.startsWith("item ")).findFirst().orElseThrow();
    }

    @Test
    void ownerRightClickOpensBlocksTabTabsSwitchAndEClosesUnlessTyping() {
        Game.fresh();
        openCore();
        assertInstanceOf(BlocksScreen.class, Game.mc.screen);
        assertEquals(List.of("sound minecraft:block.ender_chest.open at BlockPos{x=0, y=64, z=0}"), Game.mc.f_91073_.sounds);
        click(widget("Owners"));
        assertInstanceOf(OwnersScreen.class, Game.mc.screen);
        click(widget("Options"));
        assertInstanceOf(OptionsScreen.class, Game.mc.screen);
        click(widget("Blocks"));
        assertInstanceOf(BlocksScreen.class, Game.mc.screen);
        // While the edit box has focus the key leaves the screen open; after clicking the Blocks
        // tab the same key closes it.
        click(fields().get(0));
        Game.mc.screen.m_7933_(69, 0, 0);
        assertNotNull(Game.mc.screen);
        click(widget("Blocks"));
        Game.mc.screen.m_7933_(69, 0, 0);
        assertNull(Game.mc.screen);

        // With slot 1 selected, using the core opens no screen.
        Game.player.inventory.selected = 1;
        Game.useOn(CORE, Direction.UP);
        assertNull(Game.mc.screen);

        // Alex places a second core at z 40, outside the first area; the local player does not own
        // it, so using it opens nothing.
        ServerPlayer alex = Game.server.addPlayer("Alex");
        Game.hold(alex, EchoCore.ECHOCORE_BLOCK_ITEM.get());
        BlockPos other = new BlockPos(2, 64, 40);
        alex.gameMode.useItemOn(InteractionHand.MAIN_HAND, MultiPlayerGameMode.hit(other.m_7495_(), Direction.UP));
        assertInstanceOf(EchoCoreBE.class, Game.mc.f_91073_.m_7702_(other));
        Game.player.inventory.selected = 0;
        Game.useOn(other, Direction.UP);
        assertNull(Game.mc.screen);
    }

    @Test
    void blocksTabShowsServerCountsSortsAndSendsRequests() {
        Game.fresh();
        ServerPlayer alex = Game.server.addPlayer("Alex");
        alex.setPos(10.5, 64, 10.5);
        EchoCoreBE core = Game.placeCore(CORE);
        BlockPos chest = new BlockPos(0, 64, 2);
        Game.level().m_7731_(chest, Blocks.f_50087_.m_49966_(), 3);
        ((ChestBlockEntity) Game.level().m_7702_(chest)).setItem(0, new ItemStack(Items.DIRT, 5));
        Game.player.inventory.selected = 1;
        Game.lookAt(Game.player, chest.m_252807_());
        Game.useOn(chest, Direction.UP);
        alex.gameMode.destroyBlock(new BlockPos(5, 60, 5));
        // 70 ticks let the scan and the chest count finish before the screen is opened.
        Game.ticks(70);
        Game.player.inventory.selected = 0;
        Game.useOn(CORE, Direction.UP);
        Game.ticks(1);
        List<String> f = Game.frame();
        int stone = f.indexOf("item minecraft:stone 68,41"), dirt = f.indexOf("item minecraft:dirt 68,54");
        // The stone row shows a total of 118784, 1 needed in red and 0 stored in white; the dirt
        // row shows 5 stored in green.
        assertEquals(List.of("text \"118784\" 203,46 #f1f1f1", "text \"1\" 263,46 #ff0000", "text \"0\" 313,46 #ffffff"),
                f.subList(stone + 2, stone + 5));
        assertEquals("text \"5\" 313,59 #00ff00", f.get(dirt + 4));

        // Clicking the needed header sorts by it with dirt first, and shows an arrow; a second
        // click flips the order and puts stone first.
        Game.mc.screen.m_6375_(263, 35, 0);
        assertTrue(Game.frame().contains("text \"needed ↑\" 245,31 #ffffff"));
        assertTrue(firstRowItem().startsWith("item minecraft:dirt"));
        Game.mc.screen.m_6375_(263, 35, 0);
        assertTrue(firstRowItem().startsWith("item minecraft:stone"));

        // The wrench turns repair mode off.
        click(widget("🔧"));
        assertFalse(core.isInRepairMode());

        BlockPos planks = new BlockPos(4, 64, 4);
        Game.level().m_7731_(planks, Blocks.OAK_PLANKS.m_49966_(), 3);
        // The camera button has no effect until the lock is clicked. The lock then disables
        // itself, the next camera click saves the area, and the lock becomes active again.
        click(widget("📸"));
        assertFalse(core.bstates.containsKey(planks));
        click(widget("🔒"));
        assertFalse(widget("🔒").f_93623_);
        click(widget("📸"));
        assertTrue(widget("🔒").f_93623_);
        assertEquals(Blocks.OAK_PLANKS.m_49966_(), core.bstates.get(planks));
        String saving = "the shrine is saving area expect lags \uD83E\uDD23";
        assertTrue(Game.chat(Game.player).contains(saving) && Game.chat(alex).contains(saving));

        // Field 1 gives 5 blocks from core x 2, so maxX is 7. A typed "x" leaves it at 7, field 0
        // with "-5" gives minX 2, and 999 in field 3 is capped at 320.
        click(fields().get(1));
        erase(2);
        type("5");
        assertEquals(7, core.getArea().f_82291_);
        type("x");
        assertEquals(7, core.getArea().f_82291_);
        click(fields().get(0));
        erase(2);
        type("-5");
        assertEquals(2, core.getArea().f_82288_);
        click(fields().get(3));
        erase(2);
        type("999");
        assertEquals(320, core.getArea().f_82292_);
    }

    @Test
    void ownersTabListsOwnersAddsListedPlayerByNameAndCrossRemoves() {
        Game.fresh();
        ServerPlayer alex = Game.server.addPlayer("Alex");
        EchoCoreBE core = openCore();
        click(widget("Owners"));
        assertTrue(Game.frame().stream().anyMatch(l -> l.startsWith("text \"Dev\"")));
        // "Bob" is not an online player, so Add leaves owners unchanged and keeps the text in the
        // field; "aLEX" still matches Alex.
        click(widget("Add"));
        click(fields().get(0));
        type("Bob");
        click(widget("Add"));
        assertEquals(List.of(Game.player.m_20148_()), core.owners);
        assertEquals("Bob", fields().get(0).m_94155_());
        click(fields().get(0));
        erase(3);
        type("aLEX");
        click(widget("Add"));
        assertEquals(List.of(Game.player.m_20148_(), alex.m_20148_()), core.owners);
        assertTrue(Game.frame().stream().anyMatch(l -> l.startsWith("text \"Alex\"")));
        AbstractSelectionList<?> list = list();
        // A click 30 pixels in from the list's right edge on row 1 removes Alex.
        Game.mc.screen.m_6375_(list.m_5747_() + list.m_5759_() - 30, list.rowTop(1) + 8, 0);
        assertEquals(List.of(Game.player.m_20148_()), core.owners);
    }

    @Test
    void optionsTabSlidersAndTogglesSetConfigButDirectionSlidersDoNot() {
        Game.fresh();
        openCore();
        click(widget("Options"));
        Game.frame();
        AbstractSelectionList<?> list = list();
        // The six clicks on two rows of three toggles leave the config at its defaults; these are
        // the direction toggles.
        int x = list.m_5747_() + 10;
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 3; col++)
                Game.mc.screen.m_6375_(x + col * 100 + 20, list.rowTop(0) + 5 + row * 20 + 5, 0);
        assertEquals(List.of(1.0, 1.0, true, false), config());
        // Clicks at 25% and 50% along the 142-pixel slider tracks set build and scan speed to 0.25
        // and 0.5; after scrolling, the toggles in rows 3 and 4 flip realistic mode and debug.
        Game.mc.screen.m_6375_(x + 4 + 142 * 0.25, list.rowTop(1) + 27, 0);
        Game.mc.screen.m_6375_(x + 4 + 142 * 0.5, list.rowTop(2) + 27, 0);
        Game.mc.screen.mouseScrolled(200, 100, -10);
        Game.frame();
        Game.mc.screen.m_6375_(x + 40, list.rowTop(3) + 27, 0);
        Game.mc.screen.m_6375_(x + 40, list.rowTop(4) + 27, 0);
        assertEquals(List.of(0.25, 0.5, false, true), config());
    }

    static List<Object> config() {
        Config.Common c = Config.COMMON;
        return List.of(c.buildSpeed.get(), c.scanSpeed.get(), c.realisticMode.get(), c.debug.get());
    }

    @Test
    void buildDirectionsScreenTogglesFlipAndDrawsHeadingAndText() {
        Game.fresh();
        Game.placeCore(CORE);
        // Opens the screen straight on the client core. All six direction labels start green, each
        // click turns only its own label red, and a second click restores the start and leaves the
        // button active.
        Game.mc.m_91152_(EchoCoreScreen.create(Game.clientCore(CORE)));
        List<String> dirs = List.of("Right", "Top", "Front", "Left", "Bottom", "Back");
        Supplier<List<String>> looks = () -> Game.frame().stream()
                .filter(l -> dirs.stream().anyMatch(d -> l.startsWith("text \"" + d + "\" "))).toList();
        List<String> opening = looks.get();
        assertEquals(6, opening.stream().filter(l -> l.endsWith(" #00ff00")).count(), String.join("\n", opening));
        for (String d : dirs) {
            click(widget(d));
            assertEquals(opening.stream().map(l -> l.startsWith("text \"" + d + "\" ") ? l.replace("#00ff00", "#ff0000") : l)
                    .toList(), looks.get(), d);
            click(widget(d));
            assertTrue(widget(d).f_93623_, d);
            assertEquals(opening, looks.get(), d);
        }
        List<String> f = Game.frame();
        assertTrue(f.contains("text \"Build Directions 💠\" 159,34 #ffffff bold"), String.join("\n", f));
        assertTrue(f.stream().anyMatch(l -> l.startsWith("text \"Controls which directions structures are built in.\"")));
    }
}
