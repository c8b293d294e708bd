// Stand-in for Minecraft 1.20.1's BooleanProperty (not the game's code): a true/false property.
package net.minecraft.world.level.block.state.properties;
public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(String name) { super(name); }
}
