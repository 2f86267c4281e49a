/*
 * Defines a sword item that, on each hit made by a player on the server, deals a flat 10 extra
 * damage to living entities within 3.5 blocks and plays a sound, then defers to the normal sword
 * hit logic. Dropping it on the server shrinks the stack instead of releasing it.
 */
package com.github.lanvezo.item.custom;

import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.TensuraToolTiers;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class InstrumentOfHell extends SwordItem {

    /**
     * Applied to each entity in the sweep, separately from the tier and the +10 modifier passed to
     * super.
     */
    private static final float BASE_DAMAGE = 10.0f;
    /**
     * Used twice: to grow the player's bounding box for the search, and again as a distance
     * cutoff, so entities in the box's corners beyond 3.5 are left out.
     */
    private static final double SWEEP_RADIUS = 3.5;

    public InstrumentOfHell() {
        super(
                TensuraToolTiers.HIGH_MAGISTEEL,
                10, // attack damage modifier
                -2.8f, // attack speed modifier
                new Properties()
                        .m_41491_(TensuraCreativeTab.GEAR)
                        .m_41497_(Rarity.EPIC)
                        .m_41503_(500) // durability
        );
    }

    @Override
    public boolean m_7579_(@NotNull ItemStack stack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {
        if (attacker instanceof Player player && !player.f_19853_.m_5776_()) {
            Level level = player.f_19853_;

            // get nearby entities in radius
            List<LivingEntity> nearby = level.m_45976_(LivingEntity.class,
                    player.m_20191_().m_82400_(SWEEP_RADIUS));

            for (LivingEntity e : nearby) {
                // Only the player is skipped, so the hit target, if still alive, also takes the 10
                // sweep damage on top of the normal hit.
                if (e != player && e.m_6084_() && e.m_20270_(player) <= SWEEP_RADIUS) {
                    e.m_6469_(DamageSource.m_19344_(player), BASE_DAMAGE);
                }
            }

            // play melee sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11744_, SoundSource.PLAYERS, 1.0f, 0.8f);

            return super.m_7579_(stack, target, attacker);
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, Player player) {
        if (!player.f_19853_.m_5776_()) {
            item.m_41774_(1); // destroy the item instead of dropping it
        }
        // Returning false on both sides keeps the item from being thrown; on the server the stack
        // has already been shrunk by one.
        return false; // prevent the item from being dropped
    }
}
