// Stand-in for Minecraft 1.19.2's LingeringPotionItem: a throwable potion (no cloud here; ThrownPotion decides).
package net.minecraft.world.item;

public class LingeringPotionItem extends ThrowablePotionItem {
    public LingeringPotionItem(Item.Properties properties) { super(properties); }
}
