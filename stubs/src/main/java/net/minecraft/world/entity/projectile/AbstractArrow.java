// Stand-in for Minecraft 1.19.2's AbstractArrow: flies with drag and gravity, hits the first entity or block on its path (ProjectileImpactEvent), damages by speed x base damage, sticks in blocks and despawns after a minute there.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public boolean f_36703_; // inGround
    protected int f_36704_; // inGroundTime
    public AbstractArrow.Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    public int f_36706_; // shakeTime
    private int life;
    private double baseDamage = 2.0;
    private int knockback;
    private boolean crit;
    private byte pierceLevel;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    protected abstract ItemStack m_7941_(); // getPickupItem

    public void m_36781_(double damage) { baseDamage = damage; } // setBaseDamage
    public void m_36762_(boolean crit) { this.crit = crit; } // setCritArrow
    public byte m_36796_() { return pierceLevel; } // getPierceLevel
    protected float m_6882_() { return 0.6F; } // getWaterInertia

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36706_ > 0) --f_36706_;
        // A stuck arrow never falls again here, even if its block is removed; Minecraft frees it
        // when the block is gone.
        if (f_36703_) {
            if (f_19853_ != null && !f_19853_.f_46443_) m_6901_();
            ++f_36704_;
            return;
        }
        f_36704_ = 0;
        Vec3 motion = m_20184_();
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = f_19853_.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        while (!m_213877_()) {
            EntityHitResult entityHit = m_6351_(from, to);
            if (entityHit != null) hit = entityHit;
            if (hit != null && hit.m_6662_() == HitResult.Type.ENTITY) {
                Entity target = ((EntityHitResult) hit).m_82443_();
                Entity owner = m_37282_();
                if (target instanceof Player tp && owner instanceof Player op && !op.m_7099_(tp)) { hit = null; entityHit = null; }
            }
            if (hit != null && !f_19794_) hostImpact(hit);
            if (entityHit == null || pierceLevel <= 0) break;
            hit = null;
        }
        if (m_213877_() || f_36703_) return;
        motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        double h = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180F / Math.PI)));
        m_146926_((float) (Math.atan2(motion.f_82480_, h) * (180F / Math.PI)));
        float drag = m_20069_() ? m_6882_() : 0.99F;
        motion = motion.m_82490_(drag);
        if (!m_20068_() && !f_19794_) motion = motion.m_82520_(0, -0.05, 0);
        m_20256_(motion);
    }

    protected EntityHitResult m_6351_(Vec3 from, Vec3 to) { // findHitEntity
        return ProjectileUtil.m_37304_(f_19853_, this, from, to, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), this::m_5603_);
    }

    protected void m_6901_() { ++life; if (life >= 1200) m_146870_(); } // tickDespawn

    @Override
    protected void m_5790_(EntityHitResult hit) { // onHitEntity
        Entity target = hit.m_82443_();
        double speed = m_20184_().m_82553_();
        int damage = (int) Math.ceil(Math.max(0.0, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        if (crit) damage = (int) Math.min((long) f_19796_.m_188503_(damage / 2 + 2) + damage, Integer.MAX_VALUE);
        Entity owner = m_37282_();
        DamageSource source = DamageSource.m_19346_(this, owner == null ? this : owner);
        if (owner instanceof LivingEntity l) l.m_21335_(target);
        if (m_6060_()) target.m_20254_(5);
        if (target.m_6469_(source, (float) damage)) {
            if (target instanceof LivingEntity living && knockback > 0) {
                // Knockback ignores the target's knockback resistance, which Minecraft scales it
                // by; no stuck-arrow count or post-hurt effects are applied either.
                Vec3 kb = m_20184_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(knockback * 0.6);
                if (kb.m_82556_() > 0.0) living.m_5997_(kb.f_82479_, 0.1, kb.f_82481_);
            }
            if (pierceLevel <= 0) m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
            f_19859_ += 180.0F;
            // Discards without dropping the pickup item, which Minecraft spawns first when pickup
            // is ALLOWED.
            if (f_19853_ != null && !f_19853_.f_46443_ && m_20184_().m_82556_() < 1.0E-7) m_146870_();
        }
    }

    /**
     * No hit sound is played and the struck block is not told of the hit, unlike Minecraft.
     */
    @Override
    protected void m_8060_(BlockHitResult hit) { // onHitBlock: sticks in the block
        Vec3 rel = hit.m_82450_().m_82546_(m_20182_());
        m_20256_(rel);
        Vec3 back = rel.m_82541_().m_82490_(0.05);
        m_6034_(hit.m_82450_().f_82479_ - back.f_82479_, hit.m_82450_().f_82480_ - back.f_82480_, hit.m_82450_().f_82481_ - back.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
        f_36706_ = 7;
        m_36762_(false);
        pierceLevel = 0;
    }

    @Override
    public void m_6123_(Player player) { // playerTouch: picks up a stuck arrow
        // Only arrows in ground can be picked up here; Minecraft also lets no-physics arrows be
        // taken.
        if (f_19853_ == null || f_19853_.f_46443_ || !f_36703_ || f_36706_ > 0) return;
        boolean taken = f_36705_ == Pickup.ALLOWED && player.m_150109_().m_36054_(m_7941_())
                || f_36705_ == Pickup.CREATIVE_ONLY && player.m_150110_().f_35937_;
        if (taken) m_146870_();
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("life", life);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("crit", crit);
        tag.m_128405_("PierceLevel", pierceLevel);
        tag.m_128405_("pickup", f_36705_.ordinal());
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        life = tag.m_128451_("life");
        f_36703_ = tag.m_128471_("inGround");
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        crit = tag.m_128471_("crit");
        pierceLevel = (byte) tag.m_128451_("PierceLevel");
        f_36705_ = Pickup.m_36808_(tag.m_128451_("pickup"));
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY;

        public static Pickup m_36808_(int ordinal) { return ordinal < 0 || ordinal >= values().length ? DISALLOWED : values()[ordinal]; } // byOrdinal
    }
}
