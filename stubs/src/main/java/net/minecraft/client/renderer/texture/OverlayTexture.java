// Stand-in for Minecraft 1.20.1's OverlayTexture (not the game's code): the no-overlay constant.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 655360;
}
