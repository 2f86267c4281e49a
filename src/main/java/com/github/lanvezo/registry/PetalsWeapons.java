/*
 * Turns dice rolls into weapon items through a fixed table of five groups, each holding six weapon
 * keys. allocateGroups shuffles the group indices and gives each die one group.
 * getWeaponKeyForGroup turns a die's group and its face value into a key. createStack and
 * getDisplayName then map that key to an item stack and a readable name. The table is the only
 * shared state, and no method here writes to it.
 */
package com.github.lanvezo.registry;

import com.github.lanvezo.registry.item.TestamentWeaponItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * Registry holder for testament weapons and dice grouping.
 */
public class PetalsWeapons {

    /** Groups of six weapon keys; each group maps faces 1..6 to a weapon */
    private static final String[][] DICE_GROUPS = new String[][]{
            {"longsword", "rapier", "glaive", "greatsword", "shotel", "tomahawk"},
            {"swordbreaker", "executioner", "five_fire_lance", "jousting_lance", "rapier_maingauche", "longbow"},
            {"lance_shield", "flail", "scythe", "sickle", "axe", "tonfa"},
            {"katana", "claymore", "halberd", "morningstar", "nodachi", "ribaudequin"},
            {"naginata", "jumonji_yari", "dagger", "flamethrower", "pavois", "javelin"}
    };

    /**
     * Gives 5, the number of rows in the table; callers can use it as the bound for valid group
     * indices.
     */
    public static int getGroupCount() { return DICE_GROUPS.length; }

    /**
     * Allocate groups to dice: shuffle the group indices and assign them to the dice in order,
     * wrapping around when there are more dice than groups. Returns the group index per die.
     */
    public static int[] allocateGroups(RandomSource rng, int diceCount) {
        // Starts with the identity order 0..4, so every group appears exactly once before the
        // shuffle.
        int[] idx = new int[DICE_GROUPS.length];
        for (int i = 0; i < idx.length; i++) idx[i] = i;
        // Fisher-Yates shuffle
        for (int i = idx.length - 1; i > 0; i--) {
            // The swap partner j must fall in 0..i for the shuffle to be uniform; i + 1 is passed
            // as the bound for that reason.
            int j = rng.m_188503_(i + 1);
            int t = idx[i]; idx[i] = idx[j]; idx[j] = t;
        }
        // A diceCount of 0 gives an empty array, and a negative one makes this allocation throw.
        int[] chosen = new int[diceCount];
        for (int i = 0; i < diceCount; i++) {
            // The modulo wraps the index once the dice outnumber the groups, so no group repeats
            // until all five are used. For example, with shuffled order [3,0,4,1,2] and 7 dice,
            // the result is [3,0,4,1,2,3,0].
            chosen[i] = idx[i % DICE_GROUPS.length];
        }
        return chosen;
    }

    /** Resolve weapon key for group and face value (1-indexed) */
    public static String getWeaponKeyForGroup(int group, int face) {
        // Out-of-range groups are clamped instead of rejected: group -3 becomes 0 and group 9
        // becomes 4.
        int g = Math.max(0, Math.min(DICE_GROUPS.length - 1, group));
        // Converts the 1-based face to a column and clamps it to 0..5. Face 0 reads column 0, and
        // face 7 reads column 5, which in group 0 gives "tomahawk". Face 3 in group 1 gives
        // "five_fire_lance".
        int f = Math.max(0, Math.min(5, face - 1));
        return DICE_GROUPS[g][f];
    }

