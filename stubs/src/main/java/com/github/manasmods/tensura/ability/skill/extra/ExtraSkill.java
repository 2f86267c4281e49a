// Stand-in for Tensura's extra skills (Mortal Fear, Analytical Appraisal): named registered skills without behaviour.
package com.github.manasmods.tensura.ability.skill.extra;

import com.github.manasmods.tensura.ability.skill.Skill;

public class ExtraSkill extends Skill {
    public ExtraSkill() { super(SkillType.EXTRA); }
}
