// Stand-in for Tensura's intrinsic skills (Divine Ki Release): named registered skills without behaviour.
package com.github.manasmods.tensura.ability.skill.intrinsic;

import com.github.manasmods.tensura.ability.skill.Skill;

public class IntrinsicSkill extends Skill {
    public IntrinsicSkill() { super(SkillType.INTRINSIC); }
}
