// Stand-in for Forge's RegisterEvent: fired on the mod bus once per registry; registrations for other registries are ignored.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Forge's RegisterEvent also exposes the vanilla Registry and writes there when no Forge registry
 * exists; this stub keeps only a ForgeRegistry and registers into it.
 */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final ForgeRegistry<?> forgeRegistry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, ForgeRegistry<?> forgeRegistry) {
        this.registryKey = registryKey;
        this.forgeRegistry = forgeRegistry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (this.registryKey.m_135782_().equals(registryKey.m_135782_())) ((ForgeRegistry<T>) forgeRegistry).register(name, valueSupplier.get());
    }
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Consumer<RegisterHelper<T>> consumer) {
        if (this.registryKey.m_135782_().equals(registryKey.m_135782_())) consumer.accept((name, value) -> register(registryKey, name, () -> value));
    }
    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }
    @SuppressWarnings("unchecked") public <T> IForgeRegistry<T> getForgeRegistry() { return (IForgeRegistry<T>) forgeRegistry; }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(ResourceLocation key, T value);
        default void register(String key, T value) { register(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), key), value); }
        default void register(ResourceKey<T> key, T value) { register(key.m_135782_(), value); }
    }
}
