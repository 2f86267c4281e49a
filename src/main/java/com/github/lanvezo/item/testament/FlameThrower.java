/*
 * Implements a flame spray that fires while the use button is held. Starting use keeps the item in
 * use, and the per-tick handler acts only on every fifth remaining tick. On the client it draws a
 * random cone of flame particles plus one smoke puff and returns early. On the server it burns and
 * damages living entities in front of the holder and plays a sound on every tenth tick. Each
 * server pulse also wears the stack, breaking it in the holder's used hand when durability runs
 * out.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FlameThrower extends TestamentWeaponItem {
    /**
     * Horizontal half-size of the hit box, and also the far edge of the particle spread (0.5 + 5.5
     * = 6).
     */
    private static final int RANGE = 6;
    private static final int FIRE_SECS = 3;
    private static final int DUR_COST = 2;
    private static final float SPRAY_DMG = 1f;

    public FlameThrower() {
        super(3, -2.2F, 350, "tooltip.petalsdereincarnation.testament.flamethrower");
    }

    @Override
    public String getWeaponKey() { return "flamethrower"; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Starting use and returning consume keeps the item in use, so the tick handler below runs
        // until release.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public net.minecraft.world.item.UseAnim m_6164_(ItemStack stack) {
        return net.minecraft.world.item.UseAnim.BOW;
    }

    /**
     * A duration of 72000 ticks means use effectively never ends on its own, so the spray lasts as
     * long as the button is held.
     */
    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public void m_5929_(Level level, LivingEntity holder, ItemStack stack, int remainingUseTicks) {
        // Throttles to one pulse every 5 ticks; for example, remaining ticks of 71995 and 71990
        // act, and 71994 to 71991 return at once.
        if (remainingUseTicks % 5 != 0) return;

        // Client-side: spawn fire particles cone in look direction
        if (level.f_46443_) {
            for (int i = 0; i < 10; i++) {
                // A random float in [0,1), shifted by 0.5 and scaled by 0.6, gives a yaw offset of
                // about ±0.3 radians.
                double angle = (level.f_46441_.m_188501_() - 0.5f) * 0.6; // spread
                // Turns yaw in degrees into a horizontal unit direction (-sin, cos), the same
                // facing vector the server uses for its hit test.
                double dx = -Math.sin(holder.m_146908_() * Math.PI / 180.0 + angle);
                double dz = Math.cos(holder.m_146908_() * Math.PI / 180.0 + angle);
                double dist = 0.5 + level.f_46441_.m_188501_() * 5.5;
                level.m_7106_(net.minecraft.core.particles.ParticleTypes.f_123744_,
                        holder.m_20185_() + dx * dist, holder.m_20188_() - 0.3,
                        holder.m_20189_() + dz * dist,
                        dx * 0.2, -0.02, dz * 0.2);
            }
            // Smoke trail
            level.m_7106_(net.minecraft.core.particles.ParticleTypes.f_123755_,
                    holder.m_20185_(), holder.m_20188_() - 0.3, holder.m_20189_(),
                    0, 0.02, 0);
            return;
        }

        // Server-side: hit nearby entities
        var box = holder.m_20191_().m_82377_(RANGE, 2, RANGE);
        // The box grows the holder's bounds by RANGE sideways and 2 vertically, and the filter
        // skips the holder and dead entities.
        level.m_6443_(LivingEntity.class, box, e -> e != holder && e.m_6084_()).forEach(target -> {
            double dx = target.m_20185_() - holder.m_20185_();
            double dz = target.m_20189_() - holder.m_20189_();
            double lookX = -Math.sin(holder.m_146908_() * Math.PI / 180.0);
            double lookZ = Math.cos(holder.m_146908_() * Math.PI / 180.0);
            double len = Math.sqrt(dx * dx + dz * dz);
            // The dot product of the unit vector toward the target with the look vector must
            // exceed 0.3, which is within about 72.5° of facing. A target straight ahead scores 1
            // and is hit, while one directly beside scores 0 and is skipped. The len > 0 check
            // avoids dividing by zero for a target at the same horizontal spot.
            if (len > 0 && (dx / len * lookX + dz / len * lookZ) > 0.3) {
                target.m_20254_(FIRE_SECS);
                target.m_6469_(DamageSource.f_19307_, SPRAY_DMG);
            }
        });

        // Play fire sound
        if (remainingUseTicks % 10 == 0) {
            // Plays only on every second pulse, with pitch randomised between 0.9 and 1.1.
            level.m_6263_(null, holder.m_20185_(), holder.m_20186_(), holder.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11874_, net.minecraft.sounds.SoundSource.PLAYERS, 0.4f, 0.9f + level.f_46441_.m_188501_() * 0.2f);
        }

        // Consume fuel
        stack.m_41622_(DUR_COST, holder, e -> e.m_21190_(e.m_7655_()));
    }
}
