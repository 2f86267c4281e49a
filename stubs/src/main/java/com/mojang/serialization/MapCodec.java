// Stand-in for DataFixerUpper's MapCodec: reads/writes a value as field(s) of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract DataResult<A> hostDecode(JsonObject obj);
    public abstract void hostEncode(A value, JsonObject obj);

    public static <A> MapCodec<A> hostOf(Function<JsonObject, DataResult<A>> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            @Override public DataResult<A> hostDecode(JsonObject obj) { return decoder.apply(obj); }
            @Override public void hostEncode(A value, JsonObject obj) { encoder.accept(value, obj); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return hostOf(o -> hostDecode(o).map(to), (s, o) -> hostEncode(from.apply(s), o));
    }

    public Codec<A> codec() {
        return Codec.hostOf(json -> json != null && json.isJsonObject() ? hostDecode(json.getAsJsonObject()) : DataResult.error("Not a JSON object: " + json),
                value -> { JsonObject o = new JsonObject(); hostEncode(value, o); return DataResult.success((JsonElement) o); });
    }
}
