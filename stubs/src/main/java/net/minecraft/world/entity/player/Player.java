// Stand-in for Minecraft 1.20.1's Player (not the game's code): a named player with an inventory.
package net.minecraft.world.entity.player;
import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
public abstract class Player extends LivingEntity {
    /**
     * This field is public and can be reassigned here, while in Minecraft's Player it is private
     * and final.
     */
    public Inventory inventory = new Inventory(this);
    private final GameProfile profile;
    public Player(Level level, GameProfile profile) { super(level); this.profile = profile; uuid = profile.getId(); }
    public GameProfile getGameProfile() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public boolean m_36356_(ItemStack stack) { return inventory.add(stack); }
    public void m_6915_() {}
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.m_8020_(36); }
}
