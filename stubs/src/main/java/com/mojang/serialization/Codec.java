// Stand-in for DataFixerUpper's Codec: decodes from and encodes to gson JSON (primitives, lists, maps, fields, xmap, dispatch).
package com.mojang.serialization;

import com.google.gson.*;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    DataResult<A> hostDecode(JsonElement json);
    DataResult<JsonElement> hostEncode(A value);

    static <A> Codec<A> hostOf(Function<JsonElement, DataResult<A>> decoder, Function<A, DataResult<JsonElement>> encoder) {
        return new Codec<>() {
            @Override public DataResult<A> hostDecode(JsonElement json) { return decoder.apply(json); }
            @Override public DataResult<JsonElement> hostEncode(A value) { return encoder.apply(value); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        // On encoding, this drops a field whose value fails to encode and reports success.
        // DataFixerUpper's fieldOf passes that encode error on to the caller instead.
        return MapCodec.hostOf(o -> o.has(name) ? hostDecode(o.get(name)).mapError(e -> name + ": " + e) : DataResult.error("No key " + name + " in " + o),
                (v, o) -> hostEncode(v).result().ifPresent(j -> o.add(name, j)));
    }
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.hostOf(o -> o.has(name) ? hostDecode(o.get(name)).map(Optional::of) : DataResult.success(Optional.empty()),
                (v, o) -> v.ifPresent(x -> hostEncode(x).result().ifPresent(j -> o.add(name, j))));
    }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.hostOf(o -> o.has(name) ? hostDecode(o.get(name)) : DataResult.success(defaultValue),
                (v, o) -> { if (!Objects.equals(v, defaultValue)) hostEncode(v).result().ifPresent(j -> o.add(name, j)); });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return hostOf(j -> hostDecode(j).map(to), s -> hostEncode(from.apply(s)));
    }
    default Codec<A> stable() { return this; }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) { return dispatch("type", type, codec); }
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        return hostOf(j -> {
            if (j == null || !j.isJsonObject() || !j.getAsJsonObject().has(typeKey)) return DataResult.error("No key " + typeKey + " in " + j);
            return hostDecode(j.getAsJsonObject().get(typeKey)).flatMap(a -> {
                Codec<? extends E> c = codec.apply(a);
                return c == null ? DataResult.error("No codec for " + typeKey + " " + a) : (DataResult<E>) c.hostDecode(j);
            });
        }, e -> {
            A a = type.apply(e);
            Codec<E> c = (Codec<E>) codec.apply(a);
            return c.hostEncode(e).flatMap(body -> hostEncode(a).map(t -> {
                // A body that is not a JSON object is replaced by an empty object here, so only
                // the type key is written. DataFixerUpper puts such a body under a "value" key,
                // and its decoder reads it back from there.
                JsonObject o = body.isJsonObject() ? body.getAsJsonObject().deepCopy() : new JsonObject();
                o.add(typeKey, t);
                return (JsonElement) o;
            }));
        });
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return hostOf(j -> {
            if (j == null || !j.isJsonArray()) return DataResult.error("Not a JSON array: " + j);
            List<A> out = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) {
                DataResult<A> r = element.hostDecode(e);
                // Decoding stops at the first bad element and returns the error with no partial
                // list. DataFixerUpper's list codec goes on past bad elements and returns a
                // partial result of the good ones. On encoding below, elements that fail are
                // skipped silently, where DataFixerUpper would report an error.
                if (r.result().isEmpty()) return DataResult.error(r.error().map(DataResult.PartialResult::message).orElse("bad element"));
                out.add(r.result().get());
            }
            return DataResult.success(out);
        }, l -> {
            JsonArray a = new JsonArray();
            for (A v : l) element.hostEncode(v).result().ifPresent(a::add);
            return DataResult.success(a);
        });
    }

    private static <A> Codec<A> primitive(String what, Function<JsonPrimitive, A> read, Function<A, JsonElement> write, Function<JsonPrimitive, Boolean> accepts) {
        return hostOf(j -> {
            if (j == null || !j.isJsonPrimitive() || !accepts.apply(j.getAsJsonPrimitive())) return DataResult.error("Not a " + what + ": " + j);
            try { return DataResult.success(read.apply(j.getAsJsonPrimitive())); }
            catch (RuntimeException e) { return DataResult.error("Not a " + what + ": " + j); }
        }, v -> DataResult.success(write.apply(v)));
    }

    Codec<Float> FLOAT = primitive("float", JsonPrimitive::getAsFloat, JsonPrimitive::new, JsonPrimitive::isNumber);
    Codec<String> STRING = primitive("string", JsonPrimitive::getAsString, JsonPrimitive::new, JsonPrimitive::isString);

    private static <N extends Number & Comparable<N>> DataResult<N> range(N v, N min, N max) {
        return v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v) : DataResult.error("Value " + v + " outside of range [" + min + ":" + max + "]");
    }
}
