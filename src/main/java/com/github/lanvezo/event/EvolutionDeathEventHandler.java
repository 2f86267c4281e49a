/*
 * When a player dies, clears the evolutions held by that player's evolution skill and sends a dark
 * red chat message. PerfectTheoryOfEvolutionSkill is checked first and takes precedence: its
 * overload is cancelled, then its evolutions are cleared. The handler then returns, so the
 * TheoryOfEvolutionSkill path runs only for players without the perfect skill. For each kind, only
 * the first matching learned skill instance is used.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.unique.PerfectTheoryOfEvolutionSkill;
import com.github.lanvezo.ability.skill.unique.TheoryOfEvolutionSkill;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles evolution death penalty:
 * - All evolutions lost on death
 * - Cancels ongoing overload on death (Perfect Theory of Evolution)
 */
@Mod.EventBusSubscriber
public class EvolutionDeathEventHandler {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Deaths of non-player entities are ignored, and the pattern binding gives the typed
        // player used by the rest of the method.
        if (!(event.getEntity() instanceof Player player)) return;
        // When player.f_19853_.f_46443_ is set, the handler stops before any skill state is
        // changed or any message is sent.
        if (player.f_19853_.f_46443_) return;

        // Check for Perfect Theory of Evolution first
        java.util.Optional<ManasSkillInstance> perfectOpt = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(inst -> inst.getSkill() instanceof PerfectTheoryOfEvolutionSkill)
                .findFirst();

        if (perfectOpt.isPresent()) {
            ManasSkillInstance instance = perfectOpt.get();
            PerfectTheoryOfEvolutionSkill skill = (PerfectTheoryOfEvolutionSkill) instance.getSkill();
            // The overload is cancelled before clearSelections runs, and both calls work on the
            // same instance and player.
            skill.cancelOverloadOnDeath(instance, player);
            skill.clearEvolutions(instance, player);
            player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
                    "All evolutions lost on death.").m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131140_(net.minecraft.ChatFormatting.DARK_RED)), false);
            // Returning here stops a player who has both skills from being cleared and messaged a
            // second time by the base-skill path.
            return;
        }

        // On death without Perfect Theory: all evolutions lost
        java.util.Optional<ManasSkillInstance> baseOpt = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(inst -> inst.getSkill() instanceof TheoryOfEvolutionSkill)
                .findFirst();

        // A player with neither skill is left unchanged and gets no message.
        baseOpt.ifPresent(instance -> {
            TheoryOfEvolutionSkill skill = (TheoryOfEvolutionSkill) instance.getSkill();
            skill.clearEvolutions(instance, player);
            player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
                    "All evolutions lost on death.").m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131140_(net.minecraft.ChatFormatting.DARK_RED)), false);
        });
    }
}
