// Stand-in for Tensura's resistance/nullification skills (package .skill.resist.): toggleable, no effect of their own here.
package com.github.manasmods.tensura.ability.skill.resist;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public class ResistanceSkill extends Skill {
    public ResistanceSkill() { super(SkillType.RESISTANCE); }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return true; }
}
