/*
 * Held skill that costs magicules and, for players, reapplies the f_19620_ effect on every held
 * tick. onPressed resets a GhastFloat int in the instance tag to 0. onHeld then checks magicules
 * every 20 held ticks, adds a mastery point every 100, refreshes the effect and plays a sound
 * every 40. onHeld returns false when magicules run out or the holder is not a player.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class GhastEvolutionSkill extends Skill {
    /**
     * Flat cost that magiculeCost returns for any entity or instance.
     */
    private static final double MAGICULE_COST = 5.0;

    public GhastEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/ghast.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.ghast");
    }

    public double getObtainingEpCost() {
        return 0;
    }

    public double learningCost() {
        return 0;
    }

    public boolean canTick(ManasSkillInstance skill, LivingEntity entity) {
        return false;
    }

    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return MAGICULE_COST;
    }

    public void onPressed(ManasSkillInstance skill, LivingEntity entity) {
        // Each press rewrites GhastFloat to 0 and marks the instance as changed.
        skill.getOrCreateTag().m_128405_("GhastFloat", 0);
        skill.markDirty();
    }

    public boolean onHeld(ManasSkillInstance skill, LivingEntity entity, int heldTicks) {
        // The check runs only at heldTicks 0, 20, 40, …; short-circuiting skips outOfMagicule on
        // other ticks, and a failed check returns before any effect or mastery.
        if (heldTicks % 20 == 0 && SkillHelper.outOfMagicule(entity, skill)) {
            return false;
        }

        // The heldTicks > 0 test skips tick 0, so the first mastery point comes at tick 100, then
        // 200.
        if (heldTicks % 100 == 0 && heldTicks > 0) {
            addMasteryPoint(skill, entity);
        }

        if (entity instanceof Player player) {
            // A mastered skill raises the amplifier from 0 to 1.
            int amplifier = skill.isMastered(entity) ? 1 : 0;
            
            // Levitation while the skill is held
            player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 20, amplifier, false, false, false));
            
            // Periodic sound for feedback
            if (heldTicks % 40 == 0) {
                // Plays at heldTicks 0, 40, 80, …, at the player's current position.
                player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        SoundEvents.f_11919_, SoundSource.PLAYERS, 0.3F, 1.0F);
            }
            
            return true;
        }
        
        // A holder that is not a player gets no effect and stops the hold.
        return false;
    }
}
