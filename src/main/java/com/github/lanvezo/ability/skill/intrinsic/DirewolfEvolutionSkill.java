/*
 * Scales elemental damage in both directions for the holder. One shared check decides whether a
 * source counts as fire, water, wind or earth damage. The hurt hook for attacks the holder makes
 * raises such damage by a quarter, and the damage hook for hits the holder takes lowers it by a
 * quarter. Any other damage passes through both hooks unchanged.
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

public class DirewolfEvolutionSkill extends Skill {

    public DirewolfEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/direwolf.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.direwolf");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0D;
    }

    @Override
    public double learningCost() {
        return 0.0D;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Passing any one of the four helper checks is enough; a source outside all four returns false
     * and is left unscaled.
     */
    private boolean isElementalDamage(DamageSource source) {
        return DamageSourceHelper.isFireDamage(source) ||
               DamageSourceHelper.isWaterDamage(source) ||
               DamageSourceHelper.isWindDamage(source) ||
               DamageSourceHelper.isEarthDamage(source);
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent event) {
        if (isElementalDamage(event.getSource())) {
            // Example: 8 elemental damage dealt by the holder becomes 8 × 1.25 = 10.
            event.setAmount(event.getAmount() * 1.25F);
        }
    }

    @Override
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {
        DamageSource source = event.getSource();
        if (isElementalDamage(source)) {
            // Example: 8 elemental damage taken becomes 8 × 0.75 = 6. This runs on
            // LivingDamageEvent, a different event from the LivingHurtEvent that carries the
            // outgoing boost.
            event.setAmount(event.getAmount() * 0.75F);
        }
    }
}
