// Stand-in for Minecraft 1.19.2's IndirectEntityDamageSource: a direct entity (projectile) and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class IndirectEntityDamageSource extends EntityDamageSource {
    private final Entity owner;

    public IndirectEntityDamageSource(String msgId, Entity direct, Entity owner) { super(msgId, direct); this.owner = owner; }

    @Override public Entity m_7640_() { return f_19391_; }
    @Override public Entity m_7639_() { return owner; }
    /**
     * Skips Minecraft's .item key, which it uses when the owner holds a named item.
     */
    @Override public Component m_6157_(LivingEntity victim) {
        Entity by = owner == null ? f_19391_ : owner;
        return by == null ? Component.m_237110_("death.attack." + f_19326_, victim.m_5446_())
                : Component.m_237110_("death.attack." + f_19326_, victim.m_5446_(), by.m_5446_());
    }
}
