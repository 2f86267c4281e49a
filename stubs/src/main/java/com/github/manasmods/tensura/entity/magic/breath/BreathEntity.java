// Stand-in for Tensura's BreathEntity: a breath held by a skill. Its front moves forward from the owner's mouth along the look
// each tick up to its range and hurts every living thing it touches (each at most once per 10 ticks, like vanilla's i-frames)
// with getDamageSource(), a plain Tensura breath source unless a subclass gives its own.
package com.github.manasmods.tensura.entity.magic.breath;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class BreathEntity extends Projectile {
    public static final String TAG = "BreathEntity";
    protected float damage = 4.0F;
    protected double mpCost;
    @Nullable protected ManasSkillInstance skill;
    @Nullable protected LivingEntity breather;
    protected int life = 5;        // ticks left; each spawnBreathEntity call while held refreshes it
    protected double length;       // how far the front has moved out
    protected double range = 8.0, speed = 1.0, radius = 1.0;
    protected int hurtInterval = 10;
    private final Map<Integer, Integer> lastHurt = new HashMap<>();

    public BreathEntity(EntityType<? extends BreathEntity> type, Level level) { super(type, level); }

    // called every held tick by a skill: refreshes the breath recorded in the instance's tag, or starts a new one
    public static void spawnBreathEntity(EntityType<? extends BreathEntity> type, LivingEntity entity, ManasSkillInstance instance, float damage, double mpCost) {
        Level level = entity.m_9236_();
        if (level.f_46443_) return;
        CompoundTag tag = instance.getOrCreateTag();
        Entity existing = tag.m_128441_(TAG) && tag.m_128451_(TAG) != 0 ? level.m_6815_(tag.m_128451_(TAG)) : null;
        if (existing instanceof BreathEntity breath && !breath.m_213877_() && breath.m_6095_() == type && breath.breather == entity) {
            breath.setDamage(damage);
            breath.setMpCost(mpCost);
            breath.life = breath.lifeAfterRelease();
            return;
        }
        BreathEntity breath = type.m_20615_(level);
        if (breath == null) return;
        breath.setOwner(entity);
        breath.setDamage(damage);
        breath.setMpCost(mpCost);
        breath.setSkill(instance);
        breath.moveFront();
        level.m_7967_(breath);
        tag.m_128405_(TAG, breath.m_19879_());
        instance.markDirty();
    }

    public void setOwner(LivingEntity owner) { this.breather = owner; m_5602_(owner); }
    @Nullable public LivingEntity getBreather() { return breather; }
    public void setDamage(float damage) { this.damage = damage; }
    public void setMpCost(double mpCost) { this.mpCost = mpCost; }
    public double getMpCost() { return mpCost; }
    public void setSkill(@Nullable ManasSkillInstance skill) { this.skill = skill; }
    @Nullable public ManasSkillInstance getSkill() { return skill; }
    public double getLength() { return length; }
    protected int lifeAfterRelease() { return 5; }

    protected DamageSource getDamageSource() { return new TensuraDamageSource(TensuraDamageSources.BREATH, this, breather).setMpCost(mpCost).setSkill(skill); }

    protected boolean canHurt(LivingEntity target) {
        if (target == breather || !target.m_6084_() || target.m_213877_()) return false;
        return !(breather != null && target instanceof TamableAnimal tamed && tamed.m_21830_(breather));
    }

    @Override
    public void m_8119_() { // tick
        f_19797_++;
        if (f_19853_.f_46443_) return;
        if (breather == null || !breather.m_6084_() || breather.m_213877_() || breather.f_19853_ != f_19853_ || --life < 0) {
            m_146870_();
            return;
        }
        length = Math.min(range, length + speed);
        Vec3 start = moveFront();
        Vec3 end = m_20182_();
        AABB area = new AABB(start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_).m_82400_(radius);
        for (LivingEntity target : f_19853_.m_6443_(LivingEntity.class, area, this::canHurt)) {
            if (!touches(target.m_20191_(), start, end)) continue;
            Integer last = lastHurt.get(target.m_19879_());
            if (last != null && f_19797_ - last < hurtInterval) continue;
            lastHurt.put(target.m_19879_(), f_19797_);
            target.m_6469_(getDamageSource(), damage);
        }
    }

    // puts the breath's front length blocks ahead of the owner's eyes; returns the mouth position
    protected Vec3 moveFront() {
        if (breather == null) return m_20182_();
        Vec3 eye = breather.m_20299_(1.0F), look = breather.m_20154_();
        m_6034_(eye.f_82479_ + look.f_82479_ * length, eye.f_82480_ + look.f_82480_ * length, eye.f_82481_ + look.f_82481_ * length);
        m_20256_(new Vec3(look.f_82479_ * speed, look.f_82480_ * speed, look.f_82481_ * speed));
        m_146922_(breather.m_146908_());
        m_146926_(breather.m_146909_());
        return eye;
    }

    // whether the segment start..end, widened by radius, meets the box
    private boolean touches(AABB box, Vec3 start, Vec3 end) {
        int steps = Math.max(1, (int) Math.ceil(length / 0.25));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = start.f_82479_ + (end.f_82479_ - start.f_82479_) * t, y = start.f_82480_ + (end.f_82480_ - start.f_82480_) * t,
                    z = start.f_82481_ + (end.f_82481_ - start.f_82481_) * t;
            if (x >= box.f_82288_ - radius && x <= box.f_82291_ + radius && y >= box.f_82289_ - radius && y <= box.f_82292_ + radius
                    && z >= box.f_82290_ - radius && z <= box.f_82293_ + radius) return true;
        }
        return false;
    }

    public Packet<?> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); } // getAddEntityPacket
}
