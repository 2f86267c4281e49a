// Stand-in for Forge 43's MobEffectEvent: Applicable (result DENY keeps the effect off), Added, Remove (cancelable), Expired.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.HasResult;

import javax.annotation.Nullable;

public class MobEffectEvent extends LivingEvent {
    @Nullable protected final MobEffectInstance effectInstance;
    public MobEffectEvent(LivingEntity living, @Nullable MobEffectInstance effectInstance) { super(living); this.effectInstance = effectInstance; }
    @Nullable public MobEffectInstance getEffectInstance() { return effectInstance; }

    @HasResult
    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }
        @Override public MobEffectInstance getEffectInstance() { return super.getEffectInstance(); }
    }

    public static class Added extends MobEffectEvent {
        private final MobEffectInstance oldEffectInstance;
        private final Entity source;
        public Added(LivingEntity living, MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, Entity source) {
            super(living, newEffectInstance); this.oldEffectInstance = oldEffectInstance; this.source = source;
        }
        @Override public MobEffectInstance getEffectInstance() { return super.getEffectInstance(); }
        @Nullable public MobEffectInstance getOldEffectInstance() { return oldEffectInstance; }
        @Nullable public Entity getEffectSource() { return source; }
    }

    @Cancelable
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;
        public Remove(LivingEntity living, MobEffect effect) { super(living, living.m_21124_(effect)); this.effect = effect; }
        public Remove(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); this.effect = effectInstance.m_19544_(); }
        public MobEffect getEffect() { return effect; }
    }

    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }
    }
}
