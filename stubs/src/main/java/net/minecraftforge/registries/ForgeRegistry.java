// Stand-in for Forge's ForgeRegistry: an ordered name -> value map with the reverse lookup; unknown names give the default entry if one is set.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;

import javax.annotation.Nullable;
import java.util.*;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();
    private ResourceLocation defaultKey;

    ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override public synchronized ResourceKey<Registry<V>> getRegistryKey() {
        if (key == null) key = ResourceKey.m_135788_(name);
        return key;
    }
    @Override public ResourceLocation getRegistryName() { return name; }
    @Override public void register(String key, V value) { register(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), key), value); }
    @Override public synchronized void register(ResourceLocation key, V value) {
        Objects.requireNonNull(key, "registry name"); Objects.requireNonNull(value, "value for " + key);
        V old = values.put(key, value);
        // Forge throws when a name already held by another object is registered again; this stub
        // replaces the entry and logs it.
        if (old != null && old != value) { names.remove(old); System.err.println("[registry] " + name + ": " + key + " replaced"); }
        ResourceLocation prev = names.put(value, key);
        // Likewise, one object registered under a second name is moved to it with a log line,
        // where Forge rejects it with an exception.
        if (prev != null && !prev.equals(key)) { values.remove(prev); System.err.println("[registry] " + name + ": " + value + " moved from " + prev + " to " + key); }
    }
    public void setDefaultKey(ResourceLocation key) { defaultKey = key; }
    @Override public synchronized boolean containsKey(ResourceLocation key) { return values.containsKey(key); }
    @Override public synchronized boolean containsValue(V value) { return names.containsKey(value); }
    @Override public synchronized boolean isEmpty() { return values.isEmpty(); }
    @Override public synchronized @Nullable V getValue(ResourceLocation key) {
        V v = values.get(key);
        return v == null && defaultKey != null ? values.get(defaultKey) : v;
    }
    @Override public synchronized @Nullable ResourceLocation getKey(V value) {
        ResourceLocation k = names.get(value);
        return k == null ? defaultKey : k;
    }
    @Override public @Nullable ResourceLocation getDefaultKey() { return defaultKey; }
    @Override public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(values.keySet())); }
    @Override public synchronized Collection<V> getValues() { return Collections.unmodifiableList(new ArrayList<>(values.values())); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }
    public synchronized Optional<V> hostGet(ResourceLocation key) { return Optional.ofNullable(values.get(key)); }
    public synchronized int size() { return values.size(); }
    @Override public String toString() { return "Registry[" + name + ", " + size() + " entries]"; }
}
