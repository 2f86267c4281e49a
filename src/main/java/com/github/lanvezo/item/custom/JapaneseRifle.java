/*
 * Defines a ranged weapon where use only starts a hold and the shot happens when the player lets
 * go. On the server, a release checks the magicule cost, spawns a silent, gravity-free projectile
 * along the player's view, plays a shot sound and starts a one-second cooldown. The time held is
 * not checked, so a quick tap fires the same as a long hold.
 */
package com.github.lanvezo.item.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.lanvezo.entity.projectile.JapaneseRifleProjectile;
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
 * Japanese Rifle - historical weapon. Fires a projectile without gravity when released.
 * Each shot costs MP.
 */
public class JapaneseRifle extends TieredItem implements Vanishable {

    private final Random random = new Random();

    /**
     * Passed to outOfMagicule on every release; when that check fails, nothing is fired and no
     * cooldown is set.
     */
    private static final double MP_COST = 100.0;
    private static final float DAMAGE = 8.0f;
    private static final int COOLDOWN_TICKS = 20;

    public JapaneseRifle() {
        super(TensuraToolTiers.PURE_MAGISTEEL, new Item.Properties()
                .m_41491_(TensuraCreativeTab.GEAR)
                .m_41497_(Rarity.RARE));
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // start charging
        player.m_6672_(hand);
        // Starting use here is what lets the later release callback run; the result is success on
        // the client and consume on the server.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level,
                        @NotNull LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;

        // Only the server spawns the projectile, so the client's copy of this call does nothing
        // and no duplicate entity appears.
        if (level.f_46443_) return;

        // check MP cost
        if (SkillHelper.outOfMagicule(player, MP_COST)) return;

        // spawn custom projectile
        JapaneseRifleProjectile projectile = new JapaneseRifleProjectile(PetalsEntityTypes.JAPANESE_RIFLE_PROJECTILE.get(), level);
        projectile.m_5602_(player);
        projectile.m_36781_(DAMAGE);
        projectile.m_20242_(true);
        projectile.m_20225_(true);
        // The projectile starts 0.1 below eye height, so the shot leaves from about face level
        // rather than from the feet.
        projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
        // Aims by the player's pitch and yaw with no added roll, at speed 4.5 and zero spread, so
        // each shot goes exactly where the player looks.
        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 4.5f, 0);

        // play gunshot sound
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0f, 1.0f + random.nextFloat() * 0.2f);

        level.m_7967_(projectile);

        // set cooldown
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
    }

    @Override
    public @NotNull UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // bow pose
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // At 20 ticks per second, this lets a hold last about 500 seconds before the game ends it
        // by itself.
        return 10000; // long use duration
    }
}
