// Stand-in for Minecraft's GameRules: a plain map of rule values; not the game.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the daylight rule exists, each value is made on first read, and BooleanValue cannot be set;
 * Minecraft's GameRules holds every rule and lets them change.
 */
public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = bool("doDaylightCycle", true);

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public GameRules() {}

    private static Key<BooleanValue> bool(String id, boolean def) { return new Key<>(id, () -> new BooleanValue(def)); }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public static final class Key<T extends Value<T>> {
        final String id;
        final java.util.function.Supplier<T> factory;

        Key(String id, java.util.function.Supplier<T> factory) {
            this.id = id;
            this.factory = factory;
        }

        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }
    }
}
