// Stand-in for ManasCore's ManasSkill: registry name/name, mastery, and the no-op hooks the host dispatches (press, hold, tick, damage...).
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class ManasSkill {
    public ResourceLocation getRegistryName() { return SkillAPI.getSkillRegistry().getKey(this); }

    public MutableComponent getName() {
        ResourceLocation id = getRegistryName();
        return Component.m_237115_(id == null ? "skill.unregistered" : id.m_135827_() + ".skill." + id.m_135815_());
    }

    public ManasSkillInstance createDefaultInstance() { return new ManasSkillInstance(this); }

    public int getMaxMastery() { return 100; }

    // one point of mastery; reaching the maximum calls onSkillMastered
    public void addMasteryPoint(ManasSkillInstance instance, LivingEntity entity) {
        if (instance.isMastered(entity)) return;
        instance.setMastery(instance.getMastery() + 1);
        if (instance.isMastered(entity)) onSkillMastered(instance, entity);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return false; }
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return false; }
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {}
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {}
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {}
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {}
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) { return false; }
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {}
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {}
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity, UnlockSkillEvent event) {}
    public void onSkillMastered(ManasSkillInstance instance, LivingEntity entity) {}
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {}
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent event) {}
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent event) {}
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {}

    public String toString() { ResourceLocation id = getRegistryName(); return id == null ? getClass().getSimpleName() : id.toString(); }
}
