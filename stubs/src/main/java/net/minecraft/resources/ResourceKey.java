// Stand-in for Minecraft 1.19.2's ResourceKey: an interned (registry name, location) pair.
package net.minecraft.resources;

import net.minecraft.core.Registry;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation f_135780_; // registryName
    private final ResourceLocation f_135781_; // location

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) { this.f_135780_ = registryName; this.f_135781_ = location; }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry + "/" + location, k -> new ResourceKey<>(registry, location));
    }
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return create(registry.f_135781_, location); } // create
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) { return create(new ResourceLocation("minecraft", "root"), location); } // createRegistryKey
    public ResourceLocation m_135782_() { return f_135781_; } // location
    public ResourceLocation registry() { return f_135780_; }
    @Override public String toString() { return "ResourceKey[" + f_135780_ + " / " + f_135781_ + "]"; }
}
