// Stand-in for Forge's CapabilityDispatcher: the providers attached to one object; asks them in order, saves the serializable ones.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import javax.annotation.Nullable;
import java.util.*;

public class CapabilityDispatcher implements ICapabilitySerializable<CompoundTag> {
    private final Map<ResourceLocation, ICapabilityProvider> providers;
    private final List<Runnable> listeners;

    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> providers, List<Runnable> listeners) {
        this.providers = new LinkedHashMap<>(providers);
        this.listeners = new ArrayList<>(listeners);
    }

    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider p : providers.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            // A provider that returns null is skipped here and the search goes on, while Forge's
            // dispatcher throws a RuntimeException asking for LazyOptional.empty() instead.
            if (r != null && r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet())
            if (e.getValue() instanceof INBTSerializable s) nbt.m_128365_(e.getKey().toString(), (Tag) s.serializeNBT());
        return nbt;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public void deserializeNBT(CompoundTag nbt) {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet())
            if (e.getValue() instanceof INBTSerializable s && nbt.m_128441_(e.getKey().toString())) s.deserializeNBT(nbt.m_128423_(e.getKey().toString()));
    }

    public void invalidate() { listeners.forEach(Runnable::run); }
}
