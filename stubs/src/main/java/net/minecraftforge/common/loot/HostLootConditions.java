// Stand-in for the loot-condition JSON reader: forge:loot_table_id, minecraft:random_chance, inverted, any_of/alternative, all_of.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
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
    static final Codec<LootItemCondition[]> CODEC = Codec.hostOf(HostLootConditions::decodeAll, HostLootConditions::encodeAll);

    record RandomChance(float chance) implements LootItemCondition {
        @Override public boolean test(LootContext ctx) { return ctx.m_230907_().m_188501_() < chance; }
    }
    record Inverted(LootItemCondition term) implements LootItemCondition {
        @Override public boolean test(LootContext ctx) { return !term.test(ctx); }
    }
    record AnyOf(LootItemCondition[] terms) implements LootItemCondition {
        @Override public boolean test(LootContext ctx) { for (LootItemCondition t : terms) if (t.test(ctx)) return true; return false; }
    }
    record AllOf(LootItemCondition[] terms) implements LootItemCondition {
        @Override public boolean test(LootContext ctx) { for (LootItemCondition t : terms) if (!t.test(ctx)) return false; return true; }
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
            case "minecraft:random_chance": return DataResult.success(new RandomChance(o.get("chance").getAsFloat()));
            case "minecraft:inverted": return decode(o.get("term")).map(Inverted::new);
            case "minecraft:alternative": case "minecraft:any_of": return decodeAll(o.get("terms")).map(AnyOf::new);
            case "minecraft:all_of": return decodeAll(o.get("terms")).map(AllOf::new);
            default: return DataResult.error("Unknown loot condition " + type);
        }
    }

    private static DataResult<JsonElement> encodeAll(LootItemCondition[] conditions) {
        JsonArray a = new JsonArray();
        for (LootItemCondition c : conditions) a.add(encode(c));
        return DataResult.success(a);
    }

    private static JsonObject encode(LootItemCondition c) {
        JsonObject o = new JsonObject();
        if (c instanceof LootTableIdCondition t) { o.addProperty("condition", "forge:loot_table_id"); o.addProperty("loot_table_id", t.getTargetLootTableId().toString()); }
        else if (c instanceof RandomChance r) { o.addProperty("condition", "minecraft:random_chance"); o.addProperty("chance", r.chance()); }
        else if (c instanceof Inverted i) { o.addProperty("condition", "minecraft:inverted"); o.add("term", encode(i.term())); }
        else if (c instanceof AnyOf any) { o.addProperty("condition", "minecraft:any_of"); o.add("terms", encodeAll(any.terms()).result().get()); }
        else if (c instanceof AllOf all) { o.addProperty("condition", "minecraft:all_of"); o.add("terms", encodeAll(all.terms()).result().get()); }
        else o.addProperty("condition", c.getClass().getName());
        return o;
    }
}
