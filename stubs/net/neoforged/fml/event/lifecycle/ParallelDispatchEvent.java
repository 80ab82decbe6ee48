// Stand-in for FML's ParallelDispatchEvent: a lifecycle event whose queued work runs on the main thread; not the game.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {

    // The stand-in posts lifecycle events on the main thread, so queued work runs at once.
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        return CompletableFuture.runAsync(work, Runnable::run);
    }
}
