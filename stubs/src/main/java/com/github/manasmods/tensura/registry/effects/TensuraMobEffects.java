// Stand-in for Tensura's TensuraMobEffects: the effects the mod names, registered under tensura ids when the class initializes.
package com.github.manasmods.tensura.registry.effects;

import com.github.manasmods.tensura.effect.TickingSkillEffect;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.util.TensuraRegister;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMobEffects {
    public static final RegistryObject<MobEffect> BURDEN = reg("burden", new SkillMobEffect(MobEffectCategory.HARMFUL, 0x5B4A3A)
            .m_19472_(Attributes.f_22279_, "6d2c7b0e-0c1a-4a8e-9a51-3c9b1f2e7a01", -0.1, Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> CORROSION = reg("corrosion", new TickingSkillEffect(MobEffectCategory.HARMFUL, 0x5A2D6B, 20, 1.0F, TensuraDamageSources::corrosion)
            .m_19472_(Attributes.f_22284_, "6d2c7b0e-0c1a-4a8e-9a51-3c9b1f2e7a02", -2.0, Operation.ADDITION));
    public static final RegistryObject<MobEffect> DROWSINESS = reg("drowsiness", new SkillMobEffect(MobEffectCategory.HARMFUL, 0x6B6B9A)
            .m_19472_(Attributes.f_22279_, "6d2c7b0e-0c1a-4a8e-9a51-3c9b1f2e7a03", -0.15, Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> FATAL_POISON = reg("fatal_poison", new TickingSkillEffect(MobEffectCategory.HARMFUL, 0x2E5A1C, 20, 2.0F, TensuraDamageSources::fatalPoison));
    public static final RegistryObject<MobEffect> INFECTION = reg("infection", new TickingSkillEffect(MobEffectCategory.HARMFUL, 0x7A8B2C, 40, 1.0F, TensuraDamageSources::infection));
    public static final RegistryObject<MobEffect> INSTANT_REGENERATION = reg("instant_regeneration", new TickingSkillEffect(MobEffectCategory.BENEFICIAL, 0xE84A8A, 5, 1.0F, null));
    public static final RegistryObject<MobEffect> PARALYSIS = reg("paralysis", new SkillMobEffect(MobEffectCategory.HARMFUL, 0xD8D02C)
            .m_19472_(Attributes.f_22279_, "6d2c7b0e-0c1a-4a8e-9a51-3c9b1f2e7a05", -1.0, Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> PRESENCE_CONCEALMENT = reg("presence_concealment", new SkillMobEffect(MobEffectCategory.BENEFICIAL, 0x3A3A4A));
    public static final RegistryObject<MobEffect> PRESENCE_SENSE = reg("presence_sense", new SkillMobEffect(MobEffectCategory.BENEFICIAL, 0x9AC8E8));
    public static final RegistryObject<MobEffect> SELF_REGENERATION = reg("self_regeneration", new TickingSkillEffect(MobEffectCategory.BENEFICIAL, 0xC83A6A, 20, 1.0F, null));

    private static RegistryObject<MobEffect> reg(String path, MobEffect effect) {
        return TensuraRegister.register(ForgeRegistries.MOB_EFFECTS, path, effect);
    }

    public static void init() {} // host: forces registration
}
