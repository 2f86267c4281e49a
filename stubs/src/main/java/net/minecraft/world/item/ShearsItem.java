// Stand-in for Minecraft 1.19.2's ShearsItem: a damageable tool (238 uses); no shearing logic.
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Item.Properties properties) { super(properties); }
}
