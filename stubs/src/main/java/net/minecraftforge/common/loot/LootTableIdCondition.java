// Stand-in for Forge's LootTableIdCondition ("forge:loot_table_id"): true when the loot being generated is for that table.
package net.minecraftforge.common.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootTableIdCondition implements LootItemCondition {
    private final ResourceLocation targetLootTableId;
    public LootTableIdCondition(ResourceLocation targetLootTableId) { this.targetLootTableId = targetLootTableId; }
    @Override public boolean test(LootContext context) {
        // Forge checks only the context's id; falling back to the current table is this stub's own
        // behavior.
        ResourceLocation queried = context.getQueriedLootTableId() != null ? context.getQueriedLootTableId() : LootModifierManager.currentTable();
        return targetLootTableId.equals(queried);
    }
    @Override public String toString() { return "loot_table_id=" + targetLootTableId; }
}
