// Stand-in for Minecraft 1.19.2's AgeableMob: age (baby below 0) growing each tick; no breeding.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146731_; // age

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) { return null; } // getBreedOffspring: no breeding in the stand-in
    public int m_146764_() { return f_146731_; } // getAge
    public void m_146762_(int age) { f_146731_ = age; } // setAge
    public boolean m_6162_() { return f_146731_ < 0; } // isBaby
    public void m_6863_(boolean baby) { m_146762_(baby ? -24000 : 0); } // setBaby

    @Override public void m_8107_() { super.m_8107_(); if (f_146731_ < 0) ++f_146731_; else if (f_146731_ > 0) --f_146731_; }
    @Override protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Age", f_146731_); }
    @Override protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); f_146731_ = tag.m_128451_("Age"); }
}
