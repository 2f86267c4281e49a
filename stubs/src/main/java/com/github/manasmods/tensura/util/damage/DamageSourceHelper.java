// Stand-in for Tensura's DamageSourceHelper: element checks on damage sources, turning plain sources into Tensura ones, spiritual hurt.
package com.github.manasmods.tensura.util.damage;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSourceHelper {
    private static final Set<String> VANILLA_FIRE = Set.of("inFire", "onFire", "lava", "hotFloor", "fireball", "lightningBolt");
    private static final Set<String> VANILLA_WATER = Set.of("drown");
    private static final Set<String> VANILLA_EARTH = Set.of("fallingBlock", "fallingStalactite", "stalagmite", "anvil", "inWall");
    private static final Set<String> VANILLA_WIND = Set.of("flyIntoWall");

    public static TensuraDamageSource turnTensura(DamageSource source) {
        return source instanceof TensuraDamageSource t ? t : new TensuraDamageSource(source);
    }

    public static boolean isElement(DamageSource source, String element) {
        if (source instanceof TensuraDamageSource t && t.hasElement(element)) return true;
        return source.m_19385_().contains(element);
    }

    public static boolean isFireDamage(DamageSource source) { return isElement(source, TensuraDamageSources.FIRE) || source.m_19384_() || VANILLA_FIRE.contains(source.m_19385_()); }
    public static boolean isWaterDamage(DamageSource source) { return isElement(source, TensuraDamageSources.WATER) || VANILLA_WATER.contains(source.m_19385_()); }
    public static boolean isWindDamage(DamageSource source) { return isElement(source, TensuraDamageSources.WIND) || VANILLA_WIND.contains(source.m_19385_()); }
    public static boolean isEarthDamage(DamageSource source) { return isElement(source, TensuraDamageSources.EARTH) || VANILLA_EARTH.contains(source.m_19385_()); }
    public static boolean isSpatialDamage(DamageSource source) { return isElement(source, TensuraDamageSources.SPATIAL) || isElement(source, "space"); }
    public static boolean isLightDamage(DamageSource source) { return isElement(source, TensuraDamageSources.LIGHT); }
    public static boolean isDarknessDamage(DamageSource source) { return isElement(source, TensuraDamageSources.DARKNESS); }
    public static boolean isSpiritual(DamageSource source) { return isElement(source, TensuraDamageSources.SPIRITUAL); }

    public static DamageSource addSkillAndCost(DamageSource source, double mpCost, @Nullable ManasSkillInstance instance) {
        return turnTensura(source).setMpCost(mpCost).setSkill(instance);
    }

    public static double getMpCost(DamageSource source) { return source instanceof TensuraDamageSource t ? t.getMpCost() : 0; }
    @Nullable public static ManasSkillInstance getSkill(DamageSource source) { return source instanceof TensuraDamageSource t ? t.getSkill() : null; }

    public static boolean directSpiritualHurt(LivingEntity target, @Nullable Entity attacker, float amount) {
        return target.m_6469_(TensuraDamageSources.spiritualAttack(attacker), amount);
    }

    public static boolean directSpiritualHurt(LivingEntity target, @Nullable Entity attacker, DamageSource source, float amount) {
        return target.m_6469_(turnTensura(source).setSpiritual(), amount);
    }

    public static boolean elementalHurt(LivingEntity target, @Nullable Entity attacker, String element, float amount) {
        return target.m_6469_(TensuraDamageSources.elementalAttack(element, attacker, false), amount);
    }
}
