// Stand-in for DataFixerUpper's primitive codecs: one plain value read and written through the ops; not the library.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

final class PrimitiveCodec<A> implements Codec<A> {
    // Untyped on purpose so the constants in Codec can be lambdas; the casts below restore T.
    interface Reader<A> {
        DataResult<A> read(DynamicOps<Object> ops, Object input);
    }

    interface Writer<A> {
        Object write(DynamicOps<Object> ops, A value);
    }

    private final String name;
    private final Reader<A> reader;
    private final Writer<A> writer;

    PrimitiveCodec(String name, Reader<A> reader, Writer<A> writer) {
        this.name = name;
        this.reader = reader;
        this.writer = writer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        // The prefix is ignored here, unlike the library, which merges the value into it.
        return DataResult.success((T) writer.write((DynamicOps<Object>) ops, input));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return reader.read((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty()));
    }

    @Override
    public String toString() {
        return name;
    }
}
