package com.solveto.echocore;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;

/** Starts the game as Main does and acts as its players. */
public final class Game {
    public static Minecraft mc;
    public static IntegratedServer server;
    public static LocalPlayer player;

    /** A new flat world with one player (permission 4) and the mod's settings at their defaults. */
    public static void fresh() {
        mc = Main.boot();
        mc.quitWorld();
        mc.saves.remove("test");
        Config.COMMON.realisticMode.set(true);
        Config.COMMON.debug.set(false);
        Config.COMMON.buildSpeed.set(1.0);
        Config.COMMON.scanSpeed.set(1.0);
        mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
        server = mc.openWorld("test");
        player = mc.f_91074_;
    }

    /** Quits the world and opens it again from what was saved. */
    public static void reopen() {
        mc.quitWorld();
        server = mc.openWorld("test");
        player = mc.f_91074_;
    }

    public static ServerLevel level() {
        return server.overworld();
    }

    public static ServerPlayer serverPlayer() {
        return server.m_6846_().getPlayer(player.m_20148_());
    }

    public static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            mc.tick();
        }
    }

    public static ItemStack hold(Player p, ItemLike item) {
        ItemStack stack = new ItemStack(item);
        p.inventory.setItem(p.inventory.selected, stack);
        return stack;
    }

    /** The local player uses what it holds on the face of a block. */
    public static void useOn(BlockPos pos, Direction face) {
        mc.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, MultiPlayerGameMode.hit(pos, face));
    }

    /** The local player places a core on the ground at pos and gets the server's core. */
    public static EchoCoreBE placeCore(BlockPos pos) {
        hold(player, EchoCore.ECHOCORE_BLOCK_ITEM.get());
        useOn(pos.m_7495_(), Direction.UP);
        return (EchoCoreBE) level().m_7702_(pos);
    }

    public static EchoCoreBE clientCore(BlockPos pos) {
        return (EchoCoreBE) mc.f_91073_.m_7702_(pos);
    }

    /** Turns a player's eyes to a point. */
    public static void lookAt(Player p, Vec3 at) {
        Vec3 d = at.m_82546_(p.m_146892_());
        p.setYRot((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        p.setXRot((float) Math.toDegrees(-Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
    }

    public static List<String> chat(Player p) {
        return p.messages.stream().map(Component::getString).toList();
    }

    public static List<String> frame() {
        return mc.f_91063_.render(1f);
    }
}
