/*
 * Hold-to-fire gun item: the use handler only starts the use, and the per-tick callback m_5929_
 * does all the firing on the server. A fire tick passes the cooldown, durability and MP checks in
 * that order, then drains MP, takes 1 durability, spawns an MG34Projectile and sets a cooldown.
 * The cooldown is what paces the fire rate. The bar color follows the remaining durability.
 */
package com.github.lanvezo.item.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.lanvezo.entity.projectile.MG34Projectile;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import java.util.Random;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.Vanishable;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Holdable automatic gun: fires while right-click is held,
 * 50 MP per shot, 3 tick cooldown, no ammo consumption.
 */
public class MG34 extends TieredItem implements Vanishable {

    /**
     * Only varies the firing sound's pitch, from 1.2 up to but not including 1.4.
     */
    private final Random random = new Random();

    private static final double MP_COST = 50.0;
    private static final float DAMAGE = 3.0f;
    /**
     * A 3-tick cooldown at 20 ticks per second gives roughly 6.7 shots a second.
     */
    private static final int COOLDOWN_TICKS = 3;
    /**
     * Firing stops once damage reaches 149 of 150, when the next tick's extra point breaks the
     * stack.
     */
    private static final int MAX_DURABILITY = 150;

    public MG34() {
        super(TensuraToolTiers.PURE_MAGISTEEL, new Item.Properties().m_41491_(TensuraCreativeTab.GEAR).m_41497_(Rarity.RARE).m_41503_(MAX_DURABILITY));
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(@NotNull Level level, @NotNull LivingEntity livingEntity, @NotNull ItemStack stack, int remainingUseDuration) {
        if (!(livingEntity instanceof Player player)) return;

        // Server: fire logic
        if (!level.f_46443_) {
            // Cooldown check
            if (player.m_36335_().m_41519_(this)) return;

            // Durability check — disable when empty
            if (stack.m_41773_() >= stack.m_41776_() - 1) {
                // Ends the use; the extra damage point then breaks the stack, and the break is
                // reported for the hand in use.
                player.m_5810_();
                stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
                return;
            }

            // MP check
            if (SkillHelper.outOfMagicule(player, MP_COST)) {
                player.m_5810_();
                return;
            }
            // MP is drained only after every check passes, so a blocked shot costs no MP.
            SkillHelper.drainMP(player, player, MP_COST, false);

            // Each shot costs 1 durability
            stack.m_41622_(1, player, p -> {});

            // Fire projectile — spawn at player's eye minus 0.1
            MG34Projectile projectile = new MG34Projectile(PetalsEntityTypes.MG34_PROJECTILE.get(), level);
            projectile.m_5602_(player);
            projectile.m_36781_(DAMAGE);
            projectile.m_20242_(true);
            projectile.m_20225_(true);
            // The shoot call below takes its direction from the player's rotation, with speed 4.0
            // and inaccuracy 1.5.
            projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());

            // Slight spread
            float spread = 1.5f;
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 4.0f, spread);

            // Sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 0.7f, 1.2f + random.nextFloat() * 0.2f);

            // The cooldown is set only after the projectile spawns, so the early returns above
            // never start one.
            level.m_7967_(projectile);

            // Set cooldown
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
    }

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity livingEntity, int timeUsed) {
        if (livingEntity instanceof Player player) {
        }
    }

    // ====== Holdable ======

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000; // Automatic — hold to fire
    }

    // ====== Visuals ======

    @Override
    public boolean m_142522_(ItemStack stack) {
        return true;
    }

    @Override
    public int m_142159_(ItemStack stack) {
        // Damage 60 of 150 gives 0.6, green; 100 gives about 0.33, yellow; 120 gives 0.2, red.
        // Exactly 0.5 is yellow because the comparisons are strict.
        float ratio = 1.0F - (float)stack.m_41773_() / stack.m_41776_();
        if (ratio > 0.5F) return 0x00FF00;
        if (ratio > 0.25F) return 0xFFFF00;
        return 0xFF0000;
    }
}
