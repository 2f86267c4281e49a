// Stand-in for Minecraft 1.19.2's Potions: the vanilla potions with their real effects and durations, registered under vanilla ids.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class Potions {
    static { try { Class.forName("net.minecraft.world.effect.MobEffects"); } catch (ClassNotFoundException ignored) {} }
    public static final Potion f_43598_ = reg("empty", new Potion()); // EMPTY
    public static final Potion f_43599_ = reg("water", new Potion()); // WATER
    public static final Potion f_43600_ = reg("mundane", new Potion()); // MUNDANE
    public static final Potion f_43601_ = reg("thick", new Potion()); // THICK
    public static final Potion f_43602_ = reg("awkward", new Potion()); // AWKWARD
    public static final Potion f_43603_ = reg("night_vision", new Potion(e("night_vision", 3600, 0))); // NIGHT_VISION
    public static final Potion f_43604_ = reg("long_night_vision", new Potion("night_vision", e("night_vision", 9600, 0))); // LONG_NIGHT_VISION
    public static final Potion f_43605_ = reg("invisibility", new Potion(e("invisibility", 3600, 0))); // INVISIBILITY
    public static final Potion f_43606_ = reg("long_invisibility", new Potion("invisibility", e("invisibility", 9600, 0))); // LONG_INVISIBILITY
    public static final Potion f_43607_ = reg("leaping", new Potion(e("jump_boost", 3600, 0))); // LEAPING
    public static final Potion f_43608_ = reg("long_leaping", new Potion("leaping", e("jump_boost", 9600, 0))); // LONG_LEAPING
    public static final Potion f_43609_ = reg("strong_leaping", new Potion("leaping", e("jump_boost", 1800, 1))); // STRONG_LEAPING
    public static final Potion f_43610_ = reg("fire_resistance", new Potion(e("fire_resistance", 3600, 0))); // FIRE_RESISTANCE
    public static final Potion f_43611_ = reg("long_fire_resistance", new Potion("fire_resistance", e("fire_resistance", 9600, 0))); // LONG_FIRE_RESISTANCE
    public static final Potion f_43612_ = reg("swiftness", new Potion(e("speed", 3600, 0))); // SWIFTNESS
    public static final Potion f_43613_ = reg("long_swiftness", new Potion("swiftness", e("speed", 9600, 0))); // LONG_SWIFTNESS
    public static final Potion f_43614_ = reg("strong_swiftness", new Potion("swiftness", e("speed", 1800, 1))); // STRONG_SWIFTNESS
    public static final Potion f_43615_ = reg("slowness", new Potion(e("slowness", 1800, 0))); // SLOWNESS
    public static final Potion f_43616_ = reg("long_slowness", new Potion("slowness", e("slowness", 4800, 0))); // LONG_SLOWNESS
    public static final Potion f_43617_ = reg("strong_slowness", new Potion("slowness", e("slowness", 400, 3))); // STRONG_SLOWNESS
    public static final Potion f_43618_ = reg("turtle_master", new Potion("turtle_master", e("slowness", 400, 3), e("resistance", 400, 2))); // TURTLE_MASTER
    public static final Potion f_43619_ = reg("long_turtle_master", new Potion("turtle_master", e("slowness", 800, 3), e("resistance", 800, 2))); // LONG_TURTLE_MASTER
    public static final Potion f_43620_ = reg("strong_turtle_master", new Potion("turtle_master", e("slowness", 400, 5), e("resistance", 400, 3))); // STRONG_TURTLE_MASTER
    public static final Potion f_43621_ = reg("water_breathing", new Potion(e("water_breathing", 3600, 0))); // WATER_BREATHING
    public static final Potion f_43622_ = reg("long_water_breathing", new Potion("water_breathing", e("water_breathing", 9600, 0))); // LONG_WATER_BREATHING
    public static final Potion f_43623_ = reg("healing", new Potion(e("instant_health", 1, 0))); // HEALING
    public static final Potion f_43581_ = reg("strong_healing", new Potion("healing", e("instant_health", 1, 1))); // STRONG_HEALING
    public static final Potion f_43582_ = reg("harming", new Potion(e("instant_damage", 1, 0))); // HARMING
    public static final Potion f_43583_ = reg("strong_harming", new Potion("harming", e("instant_damage", 1, 1))); // STRONG_HARMING
    public static final Potion f_43584_ = reg("poison", new Potion(e("poison", 900, 0))); // POISON
    public static final Potion f_43585_ = reg("long_poison", new Potion("poison", e("poison", 1800, 0))); // LONG_POISON
    public static final Potion f_43586_ = reg("strong_poison", new Potion("poison", e("poison", 432, 1))); // STRONG_POISON
    public static final Potion f_43587_ = reg("regeneration", new Potion(e("regeneration", 900, 0))); // REGENERATION
    public static final Potion f_43588_ = reg("long_regeneration", new Potion("regeneration", e("regeneration", 1800, 0))); // LONG_REGENERATION
    public static final Potion f_43589_ = reg("strong_regeneration", new Potion("regeneration", e("regeneration", 450, 1))); // STRONG_REGENERATION
    public static final Potion f_43590_ = reg("strength", new Potion(e("strength", 3600, 0))); // STRENGTH
    public static final Potion f_43591_ = reg("long_strength", new Potion("strength", e("strength", 9600, 0))); // LONG_STRENGTH
    public static final Potion f_43592_ = reg("strong_strength", new Potion("strength", e("strength", 1800, 1))); // STRONG_STRENGTH
    public static final Potion f_43593_ = reg("weakness", new Potion(e("weakness", 1800, 0))); // WEAKNESS
    public static final Potion f_43594_ = reg("long_weakness", new Potion("weakness", e("weakness", 4800, 0))); // LONG_WEAKNESS
    public static final Potion f_43595_ = reg("luck", new Potion("luck", e("luck", 6000, 0))); // LUCK
    public static final Potion f_43596_ = reg("slow_falling", new Potion(e("slow_falling", 1800, 0))); // SLOW_FALLING
    public static final Potion f_43597_ = reg("long_slow_falling", new Potion("slow_falling", e("slow_falling", 4800, 0))); // LONG_SLOW_FALLING

    // host: forces the potions to be registered
    public static void hostBootstrap() {}

    /**
     * An effect id not yet in ForgeRegistries.MOB_EFFECTS yields null, which Potion then drops, so
     * the potion silently has no effects; Minecraft's potions use the MobEffects fields directly.
     */
    private static MobEffectInstance e(String effectId, int duration, int amplifier) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("minecraft", effectId));
        return effect == null ? null : new MobEffectInstance(effect, duration, amplifier);
    }
    private static Potion reg(String id, Potion potion) {
        ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", id), potion);
        return potion;
    }
}
