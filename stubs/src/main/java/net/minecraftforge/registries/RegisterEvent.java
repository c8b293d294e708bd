// Stand-in for Forge 47's RegisterEvent (not the game's code): posted on mod buses once per registry to fill it.
package net.minecraftforge.registries;
import net.minecraftforge.eventbus.api.Event;
public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;
    public RegisterEvent(IForgeRegistry<?> registry) { this.registry = registry; }
    public IForgeRegistry<?> getForgeRegistry() { return registry; }
}
