// Stand-in for Minecraft 1.20.1's Property (not the game's code): a named block-state property.
package net.minecraft.world.level.block.state.properties;
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    protected Property(String name) { this.name = name; }
    public String getName() { return name; }
    public String toString() { return name; }
}
