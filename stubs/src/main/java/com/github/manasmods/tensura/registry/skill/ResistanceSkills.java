// Stand-in for Tensura's ResistanceSkills registry: the 22 resistances and 22 nullifications (ids end in _resistance / _nullification).
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.HostEntry;
import com.github.manasmods.tensura.ability.skill.resist.ResistanceSkill;

public final class ResistanceSkills {
    public static final HostEntry<ResistanceSkill> ABNORMAL_CONDITION_RESISTANCE = TensuraSkillRegistration.register("abnormal_condition_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> ABNORMAL_CONDITION_NULLIFICATION = TensuraSkillRegistration.register("abnormal_condition_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> COLD_RESISTANCE = TensuraSkillRegistration.register("cold_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> COLD_NULLIFICATION = TensuraSkillRegistration.register("cold_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> CORROSION_RESISTANCE = TensuraSkillRegistration.register("corrosion_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> CORROSION_NULLIFICATION = TensuraSkillRegistration.register("corrosion_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> DARKNESS_ATTACK_RESISTANCE = TensuraSkillRegistration.register("darkness_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> DARKNESS_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("darkness_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> EARTH_ATTACK_RESISTANCE = TensuraSkillRegistration.register("earth_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> EARTH_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("earth_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> ELECTRICITY_RESISTANCE = TensuraSkillRegistration.register("electricity_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> ELECTRICITY_NULLIFICATION = TensuraSkillRegistration.register("electricity_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> FLAME_ATTACK_RESISTANCE = TensuraSkillRegistration.register("flame_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> FLAME_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("flame_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> GRAVITY_ATTACK_RESISTANCE = TensuraSkillRegistration.register("gravity_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> GRAVITY_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("gravity_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> HEAT_RESISTANCE = TensuraSkillRegistration.register("heat_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> HEAT_NULLIFICATION = TensuraSkillRegistration.register("heat_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> HOLY_ATTACK_RESISTANCE = TensuraSkillRegistration.register("holy_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> HOLY_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("holy_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> LIGHT_ATTACK_RESISTANCE = TensuraSkillRegistration.register("light_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> LIGHT_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("light_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> MAGIC_RESISTANCE = TensuraSkillRegistration.register("magic_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> MAGIC_NULLIFICATION = TensuraSkillRegistration.register("magic_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> PAIN_RESISTANCE = TensuraSkillRegistration.register("pain_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> PAIN_NULLIFICATION = TensuraSkillRegistration.register("pain_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> PARALYSIS_RESISTANCE = TensuraSkillRegistration.register("paralysis_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> PARALYSIS_NULLIFICATION = TensuraSkillRegistration.register("paralysis_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> PHYSICAL_ATTACK_RESISTANCE = TensuraSkillRegistration.register("physical_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> PHYSICAL_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("physical_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> PIERCE_RESISTANCE = TensuraSkillRegistration.register("pierce_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> PIERCE_NULLIFICATION = TensuraSkillRegistration.register("pierce_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> POISON_RESISTANCE = TensuraSkillRegistration.register("poison_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> POISON_NULLIFICATION = TensuraSkillRegistration.register("poison_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> SPATIAL_ATTACK_RESISTANCE = TensuraSkillRegistration.register("spatial_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> SPATIAL_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("spatial_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> SPIRITUAL_ATTACK_RESISTANCE = TensuraSkillRegistration.register("spiritual_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> SPIRITUAL_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("spiritual_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> THERMAL_FLUCTUATION_RESISTANCE = TensuraSkillRegistration.register("thermal_fluctuation_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> THERMAL_FLUCTUATION_NULLIFICATION = TensuraSkillRegistration.register("thermal_fluctuation_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> WATER_ATTACK_RESISTANCE = TensuraSkillRegistration.register("water_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> WATER_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("water_attack_nullification", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> WIND_ATTACK_RESISTANCE = TensuraSkillRegistration.register("wind_attack_resistance", new ResistanceSkill());
    public static final HostEntry<ResistanceSkill> WIND_ATTACK_NULLIFICATION = TensuraSkillRegistration.register("wind_attack_nullification", new ResistanceSkill());

    private ResistanceSkills() {}

    public static void bootstrap() {}
}
