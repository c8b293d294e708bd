// Stand-in for Minecraft 1.20.1's SoundEvents (not the game's code): the two sounds the mod plays (identities guessed).
package net.minecraft.sounds;
import net.minecraft.resources.ResourceLocation;
public class SoundEvents {
    public static final SoundEvent f_11889_ = new SoundEvent(new ResourceLocation("block.ender_chest.open"));
    public static final SoundEvent f_12507_ = new SoundEvent(new ResourceLocation("entity.villager.no"));
}
