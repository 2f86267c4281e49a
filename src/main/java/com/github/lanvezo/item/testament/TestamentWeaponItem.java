/*
 * Shared base for the testament weapons. Each subclass passes a damage bonus, attack speed,
 * durability and tooltip key, and this class builds a SwordItem on the LOW_MAGISTEEL tier from
 * them. The tooltip override adds the subclass's own gray line and then a common dark aqua line
 * after the superclass lines. Subclasses must also supply a weapon key string.
 */
package com.github.lanvezo.item.testament;

import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.TensuraToolTiers;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public abstract class TestamentWeaponItem extends SwordItem {
    private final String tooltipKey;

    public TestamentWeaponItem(int attackDamageBonus, float attackSpeed, int durability, String tooltipKey) {
        // All subclasses share the tier, the GEAR tab and RARE rarity; only durability, passed to
        // m_41503_, varies per weapon.
        super(TensuraToolTiers.LOW_MAGISTEEL, attackDamageBonus, attackSpeed, new Item.Properties().m_41491_(TensuraCreativeTab.GEAR).m_41497_(Rarity.RARE).m_41503_(durability));
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.petalsdereincarnation.testament_weapon").m_130940_(ChatFormatting.DARK_AQUA));
    }

    // Key identifying this weapon
    public abstract String getWeaponKey();
}
