// Stand-in for Forge 47's LivingEntityUseItemEvent (not the game's code): start, stop and finish of using an item.
package net.minecraftforge.event.entity.living;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
public class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;
    /**
     * Ignores duration, which Forge's event stores behind getDuration and setDuration.
     */
    protected LivingEntityUseItemEvent(LivingEntity e, ItemStack item, int duration) { super(e); this.item = item; }
    public ItemStack getItem() { return item; }
    public static class Start extends LivingEntityUseItemEvent {
        public Start(LivingEntity e, ItemStack item, int duration) { super(e, item, duration); }
    }
    public static class Stop extends LivingEntityUseItemEvent {
        public Stop(LivingEntity e, ItemStack item, int duration) { super(e, item, duration); }
    }
    public static class Finish extends LivingEntityUseItemEvent {
        public Finish(LivingEntity e, ItemStack item, int duration) { super(e, item, duration); }
    }
}
