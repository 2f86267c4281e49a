/*
 * Fires a fan of bolts when used: on the server each use spawns one RibaudequinBolt per entry of
 * SPREADS and plays one sound at the player, while the cooldown and the sided result are set on
 * both client and server.
 */
package com.github.lanvezo.item.testament;

import com.github.lanvezo.entity.projectile.RibaudequinBolt;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Ribaudequin extends TestamentWeaponItem {
    /**
     * Four symmetric offsets, 10 apart, so each use fires four bolts; adding an entry adds a bolt
     * to every volley.
     */
    private static final float[] SPREADS = {-15.0f, -5.0f, 5.0f, 15.0f};

    public Ribaudequin() {
        super(2, -3.5f, 400, "tooltip.petalsdereincarnation.testament.ribaudequin");
    }

    @Override
    public String getWeaponKey() { return "ribaudequin"; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // spawn multiple bolts in a small spread
            for (float spread : SPREADS) {
                RibaudequinBolt bolt = new RibaudequinBolt(PetalsEntityTypes.RIBAUDEQUIN_BOLT.get(), level, player, spread);
                level.m_7967_(bolt);
            }
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.8f);
        }
    // Applied outside the server check so both sides see the same 20-tick wait.
    player.m_36335_().m_41524_(this, 20); // 1s cooldown
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
