// Stand-in for Mixin's CallbackInfo: handed to an injected handler; cancel() makes the target return at the injection point.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public String getId() { return name; }
    public boolean isCancelled() { return cancelled; }

    public void cancel() {
        // Throws IllegalStateException here, unlike Mixin, which throws its CancellationException.
        if (!cancellable) throw new IllegalStateException("The call " + name + " is not cancellable.");
        cancelled = true;
    }
}
