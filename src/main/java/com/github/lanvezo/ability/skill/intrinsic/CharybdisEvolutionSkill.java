/*
 * Intrinsic skill that, on each tick of a player holder, gathers every LivingEntity in a box
 * around the player and weighs down the ones counted as hostile. Enemy implementors always
 * qualify, while other Mob instances qualify only when either of two references on the mob points
 * at this player. Each qualifying entity gets the Tensura BURDEN effect plus two vanilla effects,
 * and all three are issued again on every tick.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.lanvezo.PetalsDeReincarnation;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class CharybdisEvolutionSkill extends Skill {
    /**
     * Passed to m_82400_ on the player's m_20191_ box to size the search area, so a larger value
     * widens the area and raises the number of entities scanned each tick.
     */
    private static final double BURDEN_RADIUS = 32.0;

    public CharybdisEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation(PetalsDeReincarnation.MODID, "textures/skill/evolution/charybdis.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.charybdis");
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
        // Limits ticking to players, matching the instanceof check in onTick.
        return (entity instanceof Player);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            // Returns before any search while player.f_19853_.f_46443_ is true.
            if (player.f_19853_.f_46443_)
                return;

            AABB searchBox = player.m_20191_().m_82400_(BURDEN_RADIUS);
            List<LivingEntity> nearbyEntities = player.f_19853_.m_45976_(LivingEntity.class, searchBox);

            for (LivingEntity livingEntity : nearbyEntities) {
                // The holder lies inside its own search box, so it has to be skipped here.
                if (livingEntity == player) continue;

                boolean shouldApplyEffects = false;

                // Hostile mobs, or any mob currently targeting or last hurt by the player
                if (livingEntity instanceof Enemy) {
                    shouldApplyEffects = true;
                } else if (livingEntity instanceof Mob mob) {
                    if (mob.m_5448_() == player || mob.m_21188_() == player) {
                        shouldApplyEffects = true;
                    }
                }

                if (shouldApplyEffects) {
                    // All three effects last 200 ticks with every boolean flag false. BURDEN uses
                    // amplifier 7 and f_19597_ uses amplifier 1.
                    livingEntity.m_7292_(new MobEffectInstance(TensuraMobEffects.BURDEN.get(), 200, 7, false, false, false));
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 1, false, false, false));
                    // The amplifier of -128 is used exactly as written.
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 200, -128, false, false, false));
                }
            }
        }
    }
}
