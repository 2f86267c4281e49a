/*
 * Intrinsic skill that costs nothing to obtain or learn and ties its holder to water. Water damage
 * the holder deals is multiplied by 1.5 at the hurt stage, and water damage it takes is halved at
 * the later damage stage, each judged by the Tensura damage helper on the event's source. Because
 * the two hooks act on separate events, a water hit from one holder to another is first boosted
 * and then halved, so 4.0 becomes 6.0 and then 3.0.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class UndineEvolutionSkill extends Skill {
    public UndineEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/undine.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.undine");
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
        return true;
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent event) {
        // Water attacks deal more damage
        if (DamageSourceHelper.isWaterDamage(event.getSource())) {
            // Scales only the pending amount of this event, so a 4.0 water hit becomes 6.0 and
            // sources that are not water pass through unchanged.
            event.setAmount(event.getAmount() * 1.5f);
        }
    }

    @Override
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        DamageSource source = event.getSource();

        // Water resistance
        if (DamageSourceHelper.isWaterDamage(source)) {
            // Runs on the damage event, which fires after the hurt-stage changes and armor, so the
            // halving applies to whatever amount survives those steps.
            event.setAmount(event.getAmount() * 0.5f);
        }
    }
}
