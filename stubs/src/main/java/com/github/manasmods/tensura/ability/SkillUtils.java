// Stand-in for Tensura's SkillUtils: learning a skill (instance or default instance) into an entity's skill storage.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import net.minecraft.world.entity.LivingEntity;

public final class SkillUtils {
    private SkillUtils() {}

    public static boolean learnSkill(LivingEntity entity, ManasSkillInstance instance) { return SkillAPI.getSkillsFrom(entity).learnSkill(instance); }

    public static boolean learnSkill(LivingEntity entity, ManasSkill skill) { return learnSkill(entity, skill.createDefaultInstance()); }
}
