// Stand-in for Tensura's TensuraDamageSource: a DamageSource with attacker/direct entity, elements, magicule cost and the skill that dealt it.
package com.github.manasmods.tensura.util.damage;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class TensuraDamageSource extends DamageSource {
    @Nullable protected final Entity entity;
    @Nullable protected final Entity directEntity;
    protected final Set<String> elements = new LinkedHashSet<>();
    protected double mpCost;
    @Nullable protected ManasSkillInstance skill;

    public TensuraDamageSource(String msgId) { this(msgId, null, null); }
    public TensuraDamageSource(String msgId, @Nullable Entity entity) { this(msgId, entity, entity); }
    public TensuraDamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity entity) {
        super(msgId);
        this.directEntity = directEntity;
        this.entity = entity;
    }

    // wraps a plain source, keeping its id, entities and flags; fire-ish / drowning vanilla sources get their element
    public TensuraDamageSource(DamageSource source) {
        this(source.m_19385_(), source.m_7640_(), source.m_7639_());
        if (source.m_19376_()) m_19380_();
        if (source.m_19378_()) m_19381_();
        if (source.m_19379_()) m_19382_();
        if (source.m_19384_()) m_19383_();
        if (source.m_19360_()) m_19366_();
        if (source.m_19372_()) m_19375_();
        if (source.m_19387_()) m_19389_();
        if (source.m_146707_()) m_146706_();
        if (source.m_7986_()) m_19386_();
        if (DamageSourceHelper.isFireDamage(source)) elements.add(TensuraDamageSources.FIRE);
        if (DamageSourceHelper.isWaterDamage(source)) elements.add(TensuraDamageSources.WATER);
    }

    @Nullable @Override public Entity m_7639_() { return entity; } // getEntity
    @Nullable @Override public Entity m_7640_() { return directEntity; } // getDirectEntity
    @Nullable @Override public Vec3 m_7270_() { return directEntity != null ? directEntity.m_20182_() : null; } // getSourcePosition

    public TensuraDamageSource setElement(String element) { elements.add(element); return this; }
    public boolean hasElement(String element) { return elements.contains(element); }
    public TensuraDamageSource setSpatial() { return setElement(TensuraDamageSources.SPATIAL); }

    public TensuraDamageSource setMpCost(double cost) { this.mpCost = cost; return this; }
    public double getMpCost() { return mpCost; }
    public TensuraDamageSource setSkill(@Nullable ManasSkillInstance skill) { this.skill = skill; return this; }
    @Nullable public ManasSkillInstance getSkill() { return skill; }

    @Override public String toString() { return "TensuraDamageSource(" + m_19385_() + elements + ")"; }
}
