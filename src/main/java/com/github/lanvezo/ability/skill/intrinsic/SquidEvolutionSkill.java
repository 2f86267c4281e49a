/*
 * Blinds living entities in front of the user with an ink cloud when the skill is pressed.
 * onPressed stops if SkillHelper.outOfMagicule reports a shortfall or the cooldown is still
 * running. Otherwise releaseInkCloud does all the work on the server: it spawns ink around a point
 * ahead of the user, gathers living entities in a box around that point, and blinds those inside
 * the facing cone. It then plays a sound, sets the cooldown and adds mastery. The skill never
 * ticks.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Squid Evolution - Release an ink cloud that blinds in a cone for 5s.
 * Ink has 5 block radius from the player.
 */
public class SquidEvolutionSkill extends Skill {

    private static final int COOLDOWN_TICKS = 5;
    private static final double MAGICULE_COST = 150.0;
    private static final double INK_RANGE = 5.0;
    private static final int BLINDNESS_DURATION = 100; // 5 seconds

    public SquidEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/squid.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.squid");
    }

    public double getObtainingEpCost() {
        return 0D;
    }

    public double learningCost() {
        return 0D;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return MAGICULE_COST;
    }

    /**
     * Very basic cone player blind AOE
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Either early return leaves the cooldown, mastery and targets untouched.
        if (SkillHelper.outOfMagicule(entity, instance)) return;
        if (instance.getCoolDown() > 0) return;

        releaseInkCloud(instance, entity);
    }

    private void releaseInkCloud(ManasSkillInstance instance, LivingEntity entity) {
        // Client-side calls return here, so the cooldown and mastery change only on the server.
        if (!(entity.f_19853_ instanceof ServerLevel serverLevel)) return;

        // Get the direction the player is facing
        Vec3 lookVec = entity.m_20154_();
        // The reference point sits half the eye height above the feet, and it anchors both the
        // cloud centre and the cone test.
        Vec3 playerPos = entity.m_20182_().m_82520_(0, entity.m_20192_() / 2, 0);

        // Calculate the center point of the ink cloud (2 blocks ahead of player)
        Vec3 inkCenter = playerPos.m_82549_(lookVec.m_82490_(2.0));

        // Spawn ink particles
        for (int i = 0; i < 100; i++) {
            // Random values in [0, 1) minus 0.5, times INK_RANGE, give offsets in [-2.5, 2.5), so
            // the particles fill a 5-block cube centred on inkCenter.
            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * INK_RANGE;
            double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * INK_RANGE;
            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * INK_RANGE;

            serverLevel.m_8767_(ParticleTypes.f_123765_,
                    inkCenter.f_82479_ + offsetX, inkCenter.f_82480_ + offsetY, inkCenter.f_82481_ + offsetZ,
                    1, 0, 0, 0, 0);
        }

        // Find entities in range
        AABB inkArea = new AABB(inkCenter, inkCenter).m_82400_(INK_RANGE);
        // The search box is inkCenter grown by INK_RANGE on each side, a 10-block cube that
        // reaches past the visible particles. The caster and dead entities are excluded.
        List<LivingEntity> affectedEntities = serverLevel.m_6443_(LivingEntity.class, inkArea,
                candidate -> candidate != entity && candidate.m_6084_());

        // Apply blindness to entities in cone
        for (LivingEntity target : affectedEntities) {
            // The direction from the reference point to the target's feet is normalised, so for a
            // unit look vector the dot product is the cosine of the angle between them.
            Vec3 toTarget = target.m_20182_().m_82546_(playerPos).m_82541_();
            double dotProduct = lookVec.m_82526_(toTarget);

            // Is the target within the cone angle?
            if (dotProduct > 0.3) {
                // Only dot > 0.3 passes, which keeps targets within about 72.5 degrees of the look
                // direction. A target straight ahead scores 1, while one directly to the side
                // scores 0 and is skipped, as is anything behind.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, BLINDNESS_DURATION, 0, false, true, true));
            }
        }

        // Play sound effect
        serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12441_, SoundSource.PLAYERS, 1.0F, 1.0F);

        // The cooldown and mastery are applied whether or not any target was blinded.
        instance.setCoolDown(COOLDOWN_TICKS);

        addMasteryPoint(instance, entity);

        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237113_("§8Ink Cloud Released! Enemies blinded."), true);
        }
    }
}
