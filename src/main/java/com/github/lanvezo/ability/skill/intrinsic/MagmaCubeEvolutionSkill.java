/*
 * An intrinsic skill whose tick keeps renewing one effect on players, running only where f_46443_
 * is false. canTick accepts any living entity, so onTick itself does the filtering to players.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class MagmaCubeEvolutionSkill extends Skill {

    public MagmaCubeEvolutionSkill() {
        super(Skill.SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/magma_cube.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.magma_cube");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0;
    }

    @Override
    public double learningCost() {
        return 0.0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity living) {
        // canTick lets non-players through, so this check is what limits the effect to players.
        if (!(living instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return; // Server-side only

        // Keep fire resistance active on the player
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19607_,
                100, // 5 seconds duration
                0,
                false,
                false
        ));
    }
}
