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
    public static final DamageSource f_19305_ = new DamageSource("inFire").m_19383_(); // IN_FIRE
    public static final DamageSource f_19306_ = new DamageSource("lightningBolt"); // LIGHTNING_BOLT
    public static final DamageSource f_19307_ = new DamageSource("onFire").m_19380_().m_19383_(); // ON_FIRE
    public static final DamageSource f_19308_ = new DamageSource("lava").m_19383_(); // LAVA
    public static final DamageSource f_19309_ = new DamageSource("hotFloor").m_19383_(); // HOT_FLOOR
    public static final DamageSource f_19310_ = new DamageSource("inWall").m_19380_(); // IN_WALL
    public static final DamageSource f_19311_ = new DamageSource("cramming").m_19380_(); // CRAMMING
    public static final DamageSource f_19312_ = new DamageSource("drown").m_19380_(); // DROWN
    public static final DamageSource f_19313_ = new DamageSource("starve").m_19380_().m_19382_(); // STARVE
    public static final DamageSource f_19314_ = new DamageSource("cactus"); // CACTUS
    public static final DamageSource f_19315_ = new DamageSource("fall").m_19380_().m_146706_(); // FALL
    public static final DamageSource f_19316_ = new DamageSource("flyIntoWall").m_19380_(); // FLY_INTO_WALL
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld").m_19380_().m_19381_(); // OUT_OF_WORLD
    public static final DamageSource f_19318_ = new DamageSource("generic").m_19380_(); // GENERIC
    public static final DamageSource f_19319_ = new DamageSource("magic").m_19380_().m_19389_(); // MAGIC
    public static final DamageSource f_19320_ = new DamageSource("wither").m_19380_(); // WITHER
    public static final DamageSource f_19321_ = new DamageSource("anvil"); // ANVIL
    public static final DamageSource f_19322_ = new DamageSource("fallingBlock"); // FALLING_BLOCK
    public static final DamageSource f_19323_ = new DamageSource("dragonBreath").m_19380_(); // DRAGON_BREATH
    public static final DamageSource f_19324_ = new DamageSource("dryout"); // DRY_OUT
    public static final DamageSource f_19325_ = new DamageSource("sweetBerryBush"); // SWEET_BERRY_BUSH
    public static final DamageSource f_146701_ = new DamageSource("freeze").m_19380_(); // FREEZE

    public final String f_19326_; // msgId
    private boolean bypassArmor, bypassInvul, bypassMagic, fire, projectile, scales, magic, explosion, fall, noAggro;
    private float exhaustion = 0.1F;

    public DamageSource(String msgId) { this.f_19326_ = msgId; }

    public static DamageSource m_19364_(LivingEntity mob) { return new EntityDamageSource("sting", mob); } // sting
    public static DamageSource m_19370_(LivingEntity mob) { return new EntityDamageSource("mob", mob); } // mobAttack
    public static DamageSource m_19340_(Entity direct, LivingEntity owner) { return new IndirectEntityDamageSource("mob", direct, owner); } // indirectMobAttack
    public static DamageSource m_19344_(Player player) { return new EntityDamageSource("player", player); } // playerAttack
    public static DamageSource m_19346_(AbstractArrow arrow, Entity owner) { return new IndirectEntityDamageSource("arrow", arrow, owner).m_19366_(); } // arrow
    public static DamageSource m_19361_(Entity direct, Entity owner) { return new IndirectEntityDamageSource("thrown", direct, owner).m_19366_(); } // thrown
    public static DamageSource m_19367_(Entity direct, Entity owner) { return new IndirectEntityDamageSource("indirectMagic", direct, owner).m_19380_().m_19389_(); } // indirectMagic
    public static DamageSource m_19335_(Entity thorns) { return new EntityDamageSource("thorns", thorns).m_19389_(); } // thorns
    public static DamageSource m_19358_(Explosion explosion) { return m_19373_(explosion != null ? explosion.m_46079_() : null); } // explosion
    public static DamageSource m_19373_(LivingEntity cause) { // explosion(LivingEntity)
        return cause != null ? new EntityDamageSource("explosion.player", cause).m_19386_().m_19375_() : new DamageSource("explosion").m_19386_().m_19375_();
    }

    public boolean m_19360_() { return projectile; } // isProjectile
    public DamageSource m_19366_() { projectile = true; return this; } // setProjectile
    public boolean m_19372_() { return explosion; } // isExplosion
    public DamageSource m_19375_() { explosion = true; return this; } // setExplosion
    public boolean m_19376_() { return bypassArmor; } // isBypassArmor
    public float m_19377_() { return exhaustion; } // getFoodExhaustion
    public boolean m_19378_() { return bypassInvul; } // isBypassInvul
    public boolean m_19379_() { return bypassMagic; } // isBypassMagic
    public DamageSource m_19380_() { bypassArmor = true; exhaustion = 0; return this; } // bypassArmor
    public DamageSource m_19381_() { bypassInvul = true; return this; } // bypassInvul
    public DamageSource m_19382_() { bypassMagic = true; exhaustion = 0; return this; } // bypassMagic
    public DamageSource m_19383_() { fire = true; return this; } // setIsFire
    public boolean m_19384_() { return fire; } // isFire
    public DamageSource m_181120_() { noAggro = true; return this; } // setNoAggro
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
    public Component m_6157_(LivingEntity victim) { return Component.m_237110_("death.attack." + f_19326_, victim.m_5446_()); } // getLocalizedDeathMessage

    @Override public String toString() { return "DamageSource (" + f_19326_ + ")"; }
}
