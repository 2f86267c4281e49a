// Stand-in for Minecraft 1.19.2's SplashPotionItem: a throwable potion (no sound).
package net.minecraft.world.item;

public class SplashPotionItem extends ThrowablePotionItem {
    public SplashPotionItem(Item.Properties properties) { super(properties); }
}
