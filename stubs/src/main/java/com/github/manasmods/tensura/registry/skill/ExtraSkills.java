// Stand-in for Tensura's ExtraSkills registry: the extra skills the mod names, registered as plain skills.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.HostEntry;
import com.github.manasmods.tensura.ability.skill.extra.ExtraSkill;

public final class ExtraSkills {
    public static final HostEntry<ExtraSkill> ANALYTICAL_APPRAISAL = TensuraSkillRegistration.register("analytical_appraisal", new ExtraSkill());
    public static final HostEntry<ExtraSkill> MORTAL_FEAR = TensuraSkillRegistration.register("mortal_fear", new ExtraSkill());

    private ExtraSkills() {}

    public static void bootstrap() {}
}
