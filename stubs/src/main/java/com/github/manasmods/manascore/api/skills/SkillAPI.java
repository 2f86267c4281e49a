// Stand-in for ManasCore's SkillAPI: the skill registry (manascore:skills) and the skill storage of each living entity.
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public final class SkillAPI {
    public static final ResourceLocation SKILL_REGISTRY_ID = new ResourceLocation("manascore", "skills");
    private static final Map<LivingEntity, SkillStorage> STORAGES = new WeakHashMap<>();

    static { SkillHost.bootstrap(); } // the skill and race registries and Tensura's skills exist once anyone asks for skills

    private SkillAPI() {}

    public static ResourceKey<Registry<ManasSkill>> getSkillRegistryKey() { return ResourceKey.m_135788_(SKILL_REGISTRY_ID); }

    public static IForgeRegistry<ManasSkill> getSkillRegistry() { return hostRegistry(SKILL_REGISTRY_ID); }

    public static SkillStorage getSkillsFrom(LivingEntity entity) { return STORAGES.computeIfAbsent(entity, SkillStorage::new); }

    // host: the storage if the entity has one, else null (no storage is made for entities that never had skills)
    public static SkillStorage peekSkillsFrom(LivingEntity entity) { return STORAGES.get(entity); }

    // host: the Forge registry of that name, made through FORGE's RegistryManager
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> hostRegistry(ResourceLocation id) {
        Object registry = RegistryManager.getOrCreate(id);
        return (ForgeRegistry<V>) registry;
    }
}
