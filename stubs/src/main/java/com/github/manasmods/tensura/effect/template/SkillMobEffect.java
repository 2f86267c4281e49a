// Stand-in for Tensura's SkillMobEffect: the base of effects granted by skills, a plain MobEffect.
package com.github.manasmods.tensura.effect.template;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SkillMobEffect extends MobEffect {
    public SkillMobEffect(MobEffectCategory category, int color) { super(category, color); }
}
