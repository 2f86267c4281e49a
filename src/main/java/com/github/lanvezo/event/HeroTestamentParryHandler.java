/*
 * Turns some hits on a player into parries, depending on the weapon in the main hand. With a
 * rapier main gauche whose parry is active, any hit with a direct entity is cancelled, a sound and
 * particles play, RapierMainGauche counterattacks and ParryExpiry is removed. With a sword
 * breaker, a 30% roll is made, and the hit is cancelled only when SwordBreaker.tryParryCounter
 * reports success. getAttacker finds the living entity behind the damage for both weapons.
 */
package com.github.lanvezo.event;

import com.github.lanvezo.item.testament.RapierMainGauche;
import com.github.lanvezo.item.testament.SwordBreaker;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles parry mechanics for Rapier Main Gauche and Sword Breaker.
 *
 * Uses LivingHurtEvent — when a player with a parrying weapon is hit,
 * the hit is negated and a counterattack is triggered.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HeroTestamentParryHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player defender)) return;
        // Client-side calls return here, so parries, effects and tag changes happen only on the
        // server.
        if (defender.f_19853_.f_46443_) return; // server-side only

        ItemStack mainHand = defender.m_21205_();
        if (mainHand.m_41619_()) return;

        // Rapier Main Gauche parry
        if (mainHand.m_41720_() instanceof RapierMainGauche
                && RapierMainGauche.isParrying(mainHand, defender.f_19853_)
                && event.getSource().m_7640_() != null) {
            // The hit is cancelled even when getAttacker finds no living entity, such as a
            // non-living direct entity with no living indirect one; in that case only the counter
            // is skipped.
            LivingEntity attacker = getAttacker(event);
            event.setCanceled(true); // Negate the hit
            defender.f_19853_.m_6263_(null, defender.m_20185_(), defender.m_20186_(), defender.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_12346_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.4f);
            if (defender.f_19853_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        defender.m_20185_(), defender.m_20186_() + 1.0, defender.m_20189_(), 10, 0.3, 0.3, 0.3, 0.1);
            }

            if (attacker != null) {
                RapierMainGauche.applyParryCounter(defender, attacker, defender.f_19853_);
            }

            // Clear the parry window after activation
            if (mainHand.m_41782_()) {
                // ParryExpiry is removed only when the stack has a tag, so a stack without one is
                // left as is.
                mainHand.m_41783_().m_128473_("ParryExpiry");
            }
            // After a rapier parry, handling ends here; a rapier hit that is not parried falls
            // through to the Sword Breaker check, which its item type fails.
            return;
        }

        // Sword Breaker parry (passive chance)
        if (mainHand.m_41720_() instanceof SwordBreaker) {
            // About 30% of hits lead to a parry attempt, and even then nothing is cancelled unless
            // tryParryCounter returns true.
            if (defender.f_19853_.f_46441_.m_188501_() < 0.30f) {
                LivingEntity attacker = getAttacker(event);
                // Unlike the rapier path, this one needs a living attacker before it can cancel
                // the hit.
                if (attacker != null && SwordBreaker.tryParryCounter(defender, attacker)) {
                    event.setCanceled(true);
                    defender.f_19853_.m_6263_(null, defender.m_20185_(), defender.m_20186_(), defender.m_20189_(),
                            net.minecraft.sounds.SoundEvents.f_12346_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 0.8f);
                    if (defender.f_19853_ instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123762_,
                                defender.m_20185_(), defender.m_20186_() + 1.0, defender.m_20189_(), 8, 0.2, 0.2, 0.2, 0.05);
                    }
                }
            }
        }
    }

    /**
     * Prefers the direct entity and falls back to the indirect one. For an arrow, the direct
     * entity is the arrow, which is not living, so the shooter is returned; if neither is living,
     * null is returned.
     */
    private static LivingEntity getAttacker(LivingHurtEvent event) {
        net.minecraft.world.damagesource.DamageSource src = event.getSource();
        Entity direct = src.m_7640_();
        Entity indirect = src.m_7639_();
        if (direct instanceof LivingEntity le) return le;
        if (indirect instanceof LivingEntity le) return le;
        return null;
    }
}
