// Stand-in for Forge's IGenericEvent: the generic type the bus filters listeners on.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public interface IGenericEvent<T> { Type getGenericType(); }
