// Stand-in for Minecraft 1.19.2's LootContext: the random source, level and (Forge) queried table id of one loot roll.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class LootContext {
    private final RandomSource random;
    private final float luck;
    private final ServerLevel level;
    private final Entity thisEntity;
    private ResourceLocation queriedLootTableId;

    public LootContext(RandomSource random, float luck, ServerLevel level, Entity thisEntity) { this.random = random; this.luck = luck; this.level = level; this.thisEntity = thisEntity; }
    public LootContext(RandomSource random, ServerLevel level) { this(random, 0.0F, level, null); }
    public RandomSource m_230907_() { return random; } // getRandom
    public void setQueriedLootTableId(ResourceLocation id) { if (queriedLootTableId == null) queriedLootTableId = id; }
    /**
     * Returns null until an id is set, whereas Forge's version returns a placeholder unknown-table
     * id instead.
     */
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
