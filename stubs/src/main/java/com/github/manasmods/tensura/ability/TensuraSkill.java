// Stand-in for Tensura's TensuraSkill: icon, costs, modes, magicule cost, held attribute modifiers; its instances are TensuraSkillInstances.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class TensuraSkill extends ManasSkill {
    private record HeldModifier(Attribute attribute, UUID id, double amount, AttributeModifier.Operation operation) {}
    private final List<HeldModifier> heldModifiers = new ArrayList<>();

    public ResourceLocation getSkillIcon() {
        ResourceLocation id = getRegistryName();
        return id == null ? new ResourceLocation("tensura", "textures/skill/unknown.png") : new ResourceLocation(id.m_135827_(), "textures/skill/" + id.m_135815_() + ".png");
    }

    public double getObtainingEpCost() { return 0; }
    public double learningCost() { return 0; }
    public int modes() { return 1; }

    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        int modes = modes();
        if (modes <= 1) return 1;
        return reverse ? (instance.getMode() <= 1 ? modes : instance.getMode() - 1) : (instance.getMode() >= modes ? 1 : instance.getMode() + 1);
    }

    public Component getModeName(int mode) { return Component.m_237119_(); }

    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) { return 0; }

    // the damage source of a skill hit: a TensuraDamageSource carrying the skill and its magicule cost
    public DamageSource sourceWithMP(DamageSource source, LivingEntity entity, ManasSkillInstance instance) {
        TensuraDamageSource tensura = source instanceof TensuraDamageSource t ? t : new TensuraDamageSource(source);
        return tensura.setMpCost(magiculeCost(entity, instance)).setSkill(instance);
    }

    public TensuraSkillInstance createDefaultInstance() { return new TensuraSkillInstance(this); }

    // a modifier applied while the skill's key is held (SkillHost adds it on hold, removes it on release)
    public void addHeldAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        heldModifiers.add(new HeldModifier(attribute, UUID.fromString(uuid), amount, operation));
    }

    public void applyHeldAttributeModifiers(LivingEntity entity) {
        for (HeldModifier modifier : heldModifiers) {
            AttributeInstance instance = entity.m_21051_(modifier.attribute());
            if (instance == null) continue;
            instance.m_22120_(modifier.id());
            instance.m_22118_(new AttributeModifier(modifier.id(), "held skill", modifier.amount(), modifier.operation()));
        }
    }

    public void removeHeldAttributeModifiers(LivingEntity entity) {
        for (HeldModifier modifier : heldModifiers) {
            AttributeInstance instance = entity.m_21051_(modifier.attribute());
            if (instance != null) instance.m_22120_(modifier.id());
        }
    }
}
