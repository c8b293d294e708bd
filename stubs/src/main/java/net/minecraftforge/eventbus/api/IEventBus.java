// Stand-in for Forge 47's IEventBus (not the game's code): listener registration and posting.
package net.minecraftforge.eventbus.api;
import java.util.function.Consumer;
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    void register(Object target);
    void unregister(Object target);
    boolean post(Event event);
}
