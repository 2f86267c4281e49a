// Stand-in for the loot-condition JSON reader: the conditions the mod's data uses, forge:loot_table_id and minecraft:alternative.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import java.util.ArrayList;
import java.util.List;

final class HostLootConditions {
    /**
     * Encoding always returns an error here; Forge's conditions codec can also write conditions
     * back out as JSON.
     */
    static final Codec<LootItemCondition[]> CODEC = Codec.hostOf(HostLootConditions::decodeAll, c -> DataResult.error("loot conditions are read, not written"));

    record AnyOf(LootItemCondition[] terms) implements LootItemCondition {
        @Override public boolean test(LootContext ctx) { for (LootItemCondition t : terms) if (t.test(ctx)) return true; return false; }
    }

    private static DataResult<LootItemCondition[]> decodeAll(JsonElement json) {
        if (json == null || !json.isJsonArray()) return DataResult.error("conditions must be an array: " + json);
        List<LootItemCondition> out = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray()) {
            DataResult<LootItemCondition> r = decode(e);
            if (r.result().isEmpty()) return DataResult.error(r.error().map(DataResult.PartialResult::message).orElse("bad condition"));
            out.add(r.result().get());
        }
        return DataResult.success(out.toArray(new LootItemCondition[0]));
    }

    private static DataResult<LootItemCondition> decode(JsonElement e) {
        if (!e.isJsonObject() || !e.getAsJsonObject().has("condition")) return DataResult.error("condition without \"condition\": " + e);
        JsonObject o = e.getAsJsonObject();
        String type = new ResourceLocation(o.get("condition").getAsString()).toString();
        switch (type) {
            case "forge:loot_table_id": return DataResult.success(new LootTableIdCondition(new ResourceLocation(o.get("loot_table_id").getAsString())));
            case "minecraft:alternative": return decodeAll(o.get("terms")).map(AnyOf::new);
            // Only these two condition types decode in this stub; the game's reader accepts every
            // registered loot condition type.
            default: return DataResult.error("Unknown loot condition " + type);
        }
    }
}
