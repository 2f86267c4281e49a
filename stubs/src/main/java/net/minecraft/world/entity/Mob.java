// Stand-in for Minecraft 1.19.2's Mob: a target (setTarget posts LivingChangeTargetEvent), persistence and a plain melee swing at an adjacent target; no goals or pathfinding.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean noAi;
    private int attackCooldown;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity target) { // setTarget
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    @Override
    public void m_8107_() { // aiStep: drop a dead target, swing at one within reach once a second
        super.m_8107_();
        if (noAi || m_21224_() || f_19853_ == null || f_19853_.f_46443_) return;
        if (target != null && (!target.m_6084_() || target.m_213877_())) m_6710_(null);
        if (attackCooldown > 0) --attackCooldown;
        if (target != null && attackCooldown <= 0 && m_21204_().m_22171_(Attributes.f_22281_)) {
            double reach = m_20205_() * 2.0F * m_20205_() * 2.0F + target.m_20205_();
            if (m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) <= Math.max(reach, 4.0)) {
                m_21011_(net.minecraft.world.InteractionHand.MAIN_HAND, true);
                m_7327_(target);
                attackCooldown = 20;
            }
        }
    }
}
