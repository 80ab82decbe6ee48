// Stand-in for Minecraft's DataComponentPatch: components set or removed relative to defaults; not the game.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    // value Optional.empty() means "removed"
    private final Map<DataComponentType<?>, Optional<?>> map;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = new IdentityHashMap<>(map);
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        // copied into HashMaps: IdentityHashMap.equals would compare the values by identity too
        return o instanceof DataComponentPatch p && new HashMap<>(p.map).equals(new HashMap<>(map));
    }

    @Override
    public int hashCode() {
        return new HashMap<>(map).hashCode();
    }
}
