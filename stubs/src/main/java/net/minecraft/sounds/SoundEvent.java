// Stand-in for Minecraft 1.20.1's SoundEvent (not the game's code): a sound named by its location.
package net.minecraft.sounds;
import net.minecraft.resources.ResourceLocation;
public class SoundEvent {
    private final ResourceLocation location;
    public SoundEvent(ResourceLocation location) { this.location = location; }
    @Override public String toString() { return location.toString(); }
}
