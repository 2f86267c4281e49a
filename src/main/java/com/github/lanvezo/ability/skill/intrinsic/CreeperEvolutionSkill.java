/*
 * Keeps a hidden status effect on a player and can make the player blow up when hit. The tick hook
 * refreshes the effect on each call. The damage hook rolls a random chance for each attack that
 * passes its guards, using the two constants for the odds and the blast strength. Both hooks act
 * only when the entity is a player.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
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
import net.minecraft.world.level.Explosion;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/**
 * Grants a constant effect and gives a chance to explode when attacked.
 */
public class CreeperEvolutionSkill extends Skill {

    /**
     * The random roll must be strictly below this value, so a roll of 0.10 sets off a blast and a
     * roll of 0.15 does not; that is about 15 percent of qualifying hits.
     */
    private static final float EXPLOSION_CHANCE = 0.15F;
    /**
     * Strength handed to the explosion call below; it is fixed and does not grow with mastery.
     */
    private static final float EXPLOSION_POWER = 2.0F;

    public CreeperEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/creeper.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.creeper");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0D;
    }

    @Override
    public double learningCost() {
        return 0.0D;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;

        // The effect lasts 100 ticks at amplifier 1, with both boolean flags false. Because it is
        // re-applied on every tick call, it is refreshed long before those 100 ticks run out.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 1, false, false));
    }

    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        // An attack that another handler has already canceled never triggers a blast.
        if (event.isCanceled()) return;

        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;
        if (event.getSource().m_19372_()) return;

        if (player.m_217043_().m_188501_() < EXPLOSION_CHANCE) {
            // BlockInteraction.NONE keeps the blast from breaking blocks. The player is passed as
            // the exploding entity, and the blast is centred on the player's own position.
            player.f_19853_.m_46511_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), EXPLOSION_POWER, Explosion.BlockInteraction.NONE);
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
}
