// Stand-in for Tensura's IntrinsicSkills registry: the intrinsic skills the mod names, registered as plain skills.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.HostEntry;
import com.github.manasmods.tensura.ability.skill.intrinsic.IntrinsicSkill;

public final class IntrinsicSkills {
    public static final HostEntry<IntrinsicSkill> DIVINE_KI_RELEASE = TensuraSkillRegistration.register("divine_ki_release", new IntrinsicSkill());

    private IntrinsicSkills() {}

    public static void bootstrap() {}
}
