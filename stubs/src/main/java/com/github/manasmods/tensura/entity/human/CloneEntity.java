// Stand-in for Tensura's CloneEntity: a tamed humanoid copy of its owner (stats, optionally skills) whose target is never a friend;
// Mob's swing hits a target within reach; no steering, pathfinding or AI goals.
package com.github.manasmods.tensura.entity.human;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class CloneEntity extends TamableAnimal {
    public enum CopySkill { NONE, ALL }

    @Nullable private ManasSkill skill;

    public CloneEntity(EntityType<? extends CloneEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D)
                .m_22266_(TensuraAttributeRegistry.SIZE.get());
    }

    public void setSkill(@Nullable ManasSkill skill) { this.skill = skill; }
    @Nullable public ManasSkill getSkill() { return skill; }

    private static List<Attribute> copiedAttributes() {
        return List.of(Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22284_, Attributes.f_22279_, Attributes.f_22278_,
                TensuraAttributeRegistry.SIZE.get());
    }

    // copies the owner's attribute base values (max health, damage, armor, speed, knockback resistance, size) and, per copySkill, its skills
    public void copyStatsAndSkills(LivingEntity owner, CopySkill copySkill, boolean fullHealth) {
        for (Attribute attribute : copiedAttributes()) {
            AttributeInstance from = owner.m_21051_(attribute), to = this.m_21051_(attribute);
            if (from != null && to != null) to.m_22100_(from.m_22115_()); // setBaseValue(getBaseValue)
        }
        if (copySkill == CopySkill.ALL) {
            SkillStorage mine = SkillAPI.getSkillsFrom(this);
            for (ManasSkillInstance instance : new ArrayList<>(SkillAPI.getSkillsFrom(owner).getLearnedSkills())) mine.learnSkill(instance.getSkill());
        }
        m_21153_(fullHealth ? m_21233_() : Math.min(owner.m_21223_(), m_21233_()));
    }

    public static void copyRotation(LivingEntity from, LivingEntity to) {
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
    }

    private boolean isFriend(@Nullable LivingEntity entity) {
        if (entity == null) return false;
        LivingEntity owner = m_21826_();
        if (entity == owner || entity == this) return true;
        return owner != null && entity instanceof CloneEntity clone && clone.m_21830_(owner);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) { // setTarget: never the owner or its other clones
        if (isFriend(target)) return;
        super.m_6710_(target);
    }
}
