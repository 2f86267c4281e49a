// Stand-in for a registered-object holder (like Forge's RegistryObject) for ManasCore/Tensura objects: get() and getId().
package com.github.manasmods.manascore.api;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class HostEntry<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final T value;

    public HostEntry(ResourceLocation id, T value) { this.id = id; this.value = value; }

    public T get() { return value; }
    public ResourceLocation getId() { return id; }
}
