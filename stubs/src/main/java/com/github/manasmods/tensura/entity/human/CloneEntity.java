// Stand-in for Tensura's CloneEntity: a tamed humanoid copy of its owner (stats, optionally skills; slim skin by type) that
// walks to its target (Mob's swing hits it), takes up the owner's fights, else follows its owner; no pathfinding or AI goals.
package com.github.manasmods.tensura.entity.human;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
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
import net.minecraft.world.phys.Vec3;

public class CloneEntity extends TamableAnimal {
    public enum CopySkill { NONE, ALL }

    @Nullable private ManasSkill skill;
    private int ownerHurtByTimestamp;
    @Nullable private LivingEntity ownerLastHurt;

    public CloneEntity(EntityType<? extends CloneEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D)
                .m_22266_(TensuraAttributeRegistry.SIZE.get());
    }

    public boolean isSlim() { return m_6095_() == TensuraEntityTypes.CLONE_SLIM.get(); }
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

    @Override
    public void m_8107_() { // aiStep: walk to the target (Mob swings at it within reach), else follow the owner; then move
        if (!f_19853_.f_46443_) steer();
        super.m_8107_();
    }

    private void steer() {
        LivingEntity target = m_5448_();
        if (target != null && (!target.m_6084_() || target.m_213877_() || target.f_19853_ != f_19853_)) {
            super.m_6710_(null);
            target = null;
        }
        LivingEntity owner = m_21826_();
        if (owner != null) { // like vanilla's owner-hurt-by / owner-hurt target goals: defend the owner, join its attacks
            if (owner.m_21188_() != null && owner.m_21213_() != ownerHurtByTimestamp) {
                ownerHurtByTimestamp = owner.m_21213_();
                if (!isFriend(owner.m_21188_()) && owner.m_21188_().m_6084_()) { m_6710_(owner.m_21188_()); target = m_5448_(); }
            }
            if (owner.m_21214_() != ownerLastHurt) {
                ownerLastHurt = owner.m_21214_();
                if (ownerLastHurt != null && !isFriend(ownerLastHurt) && ownerLastHurt.m_6084_()) { m_6710_(ownerLastHurt); target = m_5448_(); }
            }
        }
        if (target != null) {
            if (distanceTo(target) > 1.5) moveTowards(target.m_20182_());
            else { stopMoving(); faceTowards(target.m_20182_()); }
        } else if (owner != null && owner.f_19853_ == f_19853_) {
            double distance = distanceTo(owner);
            if (distance > 32.0) m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
            else if (distance > 6.0) moveTowards(owner.m_20182_());
            else stopMoving();
        } else stopMoving();
    }

    private double distanceTo(LivingEntity other) {
        double dx = other.m_20185_() - m_20185_(), dy = other.m_20186_() - m_20186_(), dz = other.m_20189_() - m_20189_();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private void moveTowards(Vec3 pos) {
        double dx = pos.f_82479_ - m_20185_(), dz = pos.f_82481_ - m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 1.0E-4) { stopMoving(); return; }
        double speed = Math.max(0.0, m_21133_(Attributes.f_22279_)) * 2.0; // blocks per tick
        faceTowards(pos);
        m_20256_(new Vec3(dx / length * speed, m_20184_().f_82480_, dz / length * speed));
    }

    private void faceTowards(Vec3 pos) {
        double dx = pos.f_82479_ - m_20185_(), dz = pos.f_82481_ - m_20189_();
        if (dx * dx + dz * dz > 1.0E-8) m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
    }

    private void stopMoving() { m_20256_(new Vec3(0, m_20184_().f_82480_, 0)); }
}
