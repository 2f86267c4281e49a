// Stand-in for Minecraft 1.19.2's Pillager: a plain mob with its default attributes and mob type.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pillager extends AbstractIllager {
    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }
}
