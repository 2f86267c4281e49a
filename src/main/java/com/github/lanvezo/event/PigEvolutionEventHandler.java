package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.PigEvolutionSkill;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Pig Evolution skill event handler
 * Specific effects:
 * When players with Pig Evolution skill eat food, they gain extra saturation
 * based on the food's saturation modifier
 */
@Mod.EventBusSubscriber
public class PigEvolutionEventHandler {

    // Multiplier applied to the food's saturation modifier
    private static final float SATURATION_MULTIPLIER = 2.0F;

    /**
     * Event triggered when item usage has finished.
     * Handles:
     * When players with Pig Evolution skill eat, adds extra saturation
     */
    @SubscribeEvent
    public static void onFinishEating(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Only execute on server side
        if (player.f_19853_.f_46443_) return;

        ItemStack food = event.getItem();

        // Check if player has Pig Evolution skill
        boolean hasPigEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof PigEvolutionSkill);

        if (!hasPigEvolution) return;

        // When players with Pig Evolution skill eat, add extra saturation
        if (food.m_41614_()) {
            // Get food properties
            net.minecraft.world.food.FoodProperties foodProps = food.getFoodProperties(player);
            if (foodProps != null) {
                // Extra saturation from the saturation modifier
                float extraSaturation = foodProps.m_38745_() * SATURATION_MULTIPLIER;

                // Add additional saturation value
                player.m_36324_().m_38717_(player.m_36324_().m_38722_() + extraSaturation);
            }
        }
    }
}
