// Stand-in for Tensura's TensuraDamageSources: factories for Tensura's damage sources (elemental attacks, heart eating, effect damage).
package com.github.manasmods.tensura.util.damage;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class TensuraDamageSources {
    public static final String SPATIAL = "spatial", FIRE = "fire", WATER = "water", WIND = "wind", EARTH = "earth";

    public static final String HEART_EAT = "tensura.heart_eat";
    public static final String CORROSION = "tensura.corrosion";
    public static final String FATAL_POISON = "tensura.fatal_poison";
    public static final String INFECTION = "tensura.infection";
    public static final String BREATH = "tensura.breath";

    public static String attackId(String element) { return "tensura." + element + "_attack"; }

    public static TensuraDamageSource heartEat(@Nullable Entity attacker) {
        return bypassArmor(new TensuraDamageSource(HEART_EAT, attacker, attacker));
    }

    public static TensuraDamageSource indirectElementalAttack(String element, @Nullable Entity direct, @Nullable Entity owner,
                                                              double mpCost, @Nullable ManasSkillInstance instance, boolean magic) {
        TensuraDamageSource source = new TensuraDamageSource(attackId(element), direct, owner).setElement(element)
                .setMpCost(mpCost).setSkill(instance);
        return source;
    }

    public static TensuraDamageSource corrosion() { return bypassArmor(new TensuraDamageSource(CORROSION)); }
    public static TensuraDamageSource fatalPoison() { return bypassArmor(new TensuraDamageSource(FATAL_POISON)); }
    public static TensuraDamageSource infection() { return bypassArmor(new TensuraDamageSource(INFECTION)); }

    private static TensuraDamageSource bypassArmor(TensuraDamageSource source) { source.m_19380_(); return source; } // bypassArmor
}
