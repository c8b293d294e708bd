// Stand-in for Minecraft 1.20.1's Window (not the game's code): the GUI-scaled size of the game window.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height;
    public Window(int width, int height) { this.width = width; this.height = height; }
    public int m_85445_() { return width; }
    public int m_85446_() { return height; }
}
