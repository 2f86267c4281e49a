// Stand-in for DataFixerUpper's DataResult: a value or an error message (with an optional partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
    private final R value;
    private final String message;
    private final boolean ok;

    private DataResult(R value, String message, boolean ok) { this.value = value; this.message = message; this.ok = ok; }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null, true); }
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message, false); }
    public static <R> DataResult<R> error(String message, R partialResult) { return new DataResult<>(partialResult, message, false); }

    public Optional<R> result() { return ok ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<PartialResult<R>> error() { return ok ? Optional.empty() : Optional.of(new PartialResult<>(message, Optional.ofNullable(value))); }
    /**
     * On an error, map and flatMap drop any partial result, and only the message is kept.
     * DataFixerUpper maps the partial value through the function as well.
     */
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return ok ? success(f.apply(value)) : new DataResult<>(null, message, false); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return ok ? f.apply(value) : new DataResult<>(null, message, false); }
    public DataResult<R> mapError(UnaryOperator<String> f) { return ok ? this : new DataResult<>(value, f.apply(message), false); }
    @Override public String toString() { return ok ? "DataResult.success[" + value + "]" : "DataResult.error[" + message + "]"; }

    public static final class PartialResult<R> {
        private final String message;
        private final Optional<R> partialResult;
        PartialResult(String message, Optional<R> partialResult) { this.message = message; this.partialResult = partialResult; }
        public String message() { return message; }
        public Optional<R> partialResult() { return partialResult; }
    }
}
