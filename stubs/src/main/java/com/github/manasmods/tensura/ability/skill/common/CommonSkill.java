// Stand-in for Tensura's common skills (Self Regeneration, Strength): named registered skills without behaviour.
package com.github.manasmods.tensura.ability.skill.common;

import com.github.manasmods.tensura.ability.skill.Skill;

public class CommonSkill extends Skill {
    public CommonSkill() { super(SkillType.COMMON); }
}
