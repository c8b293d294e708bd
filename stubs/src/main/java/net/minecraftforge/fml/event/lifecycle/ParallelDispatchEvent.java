// Stand-in for Forge 47's ParallelDispatchEvent (not the game's code): a setup event whose queued work ModLoader runs after it.
package net.minecraftforge.fml.event.lifecycle;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    public CompletableFuture<Void> enqueueWork(Runnable r) { return CompletableFuture.runAsync(r, work::add); }
    public void runWork() { for (int i = 0; i < work.size(); i++) work.get(i).run(); work.clear(); }
}
