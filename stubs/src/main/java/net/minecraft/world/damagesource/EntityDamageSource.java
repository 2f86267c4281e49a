// Stand-in for Minecraft 1.19.2's EntityDamageSource: a damage source caused directly by an entity.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Never scales with difficulty here, whereas Minecraft's version does for a living attacker that
 * is not a player.
 */
public class EntityDamageSource extends DamageSource {
    protected final Entity f_19391_; // entity

    public EntityDamageSource(String msgId, Entity entity) { super(msgId); this.f_19391_ = entity; }

    @Override public Entity m_7639_() { return f_19391_; }
    @Override public Vec3 m_7270_() { return f_19391_ == null ? null : f_19391_.m_20182_(); }
    @Override public Component m_6157_(LivingEntity victim) {
        return f_19391_ == null ? super.m_6157_(victim) : Component.m_237110_("death.attack." + f_19326_, victim.m_5446_(), f_19391_.m_5446_());
    }
}
