/*
 * Implements a bow that needs no arrows, whose shot strength comes from how long the use button
 * was held. Using it starts an open-ended draw with the bow animation. On release, only for a
 * player and only on the server, the hold time becomes a charge from 0 to 1. That charge scales
 * the arrow's speed, its damage and the sound pitch, and each shot costs one durability.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Longbow extends TestamentWeaponItem {
    public Longbow() {
        super(1, -3.5F, 500, "tooltip.petalsdereincarnation.testament.longbow");
    }

    @Override
    public String getWeaponKey() { return "longbow"; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public net.minecraft.world.item.UseAnim m_6164_(ItemStack stack) {
        return net.minecraft.world.item.UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity holder, int ticksLeft) {
        // Non-player holders and the client side do nothing; only the server spawns the arrow.
        if (!(holder instanceof Player player)) return;
        if (level.f_46443_) return;

        // Elapsed draw time is the full duration minus the ticks left. Releasing at 71990 gives 10
        // ticks, so charge is 0.5, speed is 2.0 and damage is 5.5.
        int ticksUsed = m_8105_(stack) - ticksLeft;
        float charge = Math.min(1.0f, ticksUsed / 20.0f); // 1 second to full charge
        // Fewer than 2 ticks of draw fires nothing and costs no durability.
        if (charge < 0.1f) return; // Too quick, don't fire

        float speed = 1.0f + charge * 2.0f; // 1.2 to 3.0
        double damage = 3.0 + charge * 5.0; // 3.5 to 8.0

        net.minecraft.world.entity.projectile.Arrow arrow = new net.minecraft.world.entity.projectile.Arrow(level, player);
        // Aims from the player's rotation with the charged speed and an inaccuracy of 0.5.
        arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 0.5F);
        arrow.m_36781_(damage);
        arrow.f_36705_ = net.minecraft.world.entity.projectile.AbstractArrow.Pickup.CREATIVE_ONLY; // no arrow was used up
        level.m_7967_(arrow);

        // Sound
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                net.minecraft.sounds.SoundEvents.f_11687_, net.minecraft.sounds.SoundSource.PLAYERS, 1f, 0.8f + charge * 0.4f);

        // Consume durability
        stack.m_41622_(1, player, e -> e.m_21190_(player.m_21205_() == stack ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND));
    }
}