    /** Create ItemStack for the resolved weapon key */
    public static ItemStack createStack(String weaponKey) {
        // A null key throws here, because a switch on a String rejects null. Each case builds a
        // fresh single stack from the matching registry entry when the method is called.
        return switch (weaponKey) {
            case "longsword" -> new ItemStack(TestamentWeaponItems.LONGSWORD.get());
            case "rapier" -> new ItemStack(TestamentWeaponItems.RAPIER.get());
            case "glaive" -> new ItemStack(TestamentWeaponItems.GLAIVE.get());
            case "greatsword" -> new ItemStack(TestamentWeaponItems.GREATSWORD.get());
            case "shotel" -> new ItemStack(TestamentWeaponItems.SHOTEL.get());
            case "tomahawk" -> new ItemStack(TestamentWeaponItems.TOMAHAWK.get());
            case "swordbreaker" -> new ItemStack(TestamentWeaponItems.SWORDBREAKER.get());
            case "executioner" -> new ItemStack(TestamentWeaponItems.EXECUTIONER.get());
            case "five_fire_lance" -> new ItemStack(TestamentWeaponItems.FIVE_FIRE_LANCE.get());
            case "jousting_lance" -> new ItemStack(TestamentWeaponItems.JOUSTING_LANCE.get());
            case "rapier_maingauche" -> new ItemStack(TestamentWeaponItems.RAPIER_MAINGAUCHE.get());
            case "longbow" -> new ItemStack(TestamentWeaponItems.LONGBOW.get());
            case "lance_shield" -> new ItemStack(TestamentWeaponItems.LANCE_SHIELD.get());
            case "flail" -> new ItemStack(TestamentWeaponItems.FLAIL.get());
            case "scythe" -> new ItemStack(TestamentWeaponItems.SCYTHE.get());
            case "sickle" -> new ItemStack(TestamentWeaponItems.SICKLE.get());
            case "axe" -> new ItemStack(TestamentWeaponItems.AXE.get());
            case "tonfa" -> new ItemStack(TestamentWeaponItems.TONFA.get());
            case "katana" -> new ItemStack(TestamentWeaponItems.KATANA.get());
            case "claymore" -> new ItemStack(TestamentWeaponItems.CLAYMORE.get());
            case "halberd" -> new ItemStack(TestamentWeaponItems.HALBERD.get());
            case "morningstar" -> new ItemStack(TestamentWeaponItems.MORNINGSTAR.get());
            case "nodachi" -> new ItemStack(TestamentWeaponItems.NODACHI.get());
            case "ribaudequin" -> new ItemStack(TestamentWeaponItems.RIBAUDEQUIN.get());
            case "naginata" -> new ItemStack(TestamentWeaponItems.NAGINATA.get());
            case "jumonji_yari" -> new ItemStack(TestamentWeaponItems.JUMONJI_YARI.get());
            case "dagger" -> new ItemStack(TestamentWeaponItems.DAGGER.get());
            case "flamethrower" -> new ItemStack(TestamentWeaponItems.FLAMETHROWER.get());
            case "pavois" -> new ItemStack(TestamentWeaponItems.PAVOIS.get());
            case "javelin" -> new ItemStack(TestamentWeaponItems.JAVELIN.get());
            // An unknown key silently falls back to the longsword item, so a misspelled key shows
            // up as the wrong weapon rather than as an error.
            default -> new ItemStack(TestamentWeaponItems.LONGSWORD.get());
        };
    }

    /** Default display name mapping for a weapon key */
    public static String getDisplayName(String weaponKey) {
        // A null key throws here, just as it does in createStack.
        return switch (weaponKey) {
            case "longsword" -> "Long Sword";
            case "rapier" -> "Rapier";
            case "glaive" -> "Glaive";
            case "greatsword" -> "Greatsword";
            case "shotel" -> "Shotel";
            case "tomahawk" -> "Tomahawk";
            case "swordbreaker" -> "Sword Breaker";
            case "executioner" -> "Executioner";
            case "five_fire_lance" -> "Five-Fire Lance";
            case "jousting_lance" -> "Jousting Lance";
            case "rapier_maingauche" -> "Rapier & Main Gauche";
            case "longbow" -> "Longbow";
            case "lance_shield" -> "Lance & Shield";
            case "flail" -> "Flail";
            case "scythe" -> "Scythe";
            case "sickle" -> "Sickle";
            case "axe" -> "Axe";
            case "tonfa" -> "Tonfa";
            case "katana" -> "Katana";
            case "claymore" -> "Claymore";
            case "halberd" -> "Halberd";
            case "morningstar" -> "Morningstar";
            case "nodachi" -> "Nodachi";
            case "ribaudequin" -> "Ribaudequin";
            case "naginata" -> "Naginata";
            case "jumonji_yari" -> "J\u016bmonji Yari";
            case "dagger" -> "Dagger";
            case "flamethrower" -> "Flame Thrower";
            case "pavois" -> "Pavois";
            case "javelin" -> "Javelin";
            // An unmapped key is returned unchanged as its own display name, so unknown keys stay
            // visible instead of becoming blank.
            default -> weaponKey;
        };
    }
}
