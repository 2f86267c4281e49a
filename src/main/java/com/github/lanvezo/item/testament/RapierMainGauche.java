package com.github.lanvezo.item.testament;

import com.github.lanvezo.registry.PetalsWeapons;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RapierMainGauche extends TestamentWeaponItem {

    public RapierMainGauche() {
        super(3, -1.8f, 320, "tooltip.petalsdereincarnation.testament.rapier_maingauche");
    }

    @Override
    public String getWeaponKey() { return "rapier_maingauche"; }

    // Called when picked up
    public static void onPickup(Player player) {
        // if player has no offhand, give them the dagger companion
        if (player.m_21206_().m_41619_()) {
            ItemStack dagger = PetalsWeapons.createStack("dagger");
            // mark as companion
            dagger.m_41784_().m_128379_("TestamentCompanion", true);
            player.m_21008_(InteractionHand.OFF_HAND, dagger);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // Apply short parry state stored in NBT: time == gameTime + duration
            CompoundTag tag = stack.m_41784_();
            tag.m_128356_("ParryExpiry", level.m_46467_() + 10); // 0.5s ~ 10 ticks
            // brief hidden resistance while the parry is active
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 0, false, false));
        }
    player.m_36335_().m_41524_(this, 40); // 2s cooldown for parry
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    public static boolean isParrying(ItemStack stack, Level level) {
        if (stack.m_41619_() || !stack.m_41782_()) return false;
        CompoundTag tag = stack.m_41783_();
        if (!tag.m_128441_("ParryExpiry")) return false;
        long expiry = tag.m_128454_("ParryExpiry");
        return level.m_46467_() <= expiry;
    }

    public static void applyParryCounter(Player defender, LivingEntity attacker, Level level) {
        // Deal riposte damage and slow the attacker
        attacker.m_6469_(DamageSource.m_19344_(defender), 8.0f);
        attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, true));
        // consume the parry so it can't be used repeatedly
        ItemStack main = defender.m_21205_();
        if (main.m_41782_()) {
            main.m_41783_().m_128473_("ParryExpiry");
        }
    }
}
