// Stand-in for Minecraft 1.19.2's SuspiciousStewItem: only the type (the mod tells stews apart by it).
package net.minecraft.world.item;

public class SuspiciousStewItem extends Item {
    public SuspiciousStewItem(Item.Properties properties) { super(properties); }
}
