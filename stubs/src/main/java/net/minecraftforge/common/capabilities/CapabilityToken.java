// Stand-in for Forge's CapabilityToken: subclassed anonymously; its type argument names the capability.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType pt)) throw new IllegalStateException("CapabilityToken must be subclassed with its type argument: " + getClass());
        Type arg = pt.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType ap) arg = ap.getRawType();
        if (!(arg instanceof Class<?> c)) throw new IllegalStateException("CapabilityToken type must be a class: " + arg);
        return c.getName();
    }
    @Override public String toString() { return "CapabilityToken[" + getType() + "]"; }
}
