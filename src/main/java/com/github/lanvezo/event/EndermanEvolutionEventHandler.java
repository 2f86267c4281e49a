/*
 * Cancels projectile impacts on a player who has learned the Enderman evolution skill and plays a
 * sound at that player instead. Only hits on an entity are examined, so block hits and hits on
 * non-players proceed normally.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.EndermanEvolutionSkill;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Enderman Evolution: Projectiles that hit the user are cancelled.
 */
@Mod.EventBusSubscriber
public class EndermanEvolutionEventHandler {

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Check if projectile hits a player with Enderman Evolution
        if (event.getRayTraceResult() instanceof net.minecraft.world.phys.EntityHitResult entityHit) {
            if (entityHit.m_82443_() instanceof Player player) {
                boolean hasEndermanEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                        .anyMatch(inst -> inst.getSkill() instanceof EndermanEvolutionSkill);
                // The learned-skill list is scanned on every projectile hit against any player, so
                // the cost grows with how many skills that player has.
                if (!hasEndermanEvolution) return;

                // Cancel the hit and play a sound
                event.setCanceled(true);
                // Passing null as the player argument means the sound is not withheld from any
                // nearby listener, including the protected player.
                player.f_19853_.m_6263_(null,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        net.minecraft.sounds.SoundEvents.f_11852_, // Enderman sound
                        net.minecraft.sounds.SoundSource.PLAYERS, 0.5f, 1.0f);
            }
        }
    }
}
