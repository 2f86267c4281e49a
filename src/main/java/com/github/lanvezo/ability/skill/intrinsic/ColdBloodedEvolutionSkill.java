/*
 * Intrinsic skill for player holders that marks the player as cold-blooded in persistent data and
 * refunds most of the food level lost between ticks. Each tick compares the current food level
 * with the value saved in the skill instance's tag on the previous tick. It credits 80% of any
 * drop in tenths, restores whole points, and stores the leftover tenths for later ticks. The
 * static isColdBlooded reads the flag back for other code.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.PetalsDeReincarnation;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

public class ColdBloodedEvolutionSkill extends Skill {
    public ColdBloodedEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation(PetalsDeReincarnation.MODID, "textures/skill/evolution/cold_blooded.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.cold_blooded");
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
        return (entity instanceof Player);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            if (player.f_19853_.f_46443_)
                return;

            CompoundTag playerData = player.getPersistentData();
            // This flag is written again on every tick, and isColdBlooded reads this same key.
            playerData.m_128379_("ColdBlooded", true);

            FoodData foodData = player.m_36324_();
            CompoundTag skillTag = instance.getOrCreateTag();
            int lastFoodLevel = skillTag.m_128451_("lastFoodLevel");
            int currentFoodLevel = foodData.m_38702_();

            // Give back 80% of the hunger lost since the last tick
            if (currentFoodLevel < lastFoodLevel) {
                // Example: with a last level of 10, a current level of 7 and 4 tenths already
                // owed, consumed is 3, owed becomes 28, toRestore is 2, 8 tenths are kept, and the
                // food level is set to 9.
                int consumed = lastFoodLevel - currentFoodLevel;
                int owedTenths = skillTag.m_128451_("owedTenths") + consumed * 8; // 80%, in tenths; the remainder carries over
                int toRestore = owedTenths / 10;
                skillTag.m_128405_("owedTenths", owedTenths % 10);

                if (toRestore > 0) {
                    // Capped at 20, so the refund never pushes the level above 20.
                    foodData.m_38705_(Math.min(currentFoodLevel + toRestore, 20));
                }
            }

            // The level is saved after any refund, so restored points are not counted as a drop on
            // the next tick, and a rise from eating simply becomes the new baseline.
            skillTag.m_128405_("lastFoodLevel", foodData.m_38702_());
            // Marks the instance so the updated tag values are kept.
            instance.markDirty();
        }
    }

    public static boolean isColdBlooded(Player player) {
        return player.getPersistentData().m_128471_("ColdBlooded");
    }
}
