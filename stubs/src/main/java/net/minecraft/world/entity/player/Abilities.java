// Stand-in for Minecraft 1.19.2's Abilities: invulnerable, flying, mayfly, instabuild, mayBuild and speeds.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public class Abilities {
    public boolean f_35934_; // invulnerable
    public boolean f_35935_; // flying
    public boolean f_35936_; // mayfly
    public boolean f_35937_; // instabuild
    public boolean f_35938_ = true; // mayBuild
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

    public void m_35945_(CompoundTag tag) { // addSaveData
        CompoundTag a = new CompoundTag();
        a.m_128379_("invulnerable", f_35934_);
        a.m_128379_("flying", f_35935_);
        a.m_128379_("mayfly", f_35936_);
        a.m_128379_("instabuild", f_35937_);
        a.m_128379_("mayBuild", f_35938_);
        a.m_128350_("flySpeed", flyingSpeed);
        a.m_128350_("walkSpeed", walkingSpeed);
        tag.m_128365_("abilities", a);
    }

    public void m_35950_(CompoundTag tag) { // loadSaveData
        if (!tag.m_128441_("abilities")) return;
        CompoundTag a = tag.m_128469_("abilities");
        f_35934_ = a.m_128471_("invulnerable");
        f_35935_ = a.m_128471_("flying");
        f_35936_ = a.m_128471_("mayfly");
        f_35937_ = a.m_128471_("instabuild");
        // When the key is missing, mayBuild becomes false here; vanilla keeps the current value in
        // that case.
        f_35938_ = a.m_128471_("mayBuild");
        if (a.m_128441_("flySpeed")) flyingSpeed = a.m_128457_("flySpeed");
        if (a.m_128441_("walkSpeed")) walkingSpeed = a.m_128457_("walkSpeed");
    }
}
