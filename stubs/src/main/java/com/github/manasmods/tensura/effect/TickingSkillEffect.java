// Stand-in for Tensura's damaging and healing effects (Corrosion, Fatal Poison, Infection, the regenerations): every interval ticks hurt or heal by amount per level.
package com.github.manasmods.tensura.effect;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import java.util.function.Supplier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class TickingSkillEffect extends SkillMobEffect {
    private final int interval;
    private final float amountPerLevel;
    private final Supplier<DamageSource> damage; // null: heals

    public TickingSkillEffect(MobEffectCategory category, int color, int interval, float amountPerLevel, Supplier<DamageSource> damage) {
        super(category, color);
        this.interval = interval;
        this.amountPerLevel = amountPerLevel;
        this.damage = damage;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
        float amount = amountPerLevel * (amplifier + 1);
        if (damage != null) entity.m_6469_(damage.get(), amount);
        else if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(amount);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) { return duration % interval == 0; } // isDurationEffectTick
}
