// Stand-in for Tensura's CommonSkills registry: the common skills the mod names, registered as plain skills.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.HostEntry;
import com.github.manasmods.tensura.ability.skill.common.CommonSkill;

public final class CommonSkills {
    public static final HostEntry<CommonSkill> SELF_REGENERATION = TensuraSkillRegistration.register("self_regeneration", new CommonSkill());
    public static final HostEntry<CommonSkill> STRENGTH = TensuraSkillRegistration.register("strength", new CommonSkill());

    private CommonSkills() {}

    public static void bootstrap() {}
}
