// Stand-in for Minecraft 1.19.2's FoodData: food level, saturation, exhaustion and natural regeneration/starvation (normal difficulty).
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    public void m_38707_(int nutrition, float saturationMod) { // eat
        this.foodLevel = Math.min(nutrition + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + nutrition * saturationMod * 2.0F, this.foodLevel);
    }
    public void eat(Item item, ItemStack stack, LivingEntity entity) {
        if (item.m_41472_()) {
            FoodProperties food = stack.getFoodProperties(entity);
            if (food != null) m_38707_(food.m_38744_(), food.m_38745_());
        }
    }
    /**
     * Difficulty and the natural-regeneration rule are ignored here; in the game, Peaceful keeps
     * exhaustion from lowering food, and turning the rule off stops both healing branches.
     */
    public void m_38710_(Player player) { // tick
        if (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            else this.foodLevel = Math.max(this.foodLevel - 1, 0);
        }
        boolean hurt = player.m_21223_() > 0.0F && player.m_21223_() < player.m_21233_();
        if (this.saturationLevel > 0.0F && hurt && this.foodLevel >= 20) {
            if (++this.tickTimer >= 10) {
                float f = Math.min(this.saturationLevel, 6.0F);
                player.m_5634_(f / 6.0F);
                m_38703_(f);
                this.tickTimer = 0;
            }
        } else if (this.foodLevel >= 18 && hurt) {
            if (++this.tickTimer >= 80) {
                player.m_5634_(1.0F);
                m_38703_(6.0F);
                this.tickTimer = 0;
            }
        } else if (this.foodLevel <= 0) {
            if (++this.tickTimer >= 80) {
                // Starvation always stops at 1 health here, as on Normal; the game stops at 10
                // health on Easy and Peaceful and can kill on Hard.
                if (player.m_21223_() > 1.0F) player.m_6469_(new DamageSource("starve"), 1.0F);
                this.tickTimer = 0;
            }
        } else {
            this.tickTimer = 0;
        }
    }
    public int m_38702_() { return foodLevel; } // getFoodLevel
    public boolean m_38721_() { return foodLevel < 20; } // needsFood
    public void m_38703_(float exhaustion) { this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F); } // addExhaustion
    public float m_38722_() { return saturationLevel; } // getSaturationLevel
    public void m_38705_(int level) { this.foodLevel = level; } // setFoodLevel
    public void m_38717_(float saturation) { this.saturationLevel = saturation; } // setSaturation
    public void m_38715_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("foodLevel")) {
            this.foodLevel = tag.m_128451_("foodLevel");
            this.tickTimer = tag.m_128451_("foodTickTimer");
            this.saturationLevel = (float) tag.m_128459_("foodSaturationLevel");
            this.exhaustionLevel = (float) tag.m_128459_("foodExhaustionLevel");
        }
    }
    public void m_38719_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128405_("foodLevel", foodLevel);
        tag.m_128405_("foodTickTimer", tickTimer);
        tag.m_128347_("foodSaturationLevel", saturationLevel);
        tag.m_128347_("foodExhaustionLevel", exhaustionLevel);
    }
}
