// Stand-in for Forge's RegistryObject: a named handle resolved from its registry once the entry is registered.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceLocation registryName;
    private T value;

    private RegistryObject(ResourceLocation name, ResourceLocation registryName) { this.name = name; this.registryName = registryName; }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) { return new RegistryObject<>(name, registry.getRegistryName()); }
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) { return new RegistryObject<>(name, registryKey.m_135782_()); }
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceLocation registryName, String modid) { return new RegistryObject<>(name, registryName); }

    @SuppressWarnings("unchecked")
    private T resolve() {
        // The value is looked up on first use and kept once found, so a later change to the
        // registry is never seen; Forge instead updates the handle from its registry whenever that
        // registry is refreshed.
        if (value == null) {
            ForgeRegistry<Object> reg = RegistryManager.ACTIVE.getRegistry(registryName);
            if (reg != null) value = (T) reg.hostGet(name).orElse(null);
        }
        return value;
    }

    @Override public T get() { return Objects.requireNonNull(resolve(), () -> "Registry Object not present: " + name); }
    public ResourceLocation getId() { return name; }
    public ResourceLocation getRegistryName() { return registryName; }
    public boolean isPresent() { return resolve() != null; }
    public void ifPresent(Consumer<? super T> consumer) { if (isPresent()) consumer.accept(value); }
    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) { return Optional.ofNullable(resolve()).map(mapper); }
    public T orElse(T other) { return isPresent() ? value : other; }
    public T orElseGet(Supplier<? extends T> other) { return isPresent() ? value : other.get(); }
    @Override public boolean equals(Object o) { return o instanceof RegistryObject<?> r && r.name.equals(name) && r.registryName.equals(registryName); }
    @Override public int hashCode() { return Objects.hash(name, registryName); }
    @Override public String toString() { return "RegistryObject[" + registryName + " / " + name + "]"; }
}
