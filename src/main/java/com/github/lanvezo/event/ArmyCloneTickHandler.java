/*
 * Counts down a lifetime stored in a clone's persistent data and removes the clone when it runs
 * out. On each living tick of a clone flagged as an army clone, the handler either lowers the
 * stored timer by one or, once the timer is at or below zero, plays a smoke-and-sound effect and
 * discards the entity.
 */
package com.github.lanvezo.event;

import com.github.manasmods.tensura.entity.human.CloneEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Army Clone temporary lifetime. When the CloneEntity's ArmyCloneTimer
 * NBT tag reaches 0, the clone is discarded with a puff-of-smoke effect.
 */
@Mod.EventBusSubscriber(modid = "petalsdereincarnation")
public class ArmyCloneTickHandler {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof CloneEntity clone)) return;

        CompoundTag tag = clone.getPersistentData();
        // Only clones whose persistent data carries the IsArmyClone flag are timed; other clones
        // and all other entities pass through untouched.
        if (!tag.m_128471_("IsArmyClone")) return;

        int timer = tag.m_128451_("ArmyCloneTimer");

        // Removal happens on the tick that reads zero, one tick after the value reaches it, so a
        // timer set to 100 lasts 101 ticks.
        if (timer <= 0) {
            // Lifetime expired — despawn with cloud effect
            net.minecraft.world.level.Level level = clone.f_19853_;
            // Fifteen particles are scattered within half a block of the clone horizontally and up
            // to two blocks above its feet, each with its own random offset.
            for (int i = 0; i < 15; i++) {
                ((net.minecraft.server.level.ServerLevel) level).m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_,
                        clone.m_20185_() + (level.f_46441_.m_188500_() - 0.5),
                        clone.m_20186_() + level.f_46441_.m_188500_() * 2.0,
                        clone.m_20189_() + (level.f_46441_.m_188500_() - 0.5),
                        0, 0, 0.05, 0, 1.0);
            }
            level.m_6263_(null, clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11937_,
                    net.minecraft.sounds.SoundSource.NEUTRAL, 0.5F, 1.5F);
            // The clone is removed with the DISCARDED reason rather than killed.
            clone.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        } else {
            // The new value is written back every tick, and the warning check below still uses the
            // value read before this decrement.
            tag.m_128405_("ArmyCloneTimer", timer - 1);

            // Show warning particles when 3 seconds or less remain
            if (timer <= 60 && timer % 10 == 0) {
                // Because the check uses the pre-decrement value, warnings fire at 60, 50, 40, 30,
                // 20 and 10, which is six bursts, and none at zero because that tick takes the
                // removal branch.
                net.minecraft.world.level.Level level = clone.f_19853_;
                ((net.minecraft.server.level.ServerLevel) level).m_8767_(net.minecraft.core.particles.ParticleTypes.f_123762_,
                        clone.m_20185_(), clone.m_20186_() + 1.0, clone.m_20189_(),
                        0, 0, 0.1, 0, 1.0);
            }
        }
    }
}
