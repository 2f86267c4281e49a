package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.unique.PerfectFruitOfCorruptionSkill;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Perfect Fruit of Corruption skill
 * Handles unarmed combat bonuses and Corrosion application
 */
@Mod.EventBusSubscriber
public class PerfectFruitUnarmedHandler {

    /**
     * Flat amounts added to the hurt amount. For example, a 3.0 hit becomes 11.0, or 15.0 once
     * mastered.
     */
    private static final float BASE_DAMAGE_BONUS = 8.0F;
    private static final float MASTERED_DAMAGE_BONUS = 12.0F;

    /**
     * Handles unarmed attack damage bonuses and Corrosion application
     */
    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // Check if damage source is a player
        if (!(event.getSource().m_7640_() instanceof Player player)) {
            return;
        }

        // Check if player has Perfect Fruit of Corruption
        Optional<ManasSkillInstance> skillOpt = SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .filter(inst -> inst.getSkill() instanceof PerfectFruitOfCorruptionSkill)
                .findFirst();

        // If several learned instances match, only the first one found is used.
        if (skillOpt.isEmpty()) {
            return;
        }

        ManasSkillInstance skillInstance = skillOpt.get();

        // Check if skill is toggled on
        if (!skillInstance.isToggled()) {
            return;
        }

        // Check if player is unarmed (empty main hand)
        ItemStack mainHand = player.m_21205_();
        // Only an empty main hand qualifies; the off hand is never checked.
        if (!mainHand.m_41619_()) {
            return;
        }

        // Apply unarmed damage bonus
        boolean isMastered = skillInstance.isMastered(player);
        float damageBonus = isMastered ? MASTERED_DAMAGE_BONUS : BASE_DAMAGE_BONUS;
        event.setAmount(event.getAmount() + damageBonus);

        // Apply Corrosion effect
        LivingEntity target = event.getEntity();
        // Applied on every qualifying hit for 100 ticks at amplifier 1, whether or not a mastery
        // point is gained.
        target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                com.github.manasmods.tensura.registry.effects.TensuraMobEffects.CORROSION.get(),
                100, // 5 seconds
                1,   // Level 2
                false,
                true
        ));

        // 10% chance per attack to add a mastery point
        if (player.m_217043_().m_188501_() < 0.1F) {
            // The 0.1 roll happens before the type check. Instances that are not
            // TensuraSkillInstance still get the damage and Corrosion but never gain points.
            if (skillInstance instanceof com.github.manasmods.tensura.ability.TensuraSkillInstance tensuraInstance) {
                skillInstance.getSkill().addMasteryPoint(tensuraInstance, player);
            }
        }
    }
}
