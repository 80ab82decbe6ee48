// Stand-in for NeoForge's ModConfigSpec: a built config layout whose values read the loaded config; not the game.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {

    private final Config spec;
    private final List<ConfigValue<?>> values;
    /** The loaded values by path; null while the config is not loaded. */
    private Map<List<String>, Object> loaded;

    private ModConfigSpec(Config spec, List<ConfigValue<?>> values) {
        this.spec = spec;
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** The layout: sections and value specs, by key. */
    public UnmodifiableConfig getSpec() {
        return spec;
    }

    public boolean isLoaded() {
        return loaded != null;
    }

    /**
     * Loads the given values by path (null unloads). Missing or invalid values are corrected to
     * their defaults, as when the game reads a config file.
     */
    public void acceptConfig(Map<List<String>, Object> data) {
        if (data == null) {
            loaded = null;
            return;
        }
        Map<List<String>, Object> fresh = new HashMap<>();
        for (ConfigValue<?> value : values) {
            Object raw = data.get(value.path);
            // A value that fails its check is reset to its default here, even a number that is
            // only out of range; NeoForge's range check instead clamps such a number to the nearer
            // bound and resets only a value of the wrong type.
            fresh.put(value.path, value.valueSpec.test(raw) ? raw : value.getDefault());
        }
        loaded = fresh;
    }

    public static class Builder {
        private final Config root = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        // Comments are for the config file, which the stand-in does not write.
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            if (!root.contains(currentPath)) {
                root.set(currentPath, root.createSubConfig());
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return define(path, new ValueSpec(defaultValue, Boolean.class::isInstance), new BooleanValue());
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return define(path, new ValueSpec(defaultValue, o -> o instanceof Integer i && i >= min && i <= max), new IntValue());
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return define(path, new ValueSpec(defaultValue, o -> o instanceof Double d && d >= min && d <= max), new DoubleValue());
        }

        private <V extends ConfigValue<?>> V define(String key, ValueSpec valueSpec, V value) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            if (root.contains(path)) {
                throw new IllegalArgumentException("Config key " + path + " defined twice");
            }
            root.set(path, valueSpec);
            value.path = List.copyOf(path);
            value.valueSpec = valueSpec;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(root, List.copyOf(values));
        }
    }

    /** What the spec knows of one key: its default and what it accepts. */
    public static class ValueSpec {
        private final Object defaultValue;
        private final Predicate<Object> validator;

        ValueSpec(Object defaultValue, Predicate<Object> validator) {
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public Object getDefault() {
            return defaultValue;
        }

        public boolean test(Object value) {
            return value != null && validator.test(value);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        ModConfigSpec spec;
        List<String> path;
        ValueSpec valueSpec;

        ConfigValue() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            Objects.requireNonNull(spec, "Cannot get config value before spec is built");
            if (!spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return (T) spec.loaded.get(path);
        }

        @SuppressWarnings("unchecked")
        public T getDefault() {
            return (T) valueSpec.getDefault();
        }

        public void set(T value) {
            Objects.requireNonNull(spec, "Cannot set config value before spec is built");
            if (!spec.isLoaded()) {
                throw new IllegalStateException("Cannot set config value without assigned Config object present");
            }
            spec.loaded.put(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue() {
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue() {
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue() {
        }
    }
}
