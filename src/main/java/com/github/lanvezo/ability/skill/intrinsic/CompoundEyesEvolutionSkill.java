/*
 * Gives nearby invisible creatures a short, hidden glow while a player holds the skill. It does
 * this each tick, on the server only: it scans a box around the player for other living entities
 * with the invisibility effect and adds glowing to any that lack it. The skill costs nothing to
 * obtain or learn, and the FOV value is only handed out through a static getter.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Makes invisible entities within 16 blocks of the player glow.
 */
public class CompoundEyesEvolutionSkill extends Skill {

    private static final float FOV_MODIFIER = 0.55F;

    public CompoundEyesEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/compound_eyes.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.compound_eyes");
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
        return entity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        // Effects are applied only on the server, so the client-side tick stops here.
        if (player.f_19853_.f_46443_) return;

        // The player's hitbox grows by 16 on every axis, so the search area is a cube rather than
        // a sphere: a 0.6-wide hitbox becomes 32.6 wide, and its corners reach past 16 blocks.
        AABB searchBox = player.m_20191_().m_82400_(16.0D);

        List<LivingEntity> nearbyEntities = player.f_19853_.m_45976_(LivingEntity.class, searchBox);
        for (LivingEntity livingEntity : nearbyEntities) {
            if (livingEntity != player) {
                boolean hasInvisibilityEffect = livingEntity.m_21023_(MobEffects.f_19609_);

                if (hasInvisibilityEffect) {
                    // Entities that already glow are skipped, so the effect is not refreshed each
                    // tick; it lapses after 200 ticks and is re-added on the next tick while
                    // invisibility lasts.
                    if (!livingEntity.m_21023_(MobEffects.f_19619_)) {
                        // 200 ticks is ten seconds at 20 ticks per second, and the three false
                        // flags give no ambient marker, no particles and no icon.
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, false, false, false));
                    }
                }
            }
        }
    }

    public static float getFOVModifier() {
        return FOV_MODIFIER;
    }
}
