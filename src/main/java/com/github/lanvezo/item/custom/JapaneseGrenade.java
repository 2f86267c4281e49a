/*
 * Throws a grenade projectile and uses up one item when right-clicked.
 */
package com.github.lanvezo.item.custom;

import com.github.lanvezo.entity.projectile.JapaneseGrenadeProjectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Japanese Grenade - thrown on use, explodes after its fuse.
 */
public class JapaneseGrenade extends Item {

    public JapaneseGrenade(Item.Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Only the server spawns the projectile and plays the sound; on the client this step is
        // skipped.
        if (!level.f_46443_) {
            JapaneseGrenadeProjectile grenade = new JapaneseGrenadeProjectile(level, player);
            level.m_7967_(grenade);
            // A null player plays the sound for everyone nearby, the thrower included, at half
            // volume and a lowered pitch.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.PLAYERS, 0.5f, 0.6f);
        }

        // In creative mode, abilities keep the stack whole; otherwise one item is removed on both
        // client and server.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // Reports success on the client and consume on the server.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
