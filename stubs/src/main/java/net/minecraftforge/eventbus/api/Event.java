// Stand-in for Forge's eventbus Event: cancel flag, result, cancelable/has-result read from the annotations up the class chain.
package net.minecraftforge.eventbus.api;

/**
 * Forge's setPhase rejects null or a phase not after the current one; this stub stores any value.
 */
public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }
    private boolean canceled;
    private Result result = Result.DEFAULT;
    private EventPriority phase;

    public Event() {}
    public boolean isCancelable() { return annotated(Cancelable.class); }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }
    public boolean hasResult() { return annotated(HasResult.class); }
    public Result getResult() { return result; }
    public void setResult(Result value) { result = value; }
    public EventPriority getPhase() { return phase; }
    public void setPhase(EventPriority value) { phase = value; }

    private boolean annotated(Class<? extends java.lang.annotation.Annotation> a) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) if (c.isAnnotationPresent(a)) return true;
        return false;
    }
}
