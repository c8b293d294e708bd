/*
 * Exercises the ECNetwork layer in a simulated game, where the handler runs before each send call
 * returns. The exec helpers carry any object through a field-by-field codec and run the given
 * handler on a fresh copy at the receiving side. The fixed packet classes change core or config
 * state when they arrive. seen() reduces each delivery to a string of direction, class, payload
 * and sender so whole runs can be compared in order. Core packets are checked against distance and
 * ownership, and config packets against permission level four.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import com.solveto.echocore.network.ECNetwork;
import com.solveto.echocore.network.packets.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import org.junit.jupiter.api.Test;

class NetworkTest {
    /**
     * The chunk at 0,0 used in the first test contains this position.
     */
    static final BlockPos CORE = new BlockPos(3, 64, 0);

    /**
     * Box holds public fields the codec copies; B1 to B8 differ only in class, so each exec call
     * in these tests can use its own payload type.
     */
    public static class Box { public String s; public int n; }
    public static class B1 extends Box {}
    public static class B2 extends Box {}
    public static class B3 extends Box {}
    public static class B4 extends Box {}
    public static class B5 extends Box {}
    public static class B6 extends Box {}
    public static class B7 extends Box {}
    public static class B8 extends Box {}
    public enum Kind { A, B, C }
    public static class Inner { public String name; public int[] nums; }
    /**
     * All holds one field of each kind the codec is asked to carry; none and noInner are left
     * null, and skipped is transient so the copy shows whether it was carried.
     */
    public static class All {
        public boolean z; public byte b; public short s; public int i; public long l; public float f; public double d; public char c;
        public String str, none; public UUID id; public BlockPos pos; public Vec3 vec; public CompoundTag tag; public ItemStack stack;
        public Kind kind; public int[] ints; public String[] strs; public Inner inner, noInner; public transient int skipped = 5;
        public List<String> names; public Map<String, Integer> counts;
    }

    /**
     * Returns the same instance it was given, so the caller keeps the subclass type for the
     * handler's parameter.
     */
    static <T extends Box> T box(T b, String s, int n) { b.s = s; b.n = n; return b; }

    /**
     * Builds, for example, "PLAY_TO_SERVER B1 up1 from Dev" for a server-bound B1 with "up" and 1;
     * the " from" part is added only when the context has a sender.
     */
    static String seen(Box b, NetworkEvent.Context c) {
        return c.getDirection() + " " + b.getClass().getSimpleName() + " " + b.s + b.n + (c.getSender() == null ? "" : " from " + c.getSender().m_7755_().getString());
    }

    @Test
    void execHelpersCarryAnObjectToTheGivenCodeOnTheOtherSide() {
        Game.fresh();
        Game.placeCore(CORE);
        ServerPlayer sp = Game.serverPlayer();
        ServerPlayer bob = Game.server.addPlayer("Bob");
        List<String> got = new ArrayList<>();
        B1 sent = box(new B1(), "up", 1);
        // assertNotSame proves the handler gets a decoded copy, not the object that was passed in.
        ECNetwork.execOnServer(sent, (b, c) -> { assertNotSame(sent, b); got.add(seen(b, c.get())); });
        ECNetwork.execOnClient(sp, box(new B2(), "one", 2), (b, c) -> got.add(seen(b, c.get())));
        // The expected list below has no B3 entry, so this call delivers nothing here.
        ECNetwork.execOnClient(Game.player, box(new B3(), "local", 3), (b, c) -> got.add(seen(b, c.get())));
        ECNetwork.execOnClient(new Player[] {Game.player, sp}, box(new B4(), "arr", 4), (b, c) -> got.add(seen(b, c.get())));
        ECNetwork.execOnAllClients(box(new B5(), "all", 5), (b, c) -> got.add(seen(b, c.get())));
        ECNetwork.execOnTrackingClients(new LevelChunk(Game.level(), new ChunkPos(0, 0)), box(new B6(), "chunk", 6), (b, c) -> got.add(seen(b, c.get())));
        // Entries appear in call order, and every handler has already run when the list is
        // checked.
        assertEquals(List.of("PLAY_TO_SERVER B1 up1 from Dev", "PLAY_TO_CLIENT B2 one2", "PLAY_TO_CLIENT B4 arr4",
                "PLAY_TO_CLIENT B5 all5", "PLAY_TO_CLIENT B6 chunk6"), got);

        // Bob is not the local client, so the client core keeps x at 0.0; the send to sp reaches
        // it and block y 70 is stored as 70.5.
        ECNetwork.sendToPlayer(new PLastRestore(CORE, new BlockPos(9, 70, 9)), bob);
        assertEquals(0.0, Game.clientCore(CORE).lastRestorePos.f_82479_);
        ECNetwork.sendToPlayer(new PLastRestore(CORE, new BlockPos(9, 70, 9)), sp);
        assertEquals(70.5, Game.clientCore(CORE).lastRestorePos.f_82480_);
    }

    @Test
    void codecCarriesEachFieldKind() {
        Game.fresh();
        All a = new All();
        // Values sit past the smaller types' ranges or outside ASCII: a negative byte, a short
        // above 255, an int below the short range, a long that needs more than 32 bits, and a
        // non-ASCII char and string.
        a.z = true; a.b = -3; a.s = 300; a.i = -70000; a.l = 1L << 40; a.f = 1.5f; a.d = -2.25; a.c = 'é';
        a.str = "héllo"; a.id = UUID.randomUUID(); a.pos = new BlockPos(-5, 70, 123456); a.vec = new Vec3(1.25, -2, 3e9);
        a.tag = new CompoundTag(); a.tag.m_128359_("k", "v"); a.stack = new ItemStack(Items.DIRT, 12); a.stack.m_41784_().m_128405_("q", 4);
        // skipped is set to 9, but the copy reads 5, its field initializer, because the transient
        // field is not carried.
        a.kind = Kind.C; a.skipped = 9; a.ints = new int[] {1, -2, 3}; a.strs = new String[] {"x", null, "z"};
        a.inner = new Inner(); a.inner.name = "in"; a.inner.nums = new int[] {7};
        a.names = List.of("x", "y"); a.counts = Map.of("k", 3);
        All[] got = new All[1];
        // The handler stores the copy in a one-slot array, since a lambda cannot assign a local
        // variable.
        ECNetwork.execOnServer(a, (r, c) -> got[0] = r);
        All r = got[0];
        assertNotSame(a, r);
        assertEquals(List.of(true, (byte) -3, (short) 300, -70000, 1L << 40, 1.5f, -2.25, 'é', "héllo", a.id, a.pos, Kind.C),
                List.of(r.z, r.b, r.s, r.i, r.l, r.f, r.d, r.c, r.str, r.id, r.pos, r.kind));
        assertNull(r.none);
        assertNull(r.noInner);
        assertEquals(List.of(1.25, -2.0, 3e9), List.of(r.vec.f_82479_, r.vec.f_82480_, r.vec.f_82481_));
        assertEquals("v", r.tag.m_128461_("k"));
        assertEquals(List.of(Items.DIRT, 12, 4), List.of(r.stack.m_41720_(), r.stack.m_41613_(), r.stack.m_41783_().m_128451_("q")));
        assertArrayEquals(a.ints, r.ints);
        // The null middle element of strs must come back as null.
        assertArrayEquals(a.strs, r.strs);
        assertEquals("in", r.inner.name);
        assertArrayEquals(new int[] {7}, r.inner.nums);
        assertEquals(5, r.skipped);
        assertEquals(List.of(List.of("x", "y"), Map.of("k", 3)), List.of(r.names, r.counts));
    }

    @Test
    void twoExecCallSitesWithTheirOwnClassesAndTheFixedMessagesAllWork() {
        Game.fresh();
        EchoCoreBE core = Game.placeCore(CORE);
        List<String> got = new ArrayList<>();
        // Each pass sends both classes. The interleaved expected order shows that each handler
        // stays tied to its own class and still works on the second pass.
        for (int k = 0; k < 2; k++) {
            ECNetwork.execOnServer(box(new B8(), "a", k), (b, c) -> got.add("first " + b.s + b.n));
            ECNetwork.execOnServer(box(new B7(), "b", k), (b, c) -> got.add("second " + b.s + b.n));
        }
        assertEquals(List.of("first a0", "second b0", "first a1", "second b1"), got);
        // A fixed packet still works after the exec traffic.
        ECNetwork.sendToServer(new PSetRepair(CORE, false));
        assertFalse(core.isInRepairMode());
    }

    @Test
    void corePacketsAreIgnoredFromMoreThanFiveBlocksAwayAndFromNonOwners() {
        Game.fresh();
        EchoCoreBE core = Game.placeCore(CORE);
        UUID bob = Game.server.addPlayer("Bob").m_20148_();
        // This block is added after the core is placed, so it enters bstates only through a
        // PTriggerSave that is accepted.
        BlockPos extra = CORE.m_7918_(0, 5, 0);
        Game.level().m_7731_(extra, Blocks.OAK_PLANKS.m_49966_(), 3);
        CompoundTag area = new CompoundTag();
        int[] bounds = {-29, 32, -32, 40, 96, 32};
        // Keys come from k % 3 and k / 3: k=0 gives "X0"=-29 and k=3 gives "X1"=40, making X0 Y0
        // Z0 X1 Y1 Z1.
        for (int k = 0; k < 6; k++) area.m_128405_("XYZ".charAt(k % 3) + "" + k / 3, bounds[k]);
        // z 5.6 is the rejected distance and 5.5 the accepted one; each pass sends the same five
        // packets.
        for (double z : new double[] {5.6, 5.5}) {
            Game.player.setPos(3.5, 64.5, z);
            ECNetwork.sendToServer(new PSetRepair(CORE, false));
            ECNetwork.sendToServer(new PNBT(CORE, area));
            // Bob is added twice, but owners ends with 2 entries, so the repeated add does not
            // duplicate him.
            ECNetwork.sendToServer(new PSetOwner(CORE, bob, true));
            ECNetwork.sendToServer(new PSetOwner(CORE, bob, true));
            ECNetwork.sendToServer(new PTriggerSave(CORE));
            boolean near = z == 5.5;
            assertEquals(!near, core.isInRepairMode());
            // When PNBT is rejected, maxX stays at the default 35: core x 3 plus 32.
            assertEquals(near ? 40 : 35, core.getArea().f_82291_);
            assertEquals(near ? 2 : 1, core.owners.size());
            assertEquals(near, core.bstates.containsKey(extra));
            assertEquals(near, Game.chat(Game.player).contains("the shrine is saving area expect lags \uD83E\uDD23"));
        }
        ECNetwork.sendToServer(new PSetOwner(CORE, bob, false));
        assertFalse(core.owners.contains(bob));

        // Once owners is cleared the sender is no longer an owner, so every packet below is
        // ignored. Owners stays empty, repair stays off, X1=45 does not apply, and the saving
        // message appears only once.
        core.owners.clear();
        area.m_128405_("X1", 45);
        ECNetwork.sendToServer(new PSetOwner(CORE, Game.player.m_20148_(), true));
        ECNetwork.sendToServer(new PSetRepair(CORE, true));
        ECNetwork.sendToServer(new PNBT(CORE, area));
        ECNetwork.sendToServer(new PTriggerSave(CORE));
        assertEquals(List.of(List.of(), false, 40.0, 1L), List.of(core.owners, core.isInRepairMode(), core.getArea().f_82291_,
                Game.chat(Game.player).stream().filter(m -> m.startsWith("the shrine is saving")).count()));
    }

    @Test
    void configPacketsNeedPermissionFour() {
        Game.fresh();
        // At permission 3 all four packets are ignored, leaving 1.0, 1.0, false, true. At 4 they
        // apply, and PSetUseChests(false) sets realisticMode to false.
        for (int perm : new int[] {3, 4}) {
            Game.serverPlayer().permission = perm;
            ECNetwork.sendToServer(new PSetBuildSpeed(50f));
            ECNetwork.sendToServer(new PSetScanSpeed(60f));
            ECNetwork.sendToServer(new PSetDebug(true));
            ECNetwork.sendToServer(new PSetUseChests(false));
            boolean ok = perm == 4;
            assertEquals(List.of(ok ? 50.0 : 1.0, ok ? 60.0 : 1.0, ok, !ok), List.of(Config.COMMON.buildSpeed.get(),
                    Config.COMMON.scanSpeed.get(), Config.COMMON.debug.get(), Config.COMMON.realisticMode.get()));
        }
        // PSetBuildSpeed sent from the server to all clients sets the value too, without any
        // permission level.
        ECNetwork.sendToAllClients(new PSetBuildSpeed(7f));
        assertEquals(7.0, Config.COMMON.buildSpeed.get());
    }
}
