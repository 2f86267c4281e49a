/*
 * Gives players holding the skill a lasting jump boost and an active super jump. On each server
 * tick, onTick renews a short jump-boost effect. When the skill is pressed, onPressed checks that
 * the player stands on the ground and then replaces the vertical velocity with a fixed upward
 * value. It then starts the cooldown and plays a sound and a burst of particles. Both methods
 * return early on the client side, and canTick limits ticking to players.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Rabbit Evolution Skill
 */
public class RabbitEvolutionSkill extends Skill {

    /**
     * Cooldown passed to setCoolDown after each successful jump; its unit is whatever the skill
     * instance uses.
     */
    private static final int SUPER_JUMP_COOLDOWN = 5;

    public RabbitEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/rabbit.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.rabbit");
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
    public boolean canTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        return livingEntity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        // Server-only for effects
        if (livingEntity instanceof Player player) {
            if (player.f_19853_.f_46443_) return;

            // Apply Jump Boost (amplifier 2 = level III) with 5 second duration, no particles
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 100, 2, false, false));
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity livingEntity) {
        if (livingEntity instanceof Player player) {
            if (player.f_19853_.f_46443_) return;

            // Check if player is on ground
            if (!player.m_20096_()) {
                // Sends the message and returns before the cooldown is set, so a failed attempt
                // off the ground uses no cooldown.
                player.m_5661_(
                    Component.m_237115_("petalsdereincarnation.skill.rabbit.must_be_grounded"),
                    true
                );
                return;
            }

            // Apply massive upward velocity (super jump!)
            Vec3 motion = player.m_20184_();
            // Keeps the horizontal momentum and sets only the vertical component to 1.5, no matter
            // how fast the player was already rising or falling.
            player.m_20334_(motion.f_82479_, 1.5, motion.f_82481_); // Very high jump
            player.f_19864_ = true;
            player.f_19789_ = 0.0F;

            // Set cooldown
            instance.setCoolDown(SUPER_JUMP_COOLDOWN);

            // Play jump sound
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12354_,
                SoundSource.PLAYERS, 1.0F, 0.8F + player.f_19853_.f_46441_.m_188501_() * 0.4F);

            // Spawn particles
            for (int i = 0; i < 20; i++) {
                // Twenty particles, each placed at (r - 0.5) * 0.8 from the player's x and z,
                // which keeps them within 0.4 blocks when r lies between 0 and 1. They start 0.1
                // above the feet, drift outward at up to 0.15 and rise at 0.1.
                player.f_19853_.m_7106_(
                    ParticleTypes.f_123796_,
                    player.m_20185_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.8,
                    player.m_20186_() + 0.1,
                    player.m_20189_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.8,
                    (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.3,
                    0.1,
                    (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.3
                );
            }
        }
    }
}
