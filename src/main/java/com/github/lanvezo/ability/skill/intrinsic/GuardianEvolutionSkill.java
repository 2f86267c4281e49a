/*
 * A charged beam skill. onPressed checks the magicule cost and a target, then stores a charging
 * flag and start time in the skill tag; canTick returns that flag, so onTick runs only while
 * charging. onTick draws a tightening particle ring with a rising sound and, once CHARGE_TICKS
 * world ticks have passed, clears the flag, looks for a target again and calls fireBeam. A press
 * while charging cancels the charge, provided the magicule check before it passes. fireBeam draws
 * the beam, damages the target and gives it an effect, splashes half damage nearby when mastered,
 * then adds a mastery point.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GuardianEvolutionSkill extends Skill {
    /**
     * Base magicule amount checked in onPressed; 50 when mastered.
     */
    private static final double LASER_MP_COST = 100.0;
    private static final double LASER_RANGE = 15.0;
    /**
     * Base damage; fireBeam doubles it to 16 when mastered, and splash targets then take half, 8.
     */
    private static final float LASER_DAMAGE = 8.0F;
    private static final int CHARGE_TICKS = 30; // 1.5 second charge
    /**
     * Keys into the skill instance tag: the charging flag gates ticking through canTick, and the
     * start time drives charge progress in onTick.
     */
    private static final String KEY_CHARGING = "guardianCharging";
    private static final String KEY_CHARGE_START = "guardianChargeStart";
    private static final String KEY_CHARGE_TARGET = "guardianChargeTarget";

    public GuardianEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/guardian.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.guardian");
    }

    public double getObtainingEpCost() {
        return 0;
    }

    public double learningCost() {
        return 0;
    }

    public boolean canTick(ManasSkillInstance skill, LivingEntity entity) {
        if (entity.f_19853_.f_46443_) return false;
        CompoundTag tag = skill.getOrCreateTag();
        // Ticking follows the stored flag alone, so clearing it in onTick or onPressed stops
        // further onTick calls.
        return tag.m_128471_(KEY_CHARGING);
    }

    public void onTick(ManasSkillInstance skill, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;
        if (!(player.f_19853_ instanceof ServerLevel serverLevel)) return;

        CompoundTag tag = skill.getOrCreateTag();
        // Start time written by onPressed; elapsed counts world ticks since then.
        long chargeStart = tag.m_128454_(KEY_CHARGE_START);
        long now = player.f_19853_.m_46467_();
        long elapsed = now - chargeStart;

        // Visual effects while charging
        double progress = (double) elapsed / CHARGE_TICKS;
        // Progress runs from 0 to 1 over the charge. Example: at elapsed 15, progress 0.5 gives 3
        // + 2 = 5 particles on a ring of radius 0.95; at 30 it is 8 particles at radius 0.7.
        int ringCount = 3 + (int) (progress * 5); // Particles increase with charge
        double radius = 1.2 - progress * 0.5; // Tighten as it charges

        for (int i = 0; i < ringCount; i++) {
            // Adding now * 0.3 turns the ring each tick, and the y offset bobs with a sine of
            // world time.
            double angle = 2 * Math.PI * i / ringCount + (now * 0.3);
            double px = player.m_20185_() + radius * Math.cos(angle);
            double py = player.m_20186_() + 1.2 + Math.sin(now * 0.2) * 0.2;
            double pz = player.m_20189_() + radius * Math.sin(angle);
            serverLevel.m_8767_(ParticleTypes.f_175830_, px, py, pz,
                    1, 0, 0, 0, 0.02);
        }

        // Charging sound - building up
        if (elapsed % 8 == 0) {
            // Plays when elapsed is a multiple of 8; pitch rises from 0.8 at the start, e.g. 1.2
            // at progress 0.5 and 1.44 at elapsed 24.
            float pitch = 0.8f + (float)(progress * 0.8f); // Pitch increases with charge
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11999_, SoundSource.PLAYERS, 0.4f, pitch);
        }

        // Charge complete after CHARGE_TICKS
        if (elapsed >= CHARGE_TICKS) {
            // The flag is cleared before targeting, so the charge ends whether or not a target is
            // found; the target is searched afresh here, not carried over from the press.
            tag.m_128379_(KEY_CHARGING, false);
            skill.markDirty();
            
            boolean isMastered = skill.isMastered(player);
            LivingEntity target = getTargetEntity(player);
            if (target == null) {
                spawnFizzleEffect(serverLevel, player);
                player.m_5661_(Component.m_237113_("No target in sight!").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }
            fireBeam(serverLevel, player, target, skill, isMastered);
        }
    }

    public void onPressed(ManasSkillInstance skill, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;
        if (!(player.f_19853_ instanceof ServerLevel serverLevel)) return;

        boolean isMastered = skill.isMastered(player);
        // Mastery halves the magicule cost
        double mpCost = isMastered ? LASER_MP_COST / 2 : LASER_MP_COST;
        
        // This check uses the mastery-adjusted cost and runs before the cancel branch, so failing
        // it returns without cancelling a charge in progress.
        if (SkillHelper.outOfMagicule(player, mpCost)) {
            return;
        }

        CompoundTag tag = skill.getOrCreateTag();
        if (tag.m_128471_(KEY_CHARGING)) {
            // Already charging - cancel the charge
            tag.m_128379_(KEY_CHARGING, false);
            skill.markDirty();
            player.m_5661_(Component.m_237113_("Beam charge cancelled.").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
            spawnFizzleEffect(serverLevel, player);
            return;
        }

        // Find target
        LivingEntity target = getTargetEntity(player);
        // This target only decides whether charging may start; it is not stored anywhere.
        if (target == null) {
            player.m_5661_(Component.m_237113_("No target in range!").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Now check if we can pay for the full beam
        if (SkillHelper.outOfMagicule(player, skill)) {
            return;
        }

        // Start charging
        tag.m_128379_(KEY_CHARGING, true);
        // World time saved here is what onTick subtracts from, so the beam fires CHARGE_TICKS
        // later.
        tag.m_128356_(KEY_CHARGE_START, player.f_19853_.m_46467_());
        skill.markDirty();
        player.m_5661_(Component.m_237113_("Charging guardian beam...").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);

        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12000_, SoundSource.PLAYERS, 0.6f, 0.7f);
    }

    private void fireBeam(ServerLevel level, Player player, LivingEntity target, ManasSkillInstance skill, boolean isMastered) {
        // Mastered beam does more damage
        float damage = isMastered ? LASER_DAMAGE * 2 : LASER_DAMAGE;
        
        // Main laser beam particles from player to target
        Vec3 start = player.m_146892_();
        // The beam runs from the player's eye to the target's eye.
        Vec3 end = target.m_146892_();
        Vec3 dir = end.m_82546_(start);
        double dist = dir.m_82553_();
        Vec3 step = dir.m_82541_();
        // Particles every 0.4 blocks along the beam. Example: a 5-block gap gives 12 steps and 13
        // points from t = 0 to 4.8, with accents at i = 0, 3, 6, 9 and 12.
        int steps = (int)(dist / 0.4);
        for (int i = 0; i <= steps; i++) {
            double t = i * 0.4;
            double px = start.f_82479_ + step.f_82479_ * t;
            double py = start.f_82480_ + step.f_82480_ * t;
            double pz = start.f_82481_ + step.f_82481_ * t;
            level.m_8767_(ParticleTypes.f_175830_, px, py, pz,
                    2, 0.03, 0.03, 0.03, 0.01);
            // Accent particles every third step
            if (i % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123810_, px, py, pz,
                        1, 0.05, 0.05, 0.05, 0);
            }
        }

        // Impact effect at target
        level.m_8767_(ParticleTypes.f_175830_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                20, 0.3, 0.3, 0.3, 0.15);
        level.m_8767_(ParticleTypes.f_123810_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                8, 0.2, 0.2, 0.2, 0.05);

        target.m_6469_(DamageSource.m_19367_(player, player), damage);

        // Fatigue effect - mastered version is stronger
        int fatigueAmplifier = isMastered ? 3 : 2;
        // 100 ticks at amplifier 2, or 3 when mastered; splash targets get 60 ticks at amplifier
        // 1.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, fatigueAmplifier, false, true));

        if (isMastered) {
            Vec3 impactPos = target.m_20182_();
            // Box 6 wide, 4 tall and 6 deep centred on the target position; the predicate leaves
            // out the player and the main target, so neither is hit twice.
            AABB splashBox = new AABB(
                impactPos.f_82479_ - 3, impactPos.f_82480_ - 2, impactPos.f_82481_ - 3,
                impactPos.f_82479_ + 3, impactPos.f_82480_ + 2, impactPos.f_82481_ + 3
            );
            List<LivingEntity> nearby = level.m_6443_(
                LivingEntity.class, splashBox,
                e -> e != player && e != target && e.m_6084_()
            );
            for (LivingEntity splashTarget : nearby) {
                // Example: mastered damage 16 gives 8 to each splash target.
                float splashDmg = damage * 0.5f;
                splashTarget.m_6469_(DamageSource.m_19367_(player, player), splashDmg);
                splashTarget.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, 1, false, true));
                // Splash laser particles
                Vec3 sStart = target.m_146892_();
                Vec3 sEnd = splashTarget.m_146892_();
                // Splash particles run from the main target's eye toward each splash target's eye
                // every 0.5 blocks, stopping before the end point.
                Vec3 sDir = sEnd.m_82546_(sStart).m_82541_();
                double sDist = sStart.m_82554_(sEnd);
                for (double t = 0; t < sDist; t += 0.5) {
                    level.m_8767_(ParticleTypes.f_175830_,
                            sStart.f_82479_ + sDir.f_82479_ * t, sStart.f_82480_ + sDir.f_82480_ * t, sStart.f_82481_ + sDir.f_82481_ * t,
                            1, 0.02, 0.02, 0.02, 0.01);
                }
            }
        }

        // Sound effects
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12001_, SoundSource.PLAYERS, 1.0f, 1.0f);
        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12005_, SoundSource.HOSTILE, 0.8f, 1.2f);
        
        // Add mastery point on successful beam
        if (skill instanceof TensuraSkillInstance tensuraInstance) {
            addMasteryPoint(tensuraInstance, player);
        }
    }

    private void spawnFizzleEffect(ServerLevel level, Player player) {
        // Small fizzle effect when the charge is cancelled or finds no target
        for (int i = 0; i < 12; i++) {
            // Twelve particles spaced 30 degrees apart on a ring of radius 0.8, offset 1.2 on y
            // from the player's position.
            double angle = 2 * Math.PI * i / 12;
            double px = player.m_20185_() + 0.8 * Math.cos(angle);
            double py = player.m_20186_() + 1.2;
            double pz = player.m_20189_() + 0.8 * Math.sin(angle);
            level.m_8767_(ParticleTypes.f_175830_, px, py, pz, 1, 0.05, 0.1, 0.05, 0.05);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12004_, SoundSource.PLAYERS, 0.5f, 1.5f);
    }

    private LivingEntity getTargetEntity(Player player) {
        Vec3 start = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 end = start.m_82549_(lookVec.m_82490_(LASER_RANGE));
        
        // Box from eye to a 15-block ray end, grown by 2.0 on every side; the cone test narrows
        // it.
        AABB searchBox = new AABB(start, end).m_82400_(2.0);
        List<LivingEntity> entities = player.f_19853_.m_6443_(
            LivingEntity.class, searchBox,
            e -> e != player && e.m_6084_()
        );

        LivingEntity closest = null;
        // No distance cap here: any entity inside the box that passes the cone test can win.
        double closestDist = Double.MAX_VALUE;

        for (LivingEntity e : entities) {
            Vec3 toEntity = e.m_20182_().m_82546_(start).m_82541_();
            double dot = toEntity.m_82526_(lookVec);
            // A cosine above 0.95 keeps only entities within about 18 degrees of the look
            // direction.
            if (dot > 0.95) {
                double dist = player.m_20270_(e);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = e;
                }
            }
        }

        return closest;
    }
}
