// Stand-in for Forge 47's FMLJavaModLoadingContext (not the game's code): a mod's own event bus and its config registration.
package net.minecraftforge.fml.javafmlmod;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.*;
public class FMLJavaModLoadingContext {
    private final String modId;
    private final IEventBus bus = new EventBus();
    public FMLJavaModLoadingContext(String modId) { this.modId = modId; }
    public IEventBus getModEventBus() { return bus; }
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, modId, fileName));
    }
}
