// Stand-in for Minecraft 1.20.1's Minecraft (not the game's code): the client singleton holding the level, player, renderer, screen and integrated server.
package net.minecraft.client;
import com.mojang.blaze3d.platform.Window;
import java.util.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.entity.BlockEntity;
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final GameRenderer f_91063_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Map<String, MinecraftServer.Save> saves = new HashMap<>();
    /**
     * Fixed 427 by 240 size, whereas Minecraft's Window follows the real window and the GUI scale.
     */
    private final Window window = new Window(427, 240);
    private final RenderBuffers buffers = new RenderBuffers();
    private IntegratedServer server;
    private ClientPacketListener connection;
    public Minecraft() { instance = this; f_91063_ = new GameRenderer(this); }
    public static Minecraft m_91087_() { return instance; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return buffers; }
    public ClientPacketListener m_91403_() { return connection; }
    public IntegratedServer getSingleplayerServer() { return server; }
    /**
     * Only stores the screen and inits it at 427 by 240; Minecraft also calls removed() on the old
     * screen and swaps null for the title screen when no level is loaded.
     */
    public void m_91152_(Screen s) { screen = s; if (s != null) s.init(this, 427, 240); }
    /**
     * Only ticks the screen, while Minecraft's tick also advances the level, player and renderer.
     */
    public void tick() { if (screen != null) screen.m_86600_(); }
    public IntegratedServer openWorld(String name) {
        quitWorld();
        server = new IntegratedServer(this, saves.computeIfAbsent(name, k -> new MinecraftServer.Save()));
        f_91073_ = new ClientLevel();
        f_91073_.gameTime = server.overworld().gameTime;
        server.overworld().client = f_91073_;
        connection = new ClientPacketListener(this);
        gameMode = new MultiPlayerGameMode(this);
        server.addPlayer("Dev");
        server.overworld().changed.addAll(server.overworld().states.keySet());
        server.overworld().broadcastChanges();
        return server;
    }
    public void quitWorld() {
        if (server == null) return;
        m_91152_(null);
        server.stopServer();
        for (BlockEntity be : new ArrayList<>(f_91073_.blockEntities.values())) be.onChunkUnloaded();
        server = null; connection = null; gameMode = null; f_91073_ = null; f_91074_ = null;
    }
}
