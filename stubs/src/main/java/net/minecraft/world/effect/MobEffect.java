// Stand-in for Minecraft 1.19.2's MobEffect: category, colour, attribute modifiers and the vanilla ticking behaviours (regeneration, poison, wither, hunger, instant health/damage).
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    /**
     * Saturation has no branch here, so it does nothing per tick, whereas Minecraft's
     * applyEffectTick feeds a player from it.
     */
    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(DamageSource.f_19319_, 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(DamageSource.f_19320_, 1.0F);
        } else if (this == MobEffects.f_19612_) {
            if (entity instanceof net.minecraft.world.entity.player.Player p) p.m_36399_(0.005F * (amplifier + 1));
        } else if (this == MobEffects.f_19601_ || this == MobEffects.f_19602_) {
            m_19461_(null, null, entity, amplifier, 1.0);
        }
    }

    public void m_19461_(Entity source, Entity indirect, LivingEntity entity, int amplifier, double health) { // applyInstantenousEffect
        boolean undead = entity.m_6336_() == MobType.f_21641_;
        if ((this == MobEffects.f_19601_ && !undead) || (this == MobEffects.f_19602_ && undead)) {
            // Heals the unrounded product, whereas Minecraft heals (int)(health * (4 << amplifier)
            // + 0.5); health 0.3 at amplifier 0 heals 1.2 here but 1 there.
            entity.m_5634_((float) Math.max(4 << amplifier, 0) * (float) health);
        } else if ((this == MobEffects.f_19602_ && !undead) || (this == MobEffects.f_19601_ && undead)) {
            int dmg = (int) (health * (double) (6 << amplifier) + 0.5);
            entity.m_6469_(source == null ? DamageSource.f_19319_ : DamageSource.m_19367_(source, indirect), (float) dmg);
        } else {
            m_6742_(entity, amplifier);
        }
    }

    public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
        if (m_8093_()) return duration >= 1;
        int interval;
        if (this == MobEffects.f_19605_) interval = 50 >> amplifier;
        else if (this == MobEffects.f_19614_) interval = 25 >> amplifier;
        else if (this == MobEffects.f_19615_) interval = 40 >> amplifier;
        else return this == MobEffects.f_19612_;
        return interval <= 0 || duration % interval == 0;
    }

    public boolean m_8093_() { return this == MobEffects.f_19601_ || this == MobEffects.f_19602_; } // isInstantenous

    public String m_19481_() { // getDescriptionId
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
            // Minecraft gives effect.unregistered_sadface when there is no key and turns '/' in
            // the path into '.'; neither happens here.
            descriptionId = id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }

    public Component m_19482_() { return Component.m_237115_(m_19481_()); } // getDisplayName

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) { // addAttributeModifier
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this::m_19481_, amount, operation));
        return this;
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) { // removeAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance inst = map.m_22146_(e.getKey());
            if (inst != null) inst.m_22130_(e.getValue());
        }
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) { // addAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance inst = map.m_22146_(e.getKey());
            if (inst != null) {
                AttributeModifier mod = e.getValue();
                inst.m_22130_(mod);
                inst.m_22125_(new AttributeModifier(mod.m_22209_(), m_19481_() + " " + amplifier, m_7048_(amplifier, mod), mod.m_22217_()));
            }
        }
    }

    public double m_7048_(int amplifier, AttributeModifier modifier) { return modifier.m_22218_() * (double) (amplifier + 1); } // getAttributeModifierValue

    @Override public String toString() { return m_19481_(); }
}
