/*
 * Maps an entity type id string to one registered evolution skill by searching for keywords. The
 * id is lowercased and then tested against a long chain of substring checks. A keyword may appear
 * anywhere in the id, and the branch it belongs to returns that skill from the registry, while an
 * id with no known keyword yields null. The class-name helper runs the same lookup and reduces the
 * result to the simple class name, so adding a branch to the chain affects both methods.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.lanvezo.registry.skill.AllSkills;

public class EvolutionSkillFactory {

    /**
     * Picks the evolution skill for an entity type id by substring match; the first matching branch wins.
     */
    public static ManasSkill createEvolutionSkill(String entityTypeId) {
        // Makes the search case-insensitive, so an id written in capitals finds the same keywords.
        // A null id throws a NullPointerException here.
        entityTypeId = entityTypeId.toLowerCase();

        // Each test is a plain contains check on the whole string, including any namespace prefix
        // it carries. Any id that merely contains cod somewhere lands in this first branch, ahead
        // of every later one.
        if (entityTypeId.contains("cod")
         || entityTypeId.contains("salmon")
         || entityTypeId.contains("tropical_fish")
         || entityTypeId.contains("pufferfish")
         || entityTypeId.contains("dolphin")
         || entityTypeId.contains("landfish")) {
            return AllSkills.FISH_EVOLUTION_SKILL.get();
        } else if (entityTypeId.contains("megalodon")) {
            return AllSkills.MEGALODON_EVOLUTION.get();
        } else if (entityTypeId.contains("sissie") || entityTypeId.contains("spear_toro")) {
            return AllSkills.SISSIE_EVOLUTION.get();
        } else if (entityTypeId.contains("ravager") || entityTypeId.contains("goat")) {
            return AllSkills.RAVAGER_EVOLUTION.get();
        } else if (entityTypeId.contains("axolotl")) {
            return AllSkills.AXOLOTL_EVOLUTION.get();
        } else if (entityTypeId.contains("leech_lizard")) {
            return AllSkills.LEECH_LIZARD_EVOLUTION.get();

        } else if (entityTypeId.contains("hover_lizard") || entityTypeId.contains("lizardman") || entityTypeId.contains("armoursaurus")) {
            // hover_lizard is distinct from leech_lizard, which is checked just above, so the two
            // lizard ids reach different skills.
            return AllSkills.COLD_BLOODED_EVOLUTION.get();
        } else if (entityTypeId.contains("spider")) {
            return AllSkills.SPIDER_EVOLUTION.get();
        } else if (entityTypeId.contains("army_wasp") || entityTypeId.contains("giant_ant") || entityTypeId.contains("bee")) {
            return AllSkills.COMPOUND_EYES_EVOLUTION.get();
        } else if (entityTypeId.contains("hell_moth") || entityTypeId.contains("hell_caterpillar")) {
            return AllSkills.HELL_MOTH_EVOLUTION.get();
        } else if (entityTypeId.contains("creeper")) {
            return AllSkills.CREEPER_EVOLUTION.get();
        } else if (entityTypeId.contains("zombie") || entityTypeId.contains("husk") || entityTypeId.contains("drowned")) {
            return AllSkills.ZOMBIE_EVOLUTION.get();
        } else if (entityTypeId.contains("skeleton") || entityTypeId.contains("stray")) {
            return AllSkills.SKELETON_EVOLUTION.get();
        } else if (entityTypeId.contains("witch")) {
            return AllSkills.WITCH_EVOLUTION.get();
        } else if (entityTypeId.contains("shizu") || entityTypeId.contains("hinata")) {
            return AllSkills.SHIZU_EVOLUTION.get();
        } else if (entityTypeId.contains("villager")
               || entityTypeId.contains("illager")
               || entityTypeId.contains("pillager")
               || entityTypeId.contains("vindicator")
               || entityTypeId.contains("evoker")
               || entityTypeId.contains("illusioner")
               || entityTypeId.contains("wandering_trader")
               || entityTypeId.contains("otherworlder")
               || entityTypeId.contains("kirara")
               || entityTypeId.contains("mark")
               || entityTypeId.contains("kyoya")
               || entityTypeId.contains("shin")
               || entityTypeId.contains("shinji")
               || entityTypeId.contains("shogo")
               || entityTypeId.contains("folgen")
               || entityTypeId.contains("falmuth")) {
            // Short keywords such as mark and shin send any id containing them here, unless an
            // earlier branch has already matched.
            return AllSkills.HUMAN_EVOLUTION.get();

        // Fire
        } else if (entityTypeId.contains("blaze")) {
            return AllSkills.BLAZE_EVOLUTION.get();
        } else if (entityTypeId.contains("ifrit") || entityTypeId.contains("salamander")) {
            return AllSkills.IFRIT_EVOLUTION.get();

        } else if (entityTypeId.contains("akash") || entityTypeId.contains("winged_cat")) {
            // winged_cat is caught here, before the broad cat keyword in the later claw branch
            // could claim it.
            return AllSkills.AKASH_EVOLUTION.get();
        } else if (entityTypeId.contains("war_gnome") || entityTypeId.contains("beast_gnome")) {
            return AllSkills.WAR_GNOME_EVOLUTION.get();
        } else if (entityTypeId.contains("undine") || entityTypeId.contains("aqua_frog")) {
            // aqua_frog is caught here, so it never reaches the later frog branch.
            return AllSkills.UNDINE_EVOLUTION.get();
        } else if (entityTypeId.contains("sylphide") || entityTypeId.contains("feathered-serpent")) {
            return AllSkills.SYLPHIDE_EVOLUTION.get();

        } else if (entityTypeId.contains("metal_slime")) {
            // metal_slime and supermassive_slime must be tested before the plain slime check,
            // because both also contain slime. Without that order, an id like metal_slime would
            // get SLIME_EVOLUTION.
            return AllSkills.METAL_SLIME_EVOLUTION.get();
        } else if (entityTypeId.contains("supermassive_slime")) {
            return AllSkills.SUPERMASSIVE_SLIME_EVOLUTION.get();
        } else if (entityTypeId.contains("magma_cube")) {
            return AllSkills.MAGMA_CUBE_EVOLUTION.get();
        } else if (entityTypeId.contains("slime")) {
            return AllSkills.SLIME_EVOLUTION.get();
        } else if (entityTypeId.contains("enderman")) {
            return AllSkills.ENDERMAN_EVOLUTION.get();
        } else if (entityTypeId.contains("ender_dragon")) {
            // ender_dragon does not contain enderman, so swapping these two checks would not
            // change either result.
            return AllSkills.ENDER_DRAGON_EVOLUTION.get();

        } else if (entityTypeId.contains("charybdis")) {
            return AllSkills.CHARYBDIS_EVOLUTION.get();
        } else if (entityTypeId.contains("elemental_colossus")) {
            return AllSkills.ELEMENTAL_COLOSSUS_EVOLUTION.get();

        } else if (entityTypeId.contains("guardian")) {
            return AllSkills.GUARDIAN_EVOLUTION.get();
        } else if (entityTypeId.contains("squid")) {
            return AllSkills.SQUID_EVOLUTION.get();

        } else if (entityTypeId.contains("ghast")) {
            return AllSkills.GHAST_EVOLUTION.get();
        } else if (entityTypeId.contains("chicken")) {
            return AllSkills.CHICKEN_EVOLUTION.get();
        } else if (entityTypeId.contains("parrot")) {
            return AllSkills.PARROT_EVOLUTION.get();
        } else if (entityTypeId.contains("bear")) {
            return AllSkills.BEAR_EVOLUTION.get();

        } else if (entityTypeId.contains("barghest") || entityTypeId.contains("hound") || entityTypeId.contains("cat") || entityTypeId.contains("ocelot")) {
            // cat matches any id with those three letters in a row, so this branch picks up every
            // remaining id containing them.
            return AllSkills.CLAW_EVOLUTION.get();
        } else if (entityTypeId.contains("fox")) {
            return AllSkills.FOX_EVOLUTION.get();

        } else if (entityTypeId.contains("direwolf")) {
            // direwolf is tested before wolf, because the wolf branch just below would also match
            // it.
            return AllSkills.DIREWOLF_EVOLUTION.get();
        } else if (entityTypeId.contains("wolf") || entityTypeId.contains("goblin")) {
            return AllSkills.PACK_EVOLUTION.get();
        } else if (entityTypeId.contains("pig")) {
            return AllSkills.PIG_EVOLUTION.get();
        } else if (entityTypeId.contains("orc_disaster")) {
            // orc_disaster comes before plain orc, since an id like orc_disaster contains both
            // keywords.
            return AllSkills.ORC_DISASTER_EVOLUTION.get();
        } else if (entityTypeId.contains("orc")) {
            return AllSkills.ORC_EVOLUTION.get();

        } else if (entityTypeId.contains("horse")) {
            return AllSkills.HORSE_EVOLUTION.get();

        } else if (entityTypeId.contains("iron_golem")) {
            return AllSkills.IRON_GOLEM_EVOLUTION.get();
        } else if (entityTypeId.contains("strider")) {
            return AllSkills.STRIDER_EVOLUTION.get();

        } else if (entityTypeId.contains("sheep") || entityTypeId.contains("cow") || entityTypeId.contains("mooshroom") || entityTypeId.contains("bulldeer")) {
            // Four unrelated keywords share one branch, so sheep, cow, mooshroom and bulldeer ids
            // all get the same skill.
            return AllSkills.HERBIVORE_EVOLUTION.get();

        } else if (entityTypeId.contains("rabbit")) {
            return AllSkills.RABBIT_EVOLUTION.get();
        } else if (entityTypeId.contains("turtle")) {
            return AllSkills.TURTLE_EVOLUTION.get();
        } else if (entityTypeId.contains("frog") || entityTypeId.contains("tempest_serpent")) {
            return AllSkills.FROG_EVOLUTION.get();
        } else if (entityTypeId.contains("panda")) {
            return AllSkills.PANDA_EVOLUTION.get();
        } else if (entityTypeId.contains("bat")) {
            // Being last, bat only decides ids that no earlier keyword has matched.
            return AllSkills.BAT_EVOLUTION.get();

        } else {
            // No keyword matched. Callers get null rather than a default skill and must handle it.
            return null;
        }
    }

    public static String getSkillClassName(String entityTypeId) {
        ManasSkill skill = createEvolutionSkill(entityTypeId);
        // Reports the runtime class of the registry entry's object, not the registry key, and
        // passes null through when the lookup finds nothing.
        return skill != null ? skill.getClass().getSimpleName() : null;
    }

}
