package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.unique.TheoryOfEvolutionSkill;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Clears evolutions on player death.
 *
 * Listens for player death events. If the player has Theory of Evolution,
 * all evolutions are cleared.
 */
@Mod.EventBusSubscriber
public class EvolutionDeathHandler {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return; // Server side only

        // Clear all evolutions on death
        SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(inst -> inst.getSkill() instanceof TheoryOfEvolutionSkill)
                .findFirst()
                .ifPresent(instance -> {
                    TheoryOfEvolutionSkill skill = (TheoryOfEvolutionSkill) instance.getSkill();
                    skill.clearEvolutions(instance, player);
                });
    }
}
