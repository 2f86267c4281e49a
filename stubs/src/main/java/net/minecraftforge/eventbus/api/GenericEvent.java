// Stand-in for Forge's GenericEvent: an event carrying a type, listeners declared with that type argument only get matching ones.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event implements IGenericEvent<T> {
    private final Class<T> type;
    public GenericEvent() { type = null; }
    protected GenericEvent(Class<T> type) { this.type = type; }
    @Override public Type getGenericType() { return type; }
}
