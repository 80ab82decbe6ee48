// Stand-in for Minecraft's SynchedEntityData: an entity's synched values by accessor id; not the game.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final SyncedDataHolder entity;
    private final Object[] values;

    private SynchedEntityData(SyncedDataHolder entity, Object[] values) {
        this.entity = entity;
        this.values = values;
    }

    /** Ids go on from the superclass's last id, so subclasses never clash with their parents. */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> owner, EntityDataSerializer<T> serializer) {
        synchronized (NEXT_IDS) {
            int id = nextId(owner);
            // Ids have no upper bound here; the game throws once an id goes past 254.
            NEXT_IDS.put(owner, id + 1);
            return serializer.createAccessor(id);
        }
    }

    private static int nextId(Class<?> c) {
        if (NEXT_IDS.containsKey(c)) return NEXT_IDS.get(c);
        Class<?> parent = c.getSuperclass();
        return parent == null || !SyncedDataHolder.class.isAssignableFrom(parent) ? 0 : nextId(parent);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return (T) values[accessor.id()];
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        Object old = values[accessor.id()];
        values[accessor.id()] = value;
        if (force || !java.util.Objects.equals(old, value)) entity.onSyncedDataUpdated(accessor);
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder(SyncedDataHolder entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
            values.put(accessor.id(), value);
            return this;
        }

        public SynchedEntityData build() {
            // Ids that were never defined stay null here; the game's build throws if any id of the
            // class is left undefined.
            int size = values.keySet().stream().mapToInt(i -> i + 1).max().orElse(0);
            Object[] array = new Object[size];
            values.forEach((id, v) -> array[id] = v);
            return new SynchedEntityData(entity, array);
        }
    }
}
