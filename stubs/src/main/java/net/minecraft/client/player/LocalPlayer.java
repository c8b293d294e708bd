// Stand-in for Minecraft 1.20.1's LocalPlayer (not the game's code): the client's own player.
package net.minecraft.client.player;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
    @Override public void m_6915_() { Minecraft.m_91087_().m_91152_(null); }
}
