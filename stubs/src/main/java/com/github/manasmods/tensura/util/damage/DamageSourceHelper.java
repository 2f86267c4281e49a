// Stand-in for Tensura's DamageSourceHelper: element checks on damage sources, turning plain sources into Tensura ones.
package com.github.manasmods.tensura.util.damage;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.world.damagesource.DamageSource;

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

    public static double getMpCost(DamageSource source) { return source instanceof TensuraDamageSource t ? t.getMpCost() : 0; }
    @Nullable public static ManasSkillInstance getSkill(DamageSource source) { return source instanceof TensuraDamageSource t ? t.getSkill() : null; }
}
