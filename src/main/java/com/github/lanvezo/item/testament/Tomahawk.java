/*
 * Turns a use into a throw: on the server it reads an optional weapon key from the stack's tag,
 * spawns a TomahawkProjectile carrying that key and a lifetime, removes one item and plays a
 * sound; the 40-tick cooldown and sided result apply on both sides.
 */
package com.github.lanvezo.item.testament;

import com.github.lanvezo.entity.projectile.TomahawkProjectile;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Tomahawk extends TestamentWeaponItem {
    public Tomahawk() {
        super(5, -2.8f, 250, "tooltip.petalsdereincarnation.testament.tomahawk");
    }

    @Override
    public String getWeaponKey() { return "tomahawk"; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // retrieve stored weapon key if present
            String weaponKey = "tomahawk";
                // 120 seconds at 20 ticks per second gives 2400 ticks.
                int remainingLifetime = 120 * 20; // 2 minutes
            if (stack.m_41782_()) {
                CompoundTag tag = stack.m_41783_();
                if (tag.m_128441_("TestamentWeaponKey")) weaponKey = tag.m_128461_("TestamentWeaponKey");
            }
            // spawn projectile
            TomahawkProjectile tomahawk = new TomahawkProjectile(PetalsEntityTypes.TOMAHAWK_PROJECTILE.get(), level, player, weaponKey, remainingLifetime);
            level.m_7967_(tomahawk);
                // consume the item
                stack.m_41774_(1);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0f, 1.2f);
        }
        player.m_36335_().m_41524_(this, 40);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
