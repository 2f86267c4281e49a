/*
 * Intrinsic active skill that throws one splash potion from the user each time a press is
 * accepted. A press is refused when the user is short of magicules or the instance still has
 * cooldown left. An accepted throw sets a four-tick cooldown and grants mastery. A coin flip picks
 * the potion's contents: either one of three Tensura effects with random length and strength,
 * built by getRandomTensuraEffect, or one entry drawn from the fixed vanilla potion list. A sound
 * with a randomly varied pitch plays with each throw.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

public class WitchEvolutionSkill extends Skill {
    /**
     * Set after every throw, so at 20 ticks per second a held cooldown allows at most five throws
     * each second.
     */
    private static final int COOLDOWN_TICKS = 4; // 0.2 seconds
    /**
     * Flat cost reported by magiculeCost whatever the entity or instance.
     */
    private static final double MAGICULE_COST = 100.0;

    // Vanilla potions that can be thrown
    private static final List<Potion> THROWABLE_POTIONS = Arrays.asList(
            Potions.f_43623_,
            Potions.f_43581_,
            Potions.f_43587_,
            Potions.f_43589_,
            Potions.f_43612_,
            Potions.f_43614_,
            Potions.f_43590_,
            Potions.f_43592_,
            Potions.f_43582_,
            Potions.f_43583_,
            Potions.f_43584_,
            Potions.f_43586_,
            Potions.f_43593_,
            Potions.f_43615_,
            Potions.f_43617_,
            Potions.f_43621_,
            Potions.f_43610_,
            Potions.f_43603_,
            Potions.f_43605_,
            Potions.f_43618_,
            Potions.f_43620_
    );

    public WitchEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/witch.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.witch");
    }

    @Override
    public double getObtainingEpCost() {
        return 0;
    }

    @Override
    public double learningCost() {
        return 0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false; // No passive effects
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return MAGICULE_COST;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Both guards return before anything is spawned, so a refused press throws nothing and
        // changes neither cooldown nor mastery.
        if (SkillHelper.outOfMagicule(entity, instance)) return;
        if (instance.getCoolDown() > 0) return;

        throwRandomPotion(instance, entity);
    }

    private void throwRandomPotion(ManasSkillInstance instance, LivingEntity entity) {
        // 50/50 chance - Tensura custom effects or vanilla potion effects
        boolean useTensuraPotion = entity.m_217043_().m_188499_(); // 50% chance

        // The projectile is created with the user as owner but only enters the level when it is
        // added further down, after its item, position and motion are set.
        ThrownPotion thrownPotion = new ThrownPotion(entity.f_19853_, entity);
        ItemStack potionStack = new ItemStack(Items.f_42736_); // Splash potion

        if (useTensuraPotion) {
            // Random Tensura effect (Paralysis, Corrosion, or Fatal Poison)
            MobEffectInstance customEffect = getRandomTensuraEffect(entity);
            // Writes exactly one custom effect onto the splash stack, so the thrown potion carries
            // only that effect instance.
            PotionUtils.m_43552_(potionStack, Collections.singletonList(customEffect));
        } else {
            // Random potion
            Potion randomPotion = THROWABLE_POTIONS.get(entity.m_217043_().m_188503_(THROWABLE_POTIONS.size()));
            PotionUtils.m_43549_(potionStack, randomPotion);
        }

        // The filled stack is handed to the projectile here, after its contents are written on
        // either branch.
        thrownPotion.m_37446_(potionStack);

        // Set position and motion
        thrownPotion.m_6034_(entity.m_20185_(), entity.m_20188_() - 0.1, entity.m_20189_());

        // Throw the potion along the owner's look direction, tilted 20 degrees upward
        thrownPotion.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), -20.0F, 0.75F, 1.0F);

        // Adding the projectile to the level is what starts its flight; before this call it exists
        // only as an object.
        entity.f_19853_.m_7967_(thrownPotion);

        // Play throw sound
        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12553_, SoundSource.PLAYERS, 1.0F, 0.8F + entity.m_217043_().m_188501_() * 0.4F);

        // Set cooldown
        instance.setCoolDown(COOLDOWN_TICKS);

        // Add mastery points
        addMasteryPoint(instance, entity);
    }

    /**
     * Builds the effect for the Tensura branch from three independent draws on the user's random
     * source. For example, a choice of 1, a duration offset of 50 and an amplifier of 1 give Fatal
     * Poison II lasting 150 ticks, which is 7.5 seconds.
     */
    private MobEffectInstance getRandomTensuraEffect(LivingEntity entity) {
        // Random choice between the 3 Tensura effects
        int choice = entity.m_217043_().m_188503_(3);

        // Random duration between 100 and 199 ticks
        int duration = 100 + entity.m_217043_().m_188503_(100);

        // Random amplifier: 0 or 1 (Level I or II)
        int amplifier = entity.m_217043_().m_188503_(2); // 0 to 1

        return switch (choice) {
            // The three false flags make the effect non-ambient and hide both its particles and
            // its icon, and the same flags are used in every case.
            case 0 -> new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), duration, amplifier, false, false, false);
            case 1 -> new MobEffectInstance(TensuraMobEffects.FATAL_POISON.get(), duration, amplifier, false, false, false);
            case 2 -> new MobEffectInstance(TensuraMobEffects.CORROSION.get(), duration, amplifier, false, false, false);
            default -> new MobEffectInstance(MobEffects.f_19614_, duration, amplifier, false, false, false); // Fallback
        };
    }
}
