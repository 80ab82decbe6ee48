// Stand-in for Minecraft's StatePropertiesPredicate: named properties of a block state have given values; not the game.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Matches each named block-state property against one exact value name; Minecraft's version also
 * accepts a range with min and max per property, which neither this codec nor these matchers
 * support.
 */
public record StatePropertiesPredicate(List<PropertyMatcher> properties) {
    // Written as {"name": "value", ...}.
    public static final Codec<StatePropertiesPredicate> CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING).xmap(
            map -> new StatePropertiesPredicate(map.entrySet().stream()
                    .map(e -> new PropertyMatcher(e.getKey(), e.getValue())).toList()),
            p -> {
                Map<String, String> map = new LinkedHashMap<>();
                p.properties().forEach(m -> map.put(m.name(), m.value()));
                return map;
            });

    public boolean matches(BlockState state) {
        for (PropertyMatcher m : properties) {
            if (!m.match(state)) {
                return false;
            }
        }
        return true;
    }

    // Exact match of the property's value name.
    public record PropertyMatcher(String name, String value) {
        public boolean match(BlockState state) {
            for (Property<?> p : state.getProperties()) {
                if (p.getName().equals(name)) {
                    return value.equals(valueName(state, p));
                }
            }
            return false;
        }

        private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
            return property.getName(state.getValue(property));
        }
    }

    public static class Builder {
        private final List<PropertyMatcher> matchers = new ArrayList<>();

        public static Builder properties() {
            return new Builder();
        }

        public Builder hasProperty(Property<?> property, String value) {
            matchers.add(new PropertyMatcher(property.getName(), value));
            return this;
        }

        public Builder hasProperty(Property<Integer> property, int value) {
            return hasProperty(property, Integer.toString(value));
        }

        public <T extends Comparable<T> & StringRepresentable> Builder hasProperty(Property<T> property, T value) {
            return hasProperty(property, value.getSerializedName());
        }

        public Optional<StatePropertiesPredicate> build() {
            return Optional.of(new StatePropertiesPredicate(List.copyOf(matchers)));
        }
    }
}
