/*
 * Adds a flat bonus to damage dealt by a player who has learned the claw evolution skill and has
 * an empty main hand, and sometimes awards that skill a mastery point. On each hurt event the
 * handler finds the first matching learned skill, picks the bonus from its mastery state, raises
 * the event's amount and then rolls for mastery.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.ClawEvolutionSkill;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Claw Evolution: Increases unarmed damage significantly.
 */
@Mod.EventBusSubscriber
public class ClawEvolutionEventHandler {

    /**
     * The bonus is added, not multiplied: a 1-damage punch becomes 11 before mastery and 16 after
     * it.
     */
    private static final float BASE_DAMAGE_BONUS = 10.0f;
    private static final float MASTERED_DAMAGE_BONUS = 15.0f;

    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // Check if a player is attacking
        if (!(event.getSource().m_7640_() instanceof Player player)) return;

        Optional<ManasSkillInstance> clawSkillOpt = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(inst -> inst.getSkill() instanceof ClawEvolutionSkill)
                .findFirst();

        if (clawSkillOpt.isEmpty()) return;

        // Only apply when unarmed
        net.minecraft.world.item.ItemStack mainHand = player.m_21205_();
        // Only the main hand is checked, so an item held in the off hand does not block the bonus.
        if (!mainHand.m_41619_()) return; // holding something, skip

        ManasSkillInstance skillInstance = clawSkillOpt.get();
        boolean isMastered = skillInstance.isMastered(player);
        float damageBonus = isMastered ? MASTERED_DAMAGE_BONUS : BASE_DAMAGE_BONUS;

        event.setAmount(event.getAmount() + damageBonus);

        // Grant Mastery Points
        if (player.m_217043_().m_188501_() < 0.1f) {
            skillInstance.getSkill().addMasteryPoint(skillInstance, player);
        }
    }
}
