/*
 * Registers four mob effects in the mod namespace through one deferred register. Each effect is
 * built lazily in a supplier, so the effect object is created only when Forge fires the effect
 * registry event. The register method must receive the mod event bus.
 */
package com.github.lanvezo.registry.effect;

import com.github.lanvezo.effect.BleedEffect;
import com.github.lanvezo.effect.LunaticBehaviorEffect;
import com.github.lanvezo.effect.PandaSizeEffect;
import com.github.lanvezo.effect.SupermassiveSlimeSizeEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PetalsEffects {

    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "petalsdereincarnation");

    /**
     * The three effects built with explicit arguments all pass the beneficial category and the
     * same int argument, 16729156, so changing it for one leaves the others as they are.
     */
    public static final RegistryObject<MobEffect> LUNATIC_BEHAVIOR =
            MOB_EFFECTS.register("lunatic_behavior", () -> new LunaticBehaviorEffect(MobEffectCategory.BENEFICIAL, 16729156));
    public static final RegistryObject<MobEffect> PANDA_SIZE =
            MOB_EFFECTS.register("panda_size", () -> new PandaSizeEffect(MobEffectCategory.BENEFICIAL, 16729156));
    public static final RegistryObject<MobEffect> SUPERMASSIVE_SLIME_SIZE =
            MOB_EFFECTS.register("supermassive_slime_size", () -> new SupermassiveSlimeSizeEffect(MobEffectCategory.BENEFICIAL, 16729156));
    /**
     * Bleed uses a no-argument constructor reference, so neither its category nor that int is
     * chosen in this file.
     */
    public static final RegistryObject<MobEffect> BLEED =
            MOB_EFFECTS.register("bleed", BleedEffect::new);

    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
