// Stand-in for Tensura's SkillPlunderEvent: posted when one entity plunders (copies or steals) a skill from another; cancelable.
package com.github.manasmods.tensura.event;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class SkillPlunderEvent extends Event {
    private final LivingEntity plunderer;
    private final LivingEntity target;
    private final boolean removeSkill;
    private ManasSkill skill;

    public SkillPlunderEvent(LivingEntity plunderer, LivingEntity target, boolean removeSkill, ManasSkill skill) {
        this.plunderer = plunderer; this.target = target; this.removeSkill = removeSkill; this.skill = skill;
    }

    public LivingEntity getEntity() { return plunderer; }
    public LivingEntity getTarget() { return target; }
    public boolean isRemoveSkill() { return removeSkill; }
    public ManasSkill getSkill() { return skill; }
    public void setSkill(ManasSkill skill) { this.skill = skill; }
}
