/*
 * Intrinsic skill with no obtaining or learning cost, whose canTick always returns true. onTick
 * acts only for a Player, and returns early when the level flag f_46443_ is set. Otherwise, while
 * player.m_20069_() holds, it reapplies two effects every tick.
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

public class FishEvolutionSkill extends Skill {
    public FishEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/fish.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.fish");
    }

    public double getObtainingEpCost() {
        return 0;
    }

    public double learningCost() {
        return 0;
    }

    public boolean canTick(ManasSkillInstance skill, LivingEntity entity) {
        return true;
    }

    public void onTick(ManasSkillInstance skill, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        // Exits before any effect is added when this level flag is true, so only the other side of
        // the check grants effects.
        if (player.f_19853_.f_46443_) return;

        if (player.m_20069_()) {
            // Underwater movement & breathing
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 100, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 100, 0, false, false));
        }
    }
}
