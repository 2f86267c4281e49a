// Stand-in for Tensura's TensuraToolTiers: the magisteel tool tiers the mod's weapons use (plain values, no repair ingredient).
package com.github.manasmods.tensura.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum TensuraToolTiers implements Tier {
    LOW_MAGISTEEL(4, 2500, 9.0F, 4.0F, 15),
    HIGH_MAGISTEEL(4, 3500, 10.0F, 5.0F, 18),
    PURE_MAGISTEEL(5, 5000, 11.0F, 6.0F, 22);

    private final int level, uses, enchantmentValue;
    private final float speed, damage;

    TensuraToolTiers(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.level = level; this.uses = uses; this.speed = speed; this.damage = damage; this.enchantmentValue = enchantmentValue;
    }

    @Override public int m_6609_() { return uses; } // getUses
    @Override public float m_6624_() { return speed; } // getSpeed
    @Override public float m_6631_() { return damage; } // getAttackDamageBonus
    @Override public int m_6604_() { return level; } // getLevel
    @Override public int m_6601_() { return enchantmentValue; } // getEnchantmentValue
    @Override public Ingredient m_6282_() { return Ingredient.f_43901_; } // getRepairIngredient: EMPTY
}
