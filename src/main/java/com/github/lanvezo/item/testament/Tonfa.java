/*
 * Testament weapon with bonus 3, speed -1.6f and durability 300. When level.f_46443_ is false, its
 * m_7203_ adds a 60-tick MobEffects.f_19606_ instance and charges 20 to the stack through
 * m_41622_.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Tonfa extends TestamentWeaponItem {
    public Tonfa() {
        super(3, -1.6f, 300, "tooltip.petalsdereincarnation.testament.tonfa");
    }

    @Override
    public String getWeaponKey() { return "tonfa"; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // simple defensive state: grant short resistance
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0, false, true));
            // weapon takes a small durability hit when used
            stack.m_41622_(20, player, (p) -> p.m_21190_(hand));
        }
        // Because this cooldown of 60 sits outside the f_46443_ branch, it is set on every call.
        player.m_36335_().m_41524_(this, 60);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
