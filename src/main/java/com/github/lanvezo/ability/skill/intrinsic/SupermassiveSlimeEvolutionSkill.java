package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.registry.effect.PetalsEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Supermassive Slime Evolution that lets you become and adjust your slime size.
 * Scrolling increases/decreases the size level between 0 (0.25x) and 15 (4.00x).
 * The size level starts at 4, which is 1.25x size.
 */
public class SupermassiveSlimeEvolutionSkill extends Skill {

    public static final int MIN_SIZE_LEVEL = 0;
    public static final int MAX_SIZE_LEVEL = 15;
    public static final int DEFAULT_SIZE_LEVEL = 4;


    public SupermassiveSlimeEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/supermassive_slime.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.supermassive_slime");
    }

    public double getObtainingEpCost() {
        return 0D;
    }

    public double learningCost() {
        return 0D;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return entity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        // Only runs on the server
        if (player.f_19853_.f_46443_) return;

        CompoundTag tag = instance.getOrCreateTag();
        int sizeLevel = tag.m_128451_("sizeLevel");

        // if no sizeLevel is stored yet, store the default value
        if (!tag.m_128441_("sizeLevel")) {
            sizeLevel = DEFAULT_SIZE_LEVEL;
            tag.m_128405_("sizeLevel", sizeLevel);
        }

        player.m_7292_(new MobEffectInstance(PetalsEffects.SUPERMASSIVE_SLIME_SIZE.get(), 120, sizeLevel, false, false, true));
    }

    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double scrollDelta) {
        if (!(entity instanceof Player player)) return;

        int currentLevel = getSizeLevel(instance);
        int newLevel = currentLevel;

        // Scroll up increases level, scroll down decreases
        if (scrollDelta > 0) {
            newLevel = Math.min(MAX_SIZE_LEVEL, currentLevel + 1);
        } else if (scrollDelta < 0) {
            newLevel = Math.max(MIN_SIZE_LEVEL, currentLevel - 1);
        }

        // Update the tensura skill tag
        if (newLevel != currentLevel) {
            setSizeLevel(instance, newLevel);

            // Show some kind of feedback to the player
            double sizeMultiplier = getSizeMultiplier(newLevel);
            player.m_5661_(Component.m_237110_(
                    "petalsdereincarnation.skill.supermassive_slime.size_change",
                    String.format("%.2fx", sizeMultiplier)), true);
        }
    }


    public static int getSizeLevel(ManasSkillInstance instance) {
        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.m_128441_("sizeLevel")) return DEFAULT_SIZE_LEVEL;
        return tag.m_128451_("sizeLevel");
    }


    public static void setSizeLevel(ManasSkillInstance instance, int level) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("sizeLevel", Math.max(MIN_SIZE_LEVEL, Math.min(MAX_SIZE_LEVEL, level)));
    }


    /**
     * Level 0: 0.25x, each level adds 0.25x, up to level 15: 4.00x.
     */
    public static double getSizeMultiplier(int level) {
        // base of 0.25, increases to a cap of 4x
        return 0.25 + (level * 0.25);
    }
}
