// Stand-in for ManasCore's UnlockSkillEvent: posted before a skill is learned; cancelable.
package com.github.manasmods.manascore.api.skills.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class UnlockSkillEvent extends Event {
    private final ManasSkillInstance skillInstance;
    private final LivingEntity entity;

    public UnlockSkillEvent(ManasSkillInstance skillInstance, LivingEntity entity) { this.skillInstance = skillInstance; this.entity = entity; }

    public ManasSkillInstance getSkillInstance() { return skillInstance; }
    public LivingEntity getEntity() { return entity; }
}
