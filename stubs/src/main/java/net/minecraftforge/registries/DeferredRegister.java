// Stand-in for Forge's DeferredRegister: entries registered into their registry on its RegisterEvent (mod bus).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.*;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final ResourceLocation registryName;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private Supplier<RegistryBuilder<T>> registryFactory;
    private boolean seenRegisterEvent;

    private DeferredRegister(ResourceLocation registryName, String modid) { this.registryName = registryName; this.modid = modid; }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) { return new DeferredRegister<>(reg.getRegistryName(), modid); }
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key.m_135782_(), modid); }
    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) { return new DeferredRegister<>(registryName, modid); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation key = new ResourceLocation(modid, name);
        RegistryObject<I> ret = RegistryObject.create(key, registryName, modid);
        if (entries.putIfAbsent((RegistryObject<T>) ret, sup) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        return ret;
    }

    public void register(IEventBus bus) {
        // Each call adds another RegisterEvent listener, while Forge throws if a DeferredRegister
        // is registered to a second event bus.
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
        if (registryFactory != null) bus.addListener(EventPriority.NORMAL, false, NewRegistryEvent.class,
                e -> e.create(registryFactory.get().setName(registryName)));
    }

    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().m_135782_().equals(registryName)) return;
        seenRegisterEvent = true;
        ForgeRegistry<T> reg = RegistryManager.getOrCreate(registryName);
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) reg.register(e.getKey().getId(), e.getValue().get());
    }

    public ResourceLocation getRegistryName() { return registryName; }
    public ResourceKey<Registry<T>> getRegistryKey() { return ResourceKey.m_135788_(registryName); }
}
