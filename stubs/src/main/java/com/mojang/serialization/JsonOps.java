// Stand-in for DataFixerUpper's JsonOps: the gson JsonElement format.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    protected JsonOps() {}
    @Override public JsonElement hostToJson(JsonElement input) { return input; }
    @Override public JsonElement hostFromJson(JsonElement json) { return json; }
}
