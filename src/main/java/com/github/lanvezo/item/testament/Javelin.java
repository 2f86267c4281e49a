/*
 * A testament weapon item that throws a javelin projectile when used, without using up the held
 * item. m_7203_ spawns the projectile on the server and then puts the item on cooldown.
 */
package com.github.lanvezo.item.testament;

import com.github.lanvezo.entity.projectile.JavelinProjectile;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Javelin extends TestamentWeaponItem {
    public Javelin() {
        super(4, -2.6f, 250, "tooltip.petalsdereincarnation.testament.javelin");
    }

    @Override
    public String getWeaponKey() { return "javelin"; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server spawns the projectile and plays the throw sound. The stack is never
        // shrunk, so the javelin stays in hand.
        if (!level.f_46443_) {
            JavelinProjectile javelin = new JavelinProjectile(PetalsEntityTypes.JAVELIN_PROJECTILE.get(), level, player);
            level.m_7967_(javelin);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        // The cooldown is set on both sides and applies to every stack of this item.
        player.m_36335_().m_41524_(this, 20); // 1s cooldown
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
