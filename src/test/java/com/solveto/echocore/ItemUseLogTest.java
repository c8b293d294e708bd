/*
 * Checks what is printed to System.out when a player starts, stops or finishes using an item. Each
 * line names the player and the item. Server-side players are printed and the local client player
 * is not. printed() swaps System.out around a runnable and returns the captured lines.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ItemUseLogTest {
    /**
     * The finally block puts System.out back even if r throws.
     */
    static List<String> printed(Runnable r) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            r.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString().lines().toList();
    }

    static void useTwice(Player p) {
        // Release after start prints "stopped", while completing after start prints "finished".
        p.startUsingItem(InteractionHand.MAIN_HAND);
        p.releaseUsingItem();
        p.startUsingItem(InteractionHand.MAIN_HAND);
        p.completeUsingItem();
    }

    @Test
    void serverSideItemUseIsPrinted() {
        Game.fresh();
        Game.hold(Game.player, EchoCore.ECHOCORE_RELIC_ITEM.get());
        assertEquals(List.of("Dev started using Echo Crystal", "Dev stopped using Echo Crystal", "Dev started using Echo Crystal",
                        "Dev finished using Echo Crystal"),
                printed(() -> useTwice(Game.serverPlayer())));
    }

    @Test
    void clientSideUseIsSilentAndAnotherPlayerIsNamedWithHisItem() {
        Game.fresh();
        Game.hold(Game.player, Items.DIRT);
        // The local player's use prints nothing.
        assertEquals(List.of(), printed(() -> useTwice(Game.player)));
        Player bob = Game.server.addPlayer("Bob");
        Game.hold(bob, EchoCore.ECHOCORE_BLOCK_ITEM.get());
        assertEquals(List.of("Bob started using Echo Core", "Bob stopped using Echo Core"), printed(() -> {
            bob.startUsingItem(InteractionHand.MAIN_HAND);
            bob.releaseUsingItem();
        }));
    }
}
