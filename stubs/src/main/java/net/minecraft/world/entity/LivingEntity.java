// Stand-in for Minecraft 1.20.1's LivingEntity (not the game's code): hands, and Forge's item-use start, stop and finish events.
package net.minecraft.world.entity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
public abstract class LivingEntity extends Entity {
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private ItemStack useItem = ItemStack.EMPTY;
    protected LivingEntity(Level level) { super(level); }
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.EMPTY; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public InteractionHand m_7655_() { return usedHand; }
    public void startUsingItem(InteractionHand hand) {
        ItemStack s = m_21120_(hand);
        // The Start event is posted with a duration of 0 and use is refused only if a listener
        // cancels it; Forge passes the item's use duration and also refuses it when the duration
        // ends at zero or less.
        if (s.m_41619_() || useItem != ItemStack.EMPTY || MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, s, 0))) return;
        usedHand = hand;
        useItem = s;
    }
    public void releaseUsingItem() { end(new LivingEntityUseItemEvent.Stop(this, useItem, 0)); }
    public void completeUsingItem() { end(new LivingEntityUseItemEvent.Finish(this, useItem, 0)); }
    private void end(LivingEntityUseItemEvent e) {
        if (useItem == ItemStack.EMPTY) return;
        MinecraftForge.EVENT_BUS.post(e);
        useItem = ItemStack.EMPTY;
    }
}
