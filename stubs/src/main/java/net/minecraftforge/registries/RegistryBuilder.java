// Stand-in for Forge's RegistryBuilder: name and default key of a custom registry; the other settings are accepted and ignored.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private ResourceLocation name;
    private ResourceLocation defaultKey;

    public RegistryBuilder<T> setName(ResourceLocation name) { this.name = name; return this; }
    public RegistryBuilder<T> setDefaultKey(ResourceLocation key) { this.defaultKey = key; return this; }
    public ResourceLocation getName() { return name; }

    public IForgeRegistry<T> create() {
        ForgeRegistry<T> r = RegistryManager.getOrCreate(name);
        if (defaultKey != null) r.setDefaultKey(defaultKey);
        return r;
    }
}
