// Stand-in for Forge's LootModifierManager: loads the global loot modifiers listed in data/forge/loot_modifiers/global_loot_modifiers.json
// from the class path (each decoded with its registered codec) and applies them to loot the host generates for a table id.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class LootModifierManager {
    private static Map<ResourceLocation, IGlobalLootModifier> modifiers;
    private static final ThreadLocal<ResourceLocation> CURRENT_TABLE = new ThreadLocal<>();

    // host: generated loot of tableId with every modifier applied in order (a fresh context from the level's random)
    public static List<ItemStack> apply(ResourceLocation tableId, List<ItemStack> generatedLoot, ServerLevel level) {
        // This context holds only the level and its random, with none of the loot parameters that
        // a real roll's context carries.
        return apply(tableId, generatedLoot, new LootContext(level.f_46441_, level));
    }

    public static List<ItemStack> apply(ResourceLocation tableId, List<ItemStack> generatedLoot, LootContext context) {
        context.setQueriedLootTableId(tableId);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(generatedLoot);
        ResourceLocation previous = CURRENT_TABLE.get();
        CURRENT_TABLE.set(tableId);
        try {
            for (IGlobalLootModifier m : hostModifiers().values()) loot = m.apply(loot, context);
        } finally {
            CURRENT_TABLE.set(previous);
        }
        return loot;
    }

    public static ResourceLocation currentTable() { return CURRENT_TABLE.get(); }

    public static synchronized Map<ResourceLocation, IGlobalLootModifier> hostModifiers() {
        // Loaded once from the class path and then kept; Forge reads these files from the data
        // packs on each resource reload.
        if (modifiers == null) modifiers = load();
        return Collections.unmodifiableMap(modifiers);
    }

    private static Map<ResourceLocation, IGlobalLootModifier> load() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : LootModifierManager.class.getClassLoader();
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(cl.getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
                JsonObject o = read(url).getAsJsonObject();
                if (o.has("replace") && o.get("replace").getAsBoolean()) entries.clear();
                for (JsonElement e : o.getAsJsonArray("entries")) entries.add(new ResourceLocation(e.getAsString()));
            }
        } catch (Exception e) {
            System.err.println("[loot] could not read global_loot_modifiers.json: " + e);
        }
        Map<ResourceLocation, IGlobalLootModifier> out = new LinkedHashMap<>();
        for (ResourceLocation id : entries) {
            String path = "data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json";
            try {
                URL url = cl.getResource(path);
                if (url == null) { System.err.println("[loot] missing " + path); continue; }
                DataResult<IGlobalLootModifier> r = decode(read(url));
                r.result().ifPresentOrElse(m -> out.put(id, m),
                        () -> System.err.println("[loot] could not decode " + id + ": " + r.error().map(DataResult.PartialResult::message).orElse("?")));
            } catch (Exception e) {
                System.err.println("[loot] could not load " + id + ": " + e);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static DataResult<IGlobalLootModifier> decode(JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("type")) return DataResult.error("no \"type\"");
        ResourceLocation type = new ResourceLocation(json.getAsJsonObject().get("type").getAsString());
        Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get().getValue(type);
        if (codec == null) return DataResult.error("no loot modifier serializer " + type);
        return (DataResult<IGlobalLootModifier>) codec.hostDecode(json);
    }

    private static JsonElement read(URL url) throws Exception {
        try (InputStream in = url.openStream()) { return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)); }
    }
}
