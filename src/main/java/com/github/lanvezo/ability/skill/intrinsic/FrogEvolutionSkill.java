/*
 * A skill whose press picks the closest small living entity in front of the player and kills it
 * after pulling it toward the player. onPressed requires a Player and a cleared f_46443_ level
 * flag, calls findEatableTarget, then eatEntity, and sets the cooldown only when a target was
 * found; a miss sends a message and leaves the cooldown untouched. eatEntity applies the pull at
 * once but defers the lethal damage and hunger gain to a task queued on the server executor, so
 * the kill lands after the pull, while sound and particles play immediately.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FrogEvolutionSkill extends Skill {
    /**
     * Reach of the tongue in blocks; it is also the starting best distance in findEatableTarget,
     * so nothing at or beyond 5.0 is ever picked.
     */
    private static final double TONGUE_RANGE = 5.0;
    private static final int COOLDOWN_TICKS = 10; // 0.5 seconds

    public FrogEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/frog.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.frog");
    }

    public double getObtainingEpCost() {
        return 0;
    }

    public double learningCost() {
        return 0;
    }

    public boolean canTick(ManasSkillInstance skill, LivingEntity entity) {
        return false; // Active skill, not passive
    }

    public void onPressed(ManasSkillInstance skill, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;

        LivingEntity target = findEatableTarget(player);
        if (target == null) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.frog.no_target"), true);
            return;
        }

        // The cooldown is set only after a successful eat, so a press that finds no target costs
        // nothing.
        eatEntity(player, target, skill);
        skill.setCoolDown(COOLDOWN_TICKS); // Short cooldown
    }

    private LivingEntity findEatableTarget(Player player) {
        Vec3 start = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        // End of the look ray, TONGUE_RANGE look-vector lengths ahead of the eye position.
        Vec3 end = start.m_82549_(lookVec.m_82490_(TONGUE_RANGE));
        
        // Box from eye to ray end, grown by 2.0 on every side so entities slightly off the ray are
        // still gathered; the cone test in the loop narrows the result.
        AABB searchBox = new AABB(start, end).m_82400_(2.0);
        List<LivingEntity> entities = player.f_19853_.m_6443_(
            LivingEntity.class, searchBox,
            e -> e != player && e.m_6084_() && !e.m_5833_()
        );

        LivingEntity closest = null;
        // Starting at the range instead of infinity means only entities strictly closer than 5.0
        // can replace it.
        double closestDist = TONGUE_RANGE;

        for (LivingEntity entity : entities) {
            // Only eat entities smaller than player
            if (!isSmallEnoughToEat(player, entity)) continue;
            
            // Distance is taken from the player entity, while the direction test below starts from
            // the eye position.
            double dist = player.m_20270_(entity);
            if (dist < closestDist) {
                Vec3 toEntity = entity.m_20182_().m_82546_(start).m_82541_();
                // The dot product of the two vectors is compared with 0.5, a 60 degree half-angle
                // for unit vectors; an entity directly to the side gives 0 and is skipped.
                double dot = toEntity.m_82526_(lookVec);
                if (dot > 0.5) { // Within forward cone
                    closest = entity;
                    closestDist = dist;
                }
            }
        }

        return closest;
    }

    private boolean isSmallEnoughToEat(Player player, LivingEntity target) {
        // Simple size check: target height must be at most 40% of the player's
        double playerHeight = player.m_20206_();
        double targetHeight = target.m_20206_();
        // Example: a player of height 1.8 may eat targets up to 0.72 tall, so a 0.9 tall target is
        // rejected.
        return targetHeight <= playerHeight * 0.4;
    }

    private void eatEntity(Player player, LivingEntity target, ManasSkillInstance instance) {
        // Visual effect - pull target toward player's mouth with a "slurp"
        Vec3 direction = player.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        target.m_20256_(direction.m_82490_(1.5));
        target.f_19864_ = true;
        
        // Remove on the next server tick, after the pull, to make it feel like tongue grab
        player.f_19853_.m_7654_().execute(() -> {
            // The alive check inside the task covers the target dying before the task runs. The
            // damage equals the target's current health value plus one, e.g. 4.0 health takes 5.0,
            // using the source returned by sourceWithMP.
            if (target.m_6084_()) {
                // Deal heart-eating damage
                target.m_6469_(
                    sourceWithMP(TensuraDamageSources.heartEat(player), player, instance),
                    target.m_21223_() + 1.0f // Kill outright
                );
                
                // Light hunger restoration
                player.m_36324_().m_38707_(2, 0.5f);
            }
        });
        
        // Sound effect
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_215692_, SoundSource.PLAYERS, 1.0f, 1.0f);
        
        // Tongue particles
        for (int i = 0; i < 15; i++) {
            // Fifteen particles are spread around the target's x and z at half its height, each
            // with a small random velocity.
            player.f_19853_.m_7106_(
                ParticleTypes.f_123748_,
                target.m_20185_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.5,
                target.m_20186_() + target.m_20206_() / 2,
                target.m_20189_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.5,
                (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.2,
                player.f_19853_.f_46441_.m_188500_() * 0.2,
                (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.2
            );
        }
    }
}
