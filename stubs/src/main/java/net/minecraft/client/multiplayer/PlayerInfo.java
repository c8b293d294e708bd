// Stand-in for Minecraft 1.20.1's PlayerInfo (not the game's code): one tab-list entry with its GameProfile.
package net.minecraft.client.multiplayer;
import com.mojang.authlib.GameProfile;
public class PlayerInfo {
    private final GameProfile profile;
    public PlayerInfo(GameProfile profile) { this.profile = profile; }
    public GameProfile m_105312_() { return profile; }
}
