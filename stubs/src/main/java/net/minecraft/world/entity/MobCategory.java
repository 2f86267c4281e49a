// Stand-in for Minecraft 1.19.2's MobCategory.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER("monster", true), CREATURE("creature", false), AMBIENT("ambient", false), AXOLOTLS("axolotls", false),
    UNDERGROUND_WATER_CREATURE("underground_water_creature", false), WATER_CREATURE("water_creature", false),
    WATER_AMBIENT("water_ambient", false), MISC("misc", false);

    private final String name;
    private final boolean isFriendly;

    /**
     * Keeps only the name and friendliness, whereas vanilla's constructor also takes a spawn cap,
     * persistence and despawn distances.
     */
    MobCategory(String name, boolean hostile) { this.name = name; this.isFriendly = !hostile; }
}
