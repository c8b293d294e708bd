// Stand-in for Minecraft 1.20.1's EnumProperty (not the game's code): a property taking enum values.
package net.minecraft.world.level.block.state.properties;
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    public EnumProperty(String name) { super(name); }
}
