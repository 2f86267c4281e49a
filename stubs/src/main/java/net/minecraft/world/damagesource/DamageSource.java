// Stand-in for Minecraft 1.19.2's DamageSource: message id, flags and attacker; death message as a translatable component.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    public static final DamageSource f_19307_ = new DamageSource("onFire").m_19380_().m_19383_(); // ON_FIRE
    public static final DamageSource f_19308_ = new DamageSource("lava").m_19383_(); // LAVA
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld").m_19380_().m_19381_(); // OUT_OF_WORLD
    public static final DamageSource f_19318_ = new DamageSource("generic").m_19380_(); // GENERIC
    public static final DamageSource f_19319_ = new DamageSource("magic").m_19380_().m_19389_(); // MAGIC
    public static final DamageSource f_19320_ = new DamageSource("wither").m_19380_(); // WITHER

    public final String f_19326_; // msgId
    private boolean bypassArmor, bypassInvul, bypassMagic, fire, projectile, scales, magic, explosion, fall;

    public DamageSource(String msgId) { this.f_19326_ = msgId; }

    public static DamageSource m_19370_(LivingEntity mob) { return new EntityDamageSource("mob", mob); } // mobAttack
    public static DamageSource m_19344_(Player player) { return new EntityDamageSource("player", player); } // playerAttack
    public static DamageSource m_19346_(AbstractArrow arrow, Entity owner) { return new IndirectEntityDamageSource("arrow", arrow, owner).m_19366_(); } // arrow
    public static DamageSource m_19367_(Entity direct, Entity owner) { return new IndirectEntityDamageSource("indirectMagic", direct, owner).m_19380_().m_19389_(); } // indirectMagic
    public static DamageSource m_19358_(Explosion explosion) { return m_19373_(explosion != null ? explosion.m_46079_() : null); } // explosion
    public static DamageSource m_19373_(LivingEntity cause) { // explosion(LivingEntity)
        return cause != null ? new EntityDamageSource("explosion.player", cause).m_19386_().m_19375_() : new DamageSource("explosion").m_19386_().m_19375_();
    }

    public boolean m_19360_() { return projectile; } // isProjectile
    public DamageSource m_19366_() { projectile = true; return this; } // setProjectile
    public boolean m_19372_() { return explosion; } // isExplosion
    public DamageSource m_19375_() { explosion = true; return this; } // setExplosion
    public boolean m_19376_() { return bypassArmor; } // isBypassArmor
    public boolean m_19378_() { return bypassInvul; } // isBypassInvul
    public boolean m_19379_() { return bypassMagic; } // isBypassMagic
    public DamageSource m_19380_() { bypassArmor = true; return this; } // bypassArmor
    public DamageSource m_19381_() { bypassInvul = true; return this; } // bypassInvul
    public DamageSource m_19382_() { bypassMagic = true; return this; } // bypassMagic
    public DamageSource m_19383_() { fire = true; return this; } // setIsFire
    public boolean m_19384_() { return fire; } // isFire
    public boolean m_146707_() { return fall; } // isFall
    public DamageSource m_146706_() { fall = true; return this; } // setIsFall
    public String m_19385_() { return f_19326_; } // getMsgId
    public DamageSource m_19386_() { scales = true; return this; } // setScalesWithDifficulty
    public boolean m_7986_() { return scales; } // scalesWithDifficulty
    public boolean m_19387_() { return magic; } // isMagic
    public DamageSource m_19389_() { magic = true; return this; } // setMagic
    public boolean m_19390_() { return m_7639_() instanceof Player p && p.m_150110_().f_35937_; } // isCreativePlayer
    public Entity m_7640_() { return m_7639_(); } // getDirectEntity
    public Entity m_7639_() { return null; } // getEntity
    public Vec3 m_7270_() { return null; } // getSourcePosition
    /**
     * Ignores the victim's kill credit; Minecraft uses it when present, choosing the key
     * death.attack.<msgId>.player and passing that entity's name as a second argument.
     */
    public Component m_6157_(LivingEntity victim) { return Component.m_237110_("death.attack." + f_19326_, victim.m_5446_()); } // getLocalizedDeathMessage

    @Override public String toString() { return "DamageSource (" + f_19326_ + ")"; }
}
