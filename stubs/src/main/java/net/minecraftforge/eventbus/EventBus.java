// Stand-in for Forge 47's EventBus (not the game's code): in-order listeners, dispatch by instanceof.
package net.minecraftforge.eventbus;
import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;
/**
 * Listeners run in the order they were added, each for any event that is an instance of its
 * parameter type; post always returns false, where Forge returns whether the event was cancelled.
 */
public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> type, Consumer<Event> call) {}
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> owners = Collections.newSetFromMap(new IdentityHashMap<>());
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> c) {
        Class<?> t = TypeResolver.resolveRawArgument(Consumer.class, c.getClass());
        if (owners.add(c)) listeners.add(new Listener(c, t == TypeResolver.Unknown.class ? Event.class : t, (Consumer<Event>) c));
    }
    public void register(Object target) {
        if (!owners.add(target)) return;
        boolean cls = target instanceof Class;
        for (Method m : cls ? ((Class<?>) target).getMethods() : target.getClass().getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != cls || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            Object recv = cls ? null : target;
            listeners.add(new Listener(target, m.getParameterTypes()[0], e -> invoke(m, recv, e)));
        }
    }
    private static void invoke(Method m, Object recv, Event e) {
        try { m.invoke(recv, e); }
        catch (InvocationTargetException x) { EventBus.<RuntimeException>sneaky(x.getCause()); }
        catch (IllegalAccessException x) { throw new RuntimeException(x); }
    }
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> void sneaky(Throwable t) throws X { throw (X) t; }
    public void unregister(Object target) {
        if (owners.remove(target)) listeners.removeIf(l -> l.owner == target);
    }
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) if (l.type.isInstance(event)) l.call.accept(event);
        return false;
    }
}
