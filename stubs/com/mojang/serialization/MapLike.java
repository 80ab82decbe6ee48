// Stand-in for DataFixerUpper's MapLike: read access to an encoded map; not the library.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;

/**
 * Lookup by string key only; the library's MapLike also streams its entries.
 */
public interface MapLike<T> {
    T get(String key);

    static <T> MapLike<T> forEntries(DynamicOps<T> ops, List<Pair<T, T>> entries) {
        return new MapLike<>() {
            @Override
            public T get(String key) {
                for (Pair<T, T> e : entries) {
                    if (key.equals(ops.getStringValue(e.getFirst()).result().orElse(null))) return e.getSecond();
                }
                return null;
            }

        };
    }
}
