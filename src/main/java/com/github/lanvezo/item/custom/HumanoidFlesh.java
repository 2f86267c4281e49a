/*
 * Defines an edible, stackable item of uncommon rarity that shows two coloured tooltip lines. The
 * no-argument constructor builds its own food and stack settings and hands them to the properties
 * constructor, so either form can be used.
 */
package com.github.lanvezo.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Humanoid Flesh - dropped by humanoids killed with the Lunatic Cleaver
 */
public class HumanoidFlesh extends Item {
    
    public HumanoidFlesh(Properties properties) {
        super(properties);
    }
    
    /**
     * Every instance made this way gets the same settings: 4 hunger, 0.3 saturation, meat.
     */
    public HumanoidFlesh() {
        this(new Properties()
                .m_41489_(new FoodProperties.Builder()
                    .m_38760_(4) // Decent hunger restoration
                    .m_38758_(0.3f) // Lower saturation (unsettling meat)
                    .m_38757_() // Counts as meat
                    .m_38767_()
                )
                .m_41487_(64) // Stack up to 64
                .m_41497_(Rarity.UNCOMMON) // Uncommon material
        );
    }
    
    /**
     * Keeps whatever the superclass adds, then appends a dark-red description and a grey italic
     * warning, both from translation keys so the text comes from language files.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, level, tooltip, flagIn);
        tooltip.add(Component.m_237115_("tooltip.petalsdereincarnation.humanoid_flesh.tooltip")
                .m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237115_("tooltip.petalsdereincarnation.humanoid_flesh.warning")
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
