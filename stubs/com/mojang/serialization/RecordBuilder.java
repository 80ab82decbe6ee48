// Stand-in for DataFixerUpper's RecordBuilder: collects a map's fields and errors while encoding; not the library.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * This stub is a concrete class built straight from the ops, unlike the library's RecordBuilder,
 * which is an interface whose map builders come from the ops.
 */
public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final List<Pair<T, T>> entries = new ArrayList<>();
    private Supplier<String> error;

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        entries.add(Pair.of(key, value));
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.resultOrPartial().ifPresent(v -> add(key, v));
        return withErrorsFrom(value);
    }

    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
        result.error().ifPresent(e -> {
            Supplier<String> old = error;
            error = old == null ? e::message : () -> old.get() + "; " + e.message();
        });
        return this;
    }

    public DataResult<T> build(T prefix) {
        List<Pair<T, T>> all = new ArrayList<>();
        if (prefix != null && !prefix.equals(ops.empty())) {
            DataResult<java.util.stream.Stream<Pair<T, T>>> old = ops.getMapValues(prefix);
            if (old.isError()) return DataResult.error(() -> "not a map: " + prefix);
            old.getOrThrow().forEach(all::add);
        }
        all.addAll(entries);
        T map = ops.createMap(all.stream());
        return error == null ? DataResult.success(map) : DataResult.error(error, map);
    }
}
