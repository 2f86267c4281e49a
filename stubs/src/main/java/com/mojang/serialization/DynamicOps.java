// Stand-in for DataFixerUpper's DynamicOps: only JsonOps exists, so ops convert to and from gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    JsonElement hostToJson(T input);
    T hostFromJson(JsonElement json);
}
