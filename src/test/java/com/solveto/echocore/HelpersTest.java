/*
 * Unit tests for the counting maps, the NBT map helpers and the core's position/index conversions,
 * plus one check that a core's block counts reach its client copy. CountMap and ConcurrentCountMap
 * are held to the same rules: entries that reach zero disappear, missing keys read as zero,
 * subtraction stops at zero and negative amounts throw.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class HelpersTest {
    static final BlockPos CORE = new BlockPos(3, 64, 0);

    @Test
    void coreCountsReachTheClientThroughNbtMaps() {
        Game.fresh();
        EchoCoreBE core = Game.placeCore(CORE);
        int stone = net.minecraft.world.level.block.Block.m_49956_(net.minecraft.world.level.block.Blocks.STONE.m_49966_());
        // 64 × 64 × 29 = 118784 stone blocks are expected in the default area.
        assertEquals(64 * 64 * 29, core.stats_total.getCount(stone));
        assertEquals(core.stats_total, Game.clientCore(CORE).stats_total);
    }

    @Test
    void countMapCountsAsDocumented() {
        CountMap<String> m = new CountMap<>();
        m.increment("a");
        m.increment("a");
        // Decrementing to zero removes the key, and decrementing a missing key adds nothing, so
        // the map ends empty.
        m.decrement("a");
        assertEquals(1, m.getCount("a"));
        m.decrement("a");
        m.decrement("b");
        assertTrue(m.isEmpty());
        assertEquals(0, m.get("a"));
        assertEquals(5, m.add("a", 5));
        assertEquals(2, m.sub("a", 3));
        // Subtracting more than is held gives 0, not a negative count.
        assertEquals(0, m.sub("a", 8));
        assertEquals(0, m.sub("b", 1));
        assertTrue(m.isEmpty());
        assertThrows(IllegalArgumentException.class, () -> m.add("a", -1));
        assertThrows(IllegalArgumentException.class, () -> m.sub("a", -1));
        HashMap<Integer, Integer> src = new HashMap<>(Map.of(1, 3, 2, 0, 3, -1));
        // Entries with zero or negative values are dropped when copying, leaving only 1 → 3.
        assertEquals(Map.of(1, 3), CountMap.from(src));
        assertEquals(Map.of(1, 3), new CountMap<>(src));
        // A null source gives an empty map.
        assertTrue(new CountMap<Integer>(null).isEmpty());
    }

    @Test
    void concurrentCountMapCountsAsDocumented() {
        ConcurrentCountMap<String> m = new ConcurrentCountMap<>();
        m.increment("a");
        m.increment("a");
        m.decrement("a");
        assertEquals(1, m.getCount("a"));
        m.decrement("a");
        m.decrement("b");
        assertTrue(m.isEmpty());
        // get returns a holder whose value is 0 for a missing key.
        assertEquals(0, m.get("a").get());
        assertEquals(5, m.add("a", 5));
        assertEquals(2, m.sub("a", 3));
        assertEquals(0, m.sub("a", 8));
        assertEquals(0, m.sub("b", 1));
        assertTrue(m.isEmpty());
        assertThrows(IllegalArgumentException.class, () -> m.add("a", -1));
        assertThrows(IllegalArgumentException.class, () -> m.sub("a", -1));
        HashMap<Integer, Integer> src = new HashMap<>(Map.of(1, 3, 2, 0, 3, -1));
        assertEquals(Map.of(1, 3), ConcurrentCountMap.from(src).toHashMap());
        assertTrue(new ConcurrentCountMap<Integer>(null).isEmpty());
    }

    @Test
    void concurrentCountMapKeepsAnAdditionRacingASubtractionToZero() throws Exception {
        ConcurrentCountMap<Integer> m = new ConcurrentCountMap<>();
        int n = 50000;
        // Every key starts at 1; the two threads then add 1 and subtract 1 on the same key.
        for (int k = 0; k < n; k++) m.add(k, 1);
        AtomicInteger added = new AtomicInteger(), subtracted = new AtomicInteger();
        // key by key, the two threads start on a key together: 1 + 1 - 1 is 1 in either order
        Thread adder = new Thread(() -> {
            for (int k = 0; k < n; k++) {
                while (subtracted.get() < k) Thread.yield();
                m.add(k, 1);
                added.incrementAndGet();
            }
        });
        adder.start();
        for (int k = 0; k < n; k++) {
            while (added.get() < k) Thread.yield();
            m.sub(k, 1);
            subtracted.incrementAndGet();
        }
        adder.join();
        // A subtraction that runs first takes the count to 0; the test demands that the addition
        // racing it is still counted.
        for (int k = 0; k < n; k++) assertEquals(1, m.getCount(k), "key " + k);
    }

    @Test
    void nbtMapsStoreAndReadWithConversionsAndSkippedEntries() {
        CompoundTag t = new CompoundTag();
        UUID u = new UUID(1, 2);
        Map<Object, Object> in = new HashMap<>(Map.of(1, 7, 2, new AtomicInteger(9), 3, 300L, 4, 2.9, 5, "x", 6, u));
        in.put("abc", 1);
        NBT.putMap(t, "m", in);
        // The double 2.9 becomes 2, the long 300 becomes 300 and the AtomicInteger becomes 9; the
        // string and UUID values and the key "abc" are skipped.
        assertEquals(Map.of(1, 7, 2, 9, 3, 300, 4, 2), NBT.getMap(t, "m", Integer.class, Integer.class));
        // Read as a byte, 300 becomes 300 - 256 = 44.
        assertEquals((byte) 44, NBT.getMap(t, "m", Long.class, Byte.class).get(3L));
        // Read as strings, only the string and UUID values are kept, with keys "5" and "6".
        assertEquals(Map.of("5", "x", "6", u.toString()), NBT.getMap(t, "m", String.class, String.class));
        assertTrue(NBT.getMap(t, "none", String.class, Integer.class).isEmpty());
        NBT.putMap(t, "bad", Map.of(1, 1, 2, new int[] {1}));
        // An int[] value makes reading throw an Error.
        assertThrows(Error.class, () -> NBT.getMap(t, "bad", Integer.class, Integer.class));
    }

    @Test
    void positionIndexConversionsRoundTrip() {
        Game.fresh();
        EchoCoreBE core = Game.placeCore(CORE);
        // Includes offsets below and behind the core, so negative offsets round-trip in both the
        // absolute and the relative forms.
        for (BlockPos p : new BlockPos[] {CORE, CORE.m_7918_(5, 0, 0), CORE.m_7918_(0, 7, 0), CORE.m_7918_(3, 9, 31), CORE.m_7918_(-4, -2, -6)}) {
            assertEquals(p, EchoCoreBE.ictobp(EchoCoreBE.bpctoi(p, core), core), "abs " + p);
            assertEquals(p, EchoCoreBE.ictobprel(EchoCoreBE.bpctoirel(p, core), core), "rel " + p);
        }
    }
}
