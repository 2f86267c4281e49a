/*
 * Keeps a presence-sense effect on the holder and grants mastery on a fixed count of calls. Each
 * onTick call reads an activatedTimes counter from the skill instance's tag, adds a mastery point
 * when the count is a multiple of six, stores the count plus one, and reapplies the effect.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Skeleton race grants a passive to sense the presence of people nearby.
 * Grants presence sense and increases mastery every 6 activations.
 */
public class SkeletonEvolutionSkill extends Skill {

    public SkeletonEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/skeleton.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.skeleton");
    }

    public double getObtainingEpCost() {
        return 0D;
    }

    public double learningCost() {
        return 0D;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        int activations = tag.m_128451_("activatedTimes");

        // add mastery points every 6 activations
        if (activations % 6 == 0) {
            // A missing counter reads as 0, so mastery is granted on the first call and then on
            // every sixth one after it: stored counts 0, 6 and 12 are calls 1, 7 and 13.
            this.addMasteryPoint(instance, entity);
        }

        // The counter is written after the check, so the value tested is the number of earlier
        // calls.
        tag.m_128405_("activatedTimes", activations + 1);

        // Provide presence sense effect for 10 seconds (silent, invisible)
        entity.m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_SENSE.get(), 200, 0, false, false, false));
    }
}
