/*
 * Defines a free intrinsic skill that, on each tick for a player, applies a potion effect.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.PetalsDeReincarnation;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class BearEvolutionSkill extends Skill {
    public BearEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation(PetalsDeReincarnation.MODID, "textures/skill/evolution/bear.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.bear");
    }

    @Override
    public double getObtainingEpCost() {
        return 0;
    }

    @Override
    public double learningCost() {
        return 0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Only players tick, matching the one case onTick acts on.
        return (entity instanceof Player);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            if (player.f_19853_.f_46443_)
                return;

            // The effect lasts 100 ticks at amplifier 1 (level II), is not ambient, and its
            // particles are hidden. Because onTick adds it again every tick, it keeps being
            // refreshed and ends at most 100 ticks after ticking stops.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 1, false, false));
        }
    }
}
