// Stand-in for Minecraft 1.19.2's AgeableMob: age (baby below 0) growing each tick; no breeding.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146731_; // age

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    @Override public void m_8107_() { super.m_8107_(); if (f_146731_ < 0) ++f_146731_; else if (f_146731_ > 0) --f_146731_; }
    @Override protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Age", f_146731_); }
    @Override protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); f_146731_ = tag.m_128451_("Age"); }
}
