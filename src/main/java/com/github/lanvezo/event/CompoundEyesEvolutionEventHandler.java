/*
 * Scales the client's field-of-view modifier for players who have learned
 * CompoundEyesEvolutionSkill. On each ComputeFovModifierEvent it scans the player's learned
 * skills. If one matches, it multiplies the current modifier by one plus the skill's static FOV
 * modifier.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.CompoundEyesEvolutionSkill;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Compound Eyes Evolution: widens the field of view of players who have learned the skill.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class CompoundEyesEvolutionEventHandler {

    @SubscribeEvent
    public static void onFOVModifier(ComputeFovModifierEvent event) {
        Player player = event.getPlayer();
        // An event without a player leaves nothing to scan, so the modifier is left as it is.
        if (player == null) return;

        boolean hasCompoundEyes = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof CompoundEyesEvolutionSkill);

        if (!hasCompoundEyes) return;

        float fovModifier = CompoundEyesEvolutionSkill.getFOVModifier();
        // Multiplying keeps earlier changes to the modifier: a current 1.0 with a skill value of
        // 0.2 becomes 1.0 * 1.2 = 1.2.
        event.setNewFovModifier(event.getFovModifier() * (1.0f + fovModifier));
    }
}
