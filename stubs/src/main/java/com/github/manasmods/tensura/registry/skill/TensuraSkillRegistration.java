// Stand-in helper for registering Tensura's own skills under tensura:<name> in ManasCore's skill registry.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.HostEntry;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

final class TensuraSkillRegistration {
    private TensuraSkillRegistration() {}

    static <T extends ManasSkill> HostEntry<T> register(String name, T skill) {
        ResourceLocation id = new ResourceLocation("tensura", name);
        ForgeRegistry<ManasSkill> registry = SkillAPI.hostRegistry(SkillAPI.SKILL_REGISTRY_ID);
        if (!registry.containsKey(id)) registry.register(id, skill);
        return new HostEntry<>(id, skill);
    }
}
