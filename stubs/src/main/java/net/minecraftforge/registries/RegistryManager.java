// Stand-in for Forge's RegistryManager: one registry per name, created on first request, kept in creation order.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> getOrCreate(ResourceLocation name) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, ForgeRegistry::new);
    }
    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceLocation name) { synchronized (RegistryManager.class) { return (ForgeRegistry<V>) REGISTRIES.get(name); } }
    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) { return getRegistry(key.m_135782_()); }
    // host: every registry in creation order
    public static synchronized List<ForgeRegistry<?>> hostRegistries() { return new ArrayList<>(REGISTRIES.values()); }
}
