/*
 * Defines an intrinsic, cost-free skill that ticks only for players, plus a static check other
 * code can use to ask whether a player has learned it. The check scans the player's learned skills
 * and keeps no state of its own.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class StriderEvolutionSkill extends Skill {

    public StriderEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/strider.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.strider");
    }

    public double getObtainingEpCost() {
        return 0D;
    }

    public double learningCost() {
        return 0D;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Non-player entities never tick this skill, which matches hasStriderEvolution also
        // answering false for them.
        return entity instanceof Player;
    }

    /** Whether the entity is a player who has learned this skill. */
    public static boolean hasStriderEvolution(LivingEntity entity) {
        if (entity instanceof Player player) {
            // Matches by instanceof, so an instance of any subclass also counts, and an empty
            // learned list yields false.
            return SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .anyMatch(inst -> inst.getSkill() instanceof StriderEvolutionSkill);
        }

        return false;
    }
}
