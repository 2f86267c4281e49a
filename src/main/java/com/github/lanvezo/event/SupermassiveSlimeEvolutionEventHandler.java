package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.SupermassiveSlimeEvolutionSkill;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Supermassive Slime Evolution Skill event handler
 * Handles:
 * 1. Scroll wheel control of slime size
 * 2. Displays current size multiplier when adjusting size with scroll wheel
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class SupermassiveSlimeEvolutionEventHandler {

    /**
     * Handles mouse scroll wheel events, used to control slime size
     * Only allowed to work in the following situations:
     * 1. Player has Supermassive Slime Evolution skill
     * 2. Player is holding shift key (sneaking)
     * 3. Size level is between 0-15
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        // Get client player
        Player player = Minecraft.m_91087_().f_91074_;
        // With no client player, the scroll passes through unchanged.
        if (player == null) return;

        // Check if player has Supermassive Slime Evolution skill
        Optional<ManasSkillInstance> optionalInstance = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(inst -> inst.getSkill() instanceof SupermassiveSlimeEvolutionSkill)
                .findFirst();

        // Without the skill, the event is not canceled and scrolling works normally.
        if (optionalInstance.isEmpty()) return;

        // Only the first matching skill instance is adjusted.
        ManasSkillInstance instance = optionalInstance.get();

        // Check if player is holding shift key (sneaking)
        if (!player.m_6144_()) return;

        // Get current size level
        int currentLevel = SupermassiveSlimeEvolutionSkill.getSizeLevel(instance);
        // Only the sign of the delta is used, so each event moves at most one level.
        double scrollDelta = event.getScrollDelta();

        // A zero delta leaves the level as is, so nothing changes and the event is not canceled.
        int newLevel = currentLevel;

        // Adjust size according to scroll direction
        if (scrollDelta > 0) {
            // Scroll up to increase size
            newLevel = Math.min(SupermassiveSlimeEvolutionSkill.MAX_SIZE_LEVEL, currentLevel + 1);
        } else if (scrollDelta < 0) {
            // Scroll down to decrease size
            newLevel = Math.max(SupermassiveSlimeEvolutionSkill.MIN_SIZE_LEVEL, currentLevel - 1);
        }

        // Only trigger update when level actually changes
        if (newLevel != currentLevel) {
            // At MIN_SIZE_LEVEL or MAX_SIZE_LEVEL the clamp keeps the level unchanged. That skips
            // this block, so no message is shown and normal scrolling is not blocked.
            SupermassiveSlimeEvolutionSkill.setSizeLevel(instance, newLevel);

            // Get size multiplier for the new level
            double sizeMultiplier = SupermassiveSlimeEvolutionSkill.getSizeMultiplier(newLevel);

            // Display new scale in the action bar
            player.m_5661_(Component.m_237110_(
                    "petalsdereincarnation.skill.supermassive_slime.size_change",
                    new Object[]{String.format("%.2fx", sizeMultiplier)}
            ), true);

            // Cancel event to avoid affecting other game mechanics
            event.setCanceled(true);
        }
    }
}
