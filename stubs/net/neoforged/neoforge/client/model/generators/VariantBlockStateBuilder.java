// Stand-in for NeoForge's VariantBlockStateBuilder: a block's variants ("prop=value,..." -> models) as plain data, written as JSON.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class VariantBlockStateBuilder {
    private final Block owner;
    private final Map<String, ConfiguredModel[]> models = new LinkedHashMap<>();

    public VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        return forAllStatesExcept(mapper);
    }

    /** One variant per combination of the properties not ignored, taken from its first state. */
    public VariantBlockStateBuilder forAllStatesExcept(Function<BlockState, ConfiguredModel[]> mapper,
            Property<?>... ignored) {
        List<Property<?>> skip = Arrays.asList(ignored);
        for (BlockState state : owner.getStateDefinition().getPossibleStates()) {
            String key = state.getValues().entrySet().stream()
                    .filter(e -> !skip.contains(e.getKey()))
                    .map(e -> e.getKey().getName() + "=" + valueName(e.getKey(), e.getValue()))
                    .collect(Collectors.joining(","));
            // A variant that already has models keeps them, whether they came from an earlier
            // state or an earlier call. NeoForge skips repeats only within one call and throws
            // when a later call sets a variant that already has models.
            if (!models.containsKey(key))
                models.put(key, mapper.apply(state));
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    /** {"variants": {key: one model, or a list to pick from}}. */
    public JsonObject toJson() {
        JsonObject variants = new JsonObject();
        models.forEach((key, list) -> {
            if (list.length == 1) {
                variants.add(key, list[0].toJson());
            } else {
                JsonArray array = new JsonArray();
                for (ConfiguredModel m : list) array.add(m.toJson());
                variants.add(key, array);
            }
        });
        JsonObject root = new JsonObject();
        root.add("variants", variants);
        return root;
    }
}
