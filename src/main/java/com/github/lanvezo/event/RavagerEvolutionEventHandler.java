package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.RavagerEvolutionSkill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ravager Evolution skill event handler
 * Specific effects:
 * Players with the Ravager Evolution skill, after hitting an entity:
 * 1. When sprinting: throw the entity far away
 * 2. When not sprinting but moving: gently push the entity away
 */
@Mod.EventBusSubscriber
public class RavagerEvolutionEventHandler {

    // Knockback strength when sprinting
    private static final double SPRINT_KNOCKBACK = 5.0;
    // Push strength (slight movement when not sprinting)
    private static final double WALK_KNOCKBACK = 2.5;

    // Records the previous walk distance of players, used to determine if they are currently moving
    private static final Map<UUID, Float> lastWalkDist = new HashMap<>();

    /**
     * Update player movement records on living tick
     * Used to determine if the player is currently moving
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Only players are tracked. Each tick overwrites the entry, so the hurt handler compares
        // against the distance recorded on the latest tick.
        if (!(event.getEntity() instanceof Player player)) return;
        // Only execute on server side
        if (player.f_19853_.f_46443_) return;

        // Update player walking distance record
        lastWalkDist.put(player.m_20148_(), player.f_19787_);
    }

    /**
     * Event triggered when an entity is hurt
     * Handles:
     * When players with Ravager Evolution skill hit entities, apply different knockback based on sprinting state
     */
    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // Check if attacker is a player
        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        // Check if player has Ravager Evolution skill
        boolean hasRavagerEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof RavagerEvolutionSkill);

        // Players without the skill leave the hit's knockback untouched.
        if (!hasRavagerEvolution) return;

        // Get previous walking distance
        float storedWalkDist = lastWalkDist.getOrDefault(player.m_20148_(), player.f_19787_);

        // Check if player is moving
        boolean isMoving = Math.abs(player.f_19787_ - storedWalkDist) > 0.001f;

        // Apply different knockback based on sprinting state
        double knockbackStrength;
        // Sprinting wins over the movement check. A sprinting player gets full knockback even when
        // no distance change was recorded. A player with no recorded entry defaults to their
        // current distance, so isMoving is false and only sprinting triggers knockback.
        if (player.m_20142_()) {
            // Throw far when sprinting
            knockbackStrength = SPRINT_KNOCKBACK;
        } else if (isMoving) {
            // Gently push when not sprinting but moving
            knockbackStrength = WALK_KNOCKBACK;
        } else {
            // Not moving, don't apply knockback
            return;
        }

        // Calculate knockback direction and strength
        LivingEntity victim = event.getEntity();
        // The direction points from the attacker to the victim, so the victim is pushed away from
        // the player.
        Vec3 playerPos = player.m_20182_();
        Vec3 victimPos = victim.m_20182_();

        // Calculate horizontal direction
        double dx = victimPos.f_82479_ - playerPos.f_82479_;
        double dz = victimPos.f_82481_ - playerPos.f_82481_;
        // Worked example: victim 3 blocks east and 4 south gives length 5. With sprint strength 5
        // this yields kbX = 3 and kbZ = 4.
        double length = Math.sqrt(dx * dx + dz * dz);

        // Avoid division by zero
        if (length < 0.001) {
            // When the two positions coincide horizontally, push along +Z so the division stays
            // defined.
            dx = 0;
            dz = 1;
            // With length 1 the whole strength goes into the Z component.
            length = 1;
        }

        // Normalize and apply knockback strength
        double kbX = dx / length * knockbackStrength;
        // The vertical lift is the same whether sprinting or walking.
        double kbY = 0.4; // Fixed upward pop strength
        double kbZ = dz / length * knockbackStrength;

        // Apply knockback
        Vec3 currentVelocity = victim.m_20184_();
        // Existing velocity is halved before the knockback is added. For example, an X velocity of
        // 0.2 plus kbX 3 becomes 3.1.
        victim.m_20334_(
                currentVelocity.f_82479_ * 0.5 + kbX,
                currentVelocity.f_82480_ * 0.5 + kbY,
                currentVelocity.f_82481_ * 0.5 + kbZ
        );

        // Mark velocity changed
        victim.f_19864_ = true;

        // When sprinting, play special sound effect
        if (player.m_20142_()) {
            // Play throw sound effect
            victim.f_19853_.m_6263_(null,
                    victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    SoundEvents.f_12357_,
                    SoundSource.PLAYERS,
                    1.0F, 0.9F);
        } else {
            // Play push sound effect
            victim.f_19853_.m_6263_(null,
                    victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    SoundEvents.f_144170_,
                    SoundSource.PLAYERS,
                    1.0F, 1.1F);
        }
    }
}
