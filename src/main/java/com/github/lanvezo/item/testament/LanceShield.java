/*
 * Testament weapon keyed "lance_shield" that blocks while held in use and can equip a companion
 * shield. onPickup puts a tagged vanilla shield in an empty off-hand. Using the item starts a long
 * use with the block animation. The per-tick callback keeps the holder slowed for as long as that
 * use lasts.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class LanceShield extends TestamentWeaponItem {
    public LanceShield() {
        super(6, -2.8F, 500, "tooltip.petalsdereincarnation.testament.lance_shield");
    }

    @Override
    public String getWeaponKey() { return "lance_shield"; }

    /**
     * Places a vanilla shield, tagged as a companion, in the off-hand if it is empty.
     */
    public static void onPickup(Player player) {
        // An occupied off-hand is left untouched, so nothing is replaced or dropped.
        if (player.m_21206_().m_41619_()) {
            ItemStack shield = new ItemStack(Items.f_42740_);
            // The TestamentCompanion flag in the stack's tag is what sets this shield apart from
            // an ordinary one.
            shield.m_41784_().m_128379_("TestamentCompanion", true);
            player.m_21008_(InteractionHand.OFF_HAND, shield);
        }
    }

    // Right-click: block
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Starting the use and returning consume is what makes m_5929_ run each tick until
        // release.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BLOCK; }

    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public void m_5929_(Level level, LivingEntity holder, ItemStack stack, int remainingUseTicks) {
        // Every fifth tick applies a 10-tick slowdown with hidden particles, so each one overlaps
        // the next and the effect never lapses mid-block. It can linger up to 10 ticks after
        // release.
        if (!level.f_46443_ && remainingUseTicks % 5 == 0) {
            // Slow the holder while blocking
            if (holder instanceof Player p) {
                p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 0, false, false));
            }
        }
    }
}
