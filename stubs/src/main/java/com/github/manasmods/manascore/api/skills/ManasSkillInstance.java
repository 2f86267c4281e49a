// Stand-in for ManasCore's ManasSkillInstance: mastery, mode, cooldown, toggle, remove time, tag, dirty flag, NBT copy.
package com.github.manasmods.manascore.api.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private int mastery = 0;
    private int mode = 1;
    private int coolDown = 0;
    private boolean toggled = false;
    private int removeTime = -1;
    private CompoundTag tag = null;
    private boolean dirty = false;

    public ManasSkillInstance(ManasSkill skill) { this.skill = skill; }

    public ManasSkill getSkill() { return skill; }

    public int getMastery() { return mastery; }
    public void setMastery(int mastery) { this.mastery = mastery; markDirty(); }
    public int getMaxMastery() { return skill.getMaxMastery(); }
    public boolean isMastered(LivingEntity entity) { return mastery >= skill.getMaxMastery(); }
    public void addMasteryPoint(LivingEntity entity) { skill.addMasteryPoint(this, entity); }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; markDirty(); }

    public int getCoolDown() { return coolDown; }
    public void setCoolDown(int coolDown) { this.coolDown = coolDown; markDirty(); }

    public boolean isToggled() { return toggled; }
    public void setToggled(boolean toggled) { this.toggled = toggled; markDirty(); }

    public int getRemoveTime() { return removeTime; }
    public void setRemoveTime(int removeTime) { this.removeTime = removeTime; markDirty(); }
    public boolean isTemporarySkill() { return removeTime != -1; }

    public CompoundTag getTag() { return tag; }
    public CompoundTag getOrCreateTag() { if (tag == null) tag = new CompoundTag(); return tag; }

    public void markDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }
    public void resetDirty() { dirty = false; }

    public CompoundTag toNBT() {
        CompoundTag nbt = new CompoundTag();
        ResourceLocation id = skill.getRegistryName();
        nbt.m_128359_("skill", id == null ? "" : id.toString());
        nbt.m_128405_("Mastery", mastery);
        nbt.m_128405_("Mode", mode);
        nbt.m_128405_("CoolDown", coolDown);
        nbt.m_128379_("Toggled", toggled);
        nbt.m_128405_("RemoveTime", removeTime);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    public void deserialize(CompoundTag nbt) {
        mastery = nbt.m_128451_("Mastery");
        mode = nbt.m_128451_("Mode");
        coolDown = nbt.m_128451_("CoolDown");
        toggled = nbt.m_128471_("Toggled");
        removeTime = nbt.m_128451_("RemoveTime");
        tag = nbt.m_128441_("tag") ? nbt.m_128469_("tag").m_6426_() : null;
    }

    public static ManasSkillInstance fromNBT(CompoundTag nbt) {
        ManasSkill skill = SkillAPI.getSkillRegistry().getValue(new ResourceLocation(nbt.m_128461_("skill")));
        if (skill == null) throw new IllegalArgumentException("unknown skill " + nbt.m_128461_("skill"));
        ManasSkillInstance instance = skill.createDefaultInstance();
        instance.deserialize(nbt);
        return instance;
    }

    public ManasSkillInstance clone() { ManasSkillInstance copy = skill.createDefaultInstance(); copy.deserialize(toNBT()); return copy; }

    public String toString() { return skill + "{mastery=" + mastery + ", mode=" + mode + ", cooldown=" + coolDown + ", toggled=" + toggled + (removeTime != -1 ? ", removeTime=" + removeTime : "") + "}"; }
}
