// Stand-in for Forge's CapabilityManager: one Capability per type name, whether asked for by token or registered by class.
package net.minecraftforge.common.capabilities;

import java.util.*;

public enum CapabilityManager {
    INSTANCE;
    private static final Map<String, Capability<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> type) { return get(type.getType(), false); }

    @SuppressWarnings("unchecked")
    static synchronized <T> Capability<T> get(String realName, boolean registering) {
        Capability<T> cap = (Capability<T>) PROVIDERS.computeIfAbsent(realName, Capability::new);
        if (registering) cap.registered = true;
        return cap;
    }
    // host: every capability asked for or registered
    public static synchronized List<Capability<?>> hostAll() { return new ArrayList<>(PROVIDERS.values()); }
}
