/*
 * One-shot Testament weapon keyed "five_fire_lance". On the server, using it fires a fan of
 * FireBoltProjectile entities, plays a sound and removes one item from the stack. It then puts the
 * item on cooldown on both sides.
 */
package com.github.lanvezo.item.testament;

import com.github.lanvezo.entity.projectile.FireBoltProjectile;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FiveFireLance extends TestamentWeaponItem {
    /**
     * One bolt is spawned per entry, each value passed to the FireBoltProjectile constructor; the
     * five symmetric values around 0 give the five-bolt fan.
     */
    private static final float[] SPREADS = {-20, -10, 0, 10, 20};

    public FiveFireLance() {
        super(4, -2.4F, 1, "tooltip.petalsdereincarnation.testament.five_fire_lance");
    }

    @Override
    public String getWeaponKey() { return "five_fire_lance"; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            for (float spread : SPREADS) {
                FireBoltProjectile bolt = new FireBoltProjectile(
                        com.github.lanvezo.registry.entity.PetalsEntityTypes.FIRE_BOLT.get(),
                        level, player, spread, 0);
                level.m_7967_(bolt);
            }
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11874_, net.minecraft.sounds.SoundSource.PLAYERS, 1f, 0.8f);

            // Single use: consume the item after one volley
            stack.m_41774_(1);
        }

        // Set outside the side check so client and server both see it; with more than one in the
        // stack, the next one waits 20 ticks.
        player.m_36335_().m_41524_(this, 20);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
