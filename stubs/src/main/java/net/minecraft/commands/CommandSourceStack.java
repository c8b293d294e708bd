// Stand-in for Minecraft 1.20.1's CommandSourceStack (not the game's code): holds a permission level.
package net.minecraft.commands;
public class CommandSourceStack {
    private final int level;
    public CommandSourceStack(int level) { this.level = level; }
    public boolean m_6761_(int n) { return level >= n; }
}
