// Stand-in for Forge's ParallelDispatchEvent: enqueueWork collects work the loader runs right after the event.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable r) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(() -> { try { r.run(); f.complete(null); } catch (RuntimeException e) { f.completeExceptionally(e); throw e; } });
        return f;
    }
    public <T> CompletableFuture<T> enqueueWork(Supplier<T> s) {
        CompletableFuture<T> f = new CompletableFuture<>();
        work.add(() -> { try { f.complete(s.get()); } catch (RuntimeException e) { f.completeExceptionally(e); throw e; } });
        return f;
    }
    // host: run the queued work in order (called by ModLoader after posting)
    public void hostRunWork() {
        List<Runnable> todo = new ArrayList<>(work);
        work.clear();
        for (Runnable r : todo) r.run();
    }
}
