// Stand-in for Minecraft 1.19.2's FoodProperties (Forge variant with effect suppliers): nutrition, saturation, flags, effects.
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    /**
     * isMeat is stored, but unlike vanilla there is no getter for it.
     */
    private final boolean isMeat, canAlwaysEat, fastFood;
    private final List<Pair<Supplier<MobEffectInstance>, Float>> effects;

    FoodProperties(Builder b) {
        this.nutrition = b.nutrition; this.saturationModifier = b.saturationModifier; this.isMeat = b.isMeat;
        this.canAlwaysEat = b.canAlwaysEat; this.fastFood = b.fastFood; this.effects = List.copyOf(b.effects);
    }
    public int m_38744_() { return nutrition; } // getNutrition
    public float m_38745_() { return saturationModifier; } // getSaturationModifier
    public boolean m_38747_() { return canAlwaysEat; } // canAlwaysEat
    public boolean m_38748_() { return fastFood; } // isFastFood
    public List<Pair<MobEffectInstance, Float>> m_38749_() { // getEffects
        List<Pair<MobEffectInstance, Float>> out = new ArrayList<>();
        for (Pair<Supplier<MobEffectInstance>, Float> p : effects) out.add(Pair.of(p.getFirst() == null ? null : p.getFirst().get(), p.getSecond()));
        return out;
    }

    /**
     * Unlike vanilla, the builder has no fast() step, so isFastFood always gives false, and it has
     * no effect overload that takes a ready MobEffectInstance.
     */
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean isMeat, canAlwaysEat, fastFood;
        private final List<Pair<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        public Builder m_38760_(int n) { this.nutrition = n; return this; } // nutrition
        public Builder m_38758_(float s) { this.saturationModifier = s; return this; } // saturationMod
        public Builder m_38757_() { this.isMeat = true; return this; } // meat
        public Builder m_38765_() { this.canAlwaysEat = true; return this; } // alwaysEat
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) { effects.add(Pair.of(effect, probability)); return this; }
        public FoodProperties m_38767_() { return new FoodProperties(this); } // build
    }
}
