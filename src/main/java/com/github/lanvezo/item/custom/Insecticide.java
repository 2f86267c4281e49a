/*
 * Defines a sword that, on each hit, applies infection and drowsiness to the target through the
 * skill helper, then wears itself out for non-creative players.
 */
package com.github.lanvezo.item.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class Insecticide extends SwordItem {
    public Insecticide(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Both effects last 900 ticks (45 seconds); infection is at amplifier 0 and drowsiness at
        // amplifier 1, which is level II.
        SkillHelper.checkThenAddEffectSource(target, attacker, new MobEffectInstance(TensuraMobEffects.INFECTION.get(), 900, 0));
        SkillHelper.checkThenAddEffectSource(target, attacker, new MobEffectInstance(TensuraMobEffects.DROWSINESS.get(), 900, 1));
        if (attacker instanceof Player player) {
            if (!player.m_7500_()) {
                // Applies 9999 durability damage, so a stack with no more durability left than
                // that breaks on this hit; the callback signals the break for the hand from
                // m_7655_.
                stack.m_41622_(9999, player, (user) -> {
                    user.m_21190_(user.m_7655_());
                });
            }
        }

        return super.m_7579_(stack, target, attacker);
    }
}
