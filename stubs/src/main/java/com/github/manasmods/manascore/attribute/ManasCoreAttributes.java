// Stand-in for ManasCore's attributes: jump power (manascore:jump_power), registered in ForgeRegistries.ATTRIBUTES.
package com.github.manasmods.manascore.attribute;

import com.github.manasmods.manascore.api.HostEntry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class ManasCoreAttributes {
    public static final HostEntry<Attribute> JUMP_POWER = register("jump_power", new Attribute("manascore.attribute.jump_power", 0.42) {});

    private ManasCoreAttributes() {}

    @SuppressWarnings("unchecked")
    private static HostEntry<Attribute> register(String name, Attribute attribute) {
        ResourceLocation id = new ResourceLocation("manascore", name);
        ((ForgeRegistry<Attribute>) (Object) ForgeRegistries.ATTRIBUTES).register(id, attribute);
        return new HostEntry<>(id, attribute);
    }
}
