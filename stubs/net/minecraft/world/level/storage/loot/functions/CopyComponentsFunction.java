// Stand-in for Minecraft's CopyComponentsFunction: copies data components from the broken block entity; not the game.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class CopyComponentsFunction extends LootItemConditionalFunction {
    /**
     * Any string is accepted for "source" and then dropped, and "block_entity" is always written
     * back; the game decodes this field as its Source enum, so an unknown name fails there.
     */
    public static final MapCodec<CopyComponentsFunction> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(Codec.STRING.fieldOf("source").forGetter(f -> "block_entity"))
            .and(BuiltInRegistries.DATA_COMPONENT_TYPE.byNameCodec().listOf().optionalFieldOf("include").forGetter(f -> f.include))
            .and(BuiltInRegistries.DATA_COMPONENT_TYPE.byNameCodec().listOf().optionalFieldOf("exclude").forGetter(f -> f.exclude))
            .apply(i, (c, source, include, exclude) -> new CopyComponentsFunction(c, include, exclude)));

    private final Optional<List<DataComponentType<?>>> include;
    private final Optional<List<DataComponentType<?>>> exclude;

    CopyComponentsFunction(List<LootItemCondition> predicates, Optional<List<DataComponentType<?>>> include,
            Optional<List<DataComponentType<?>>> exclude) {
        super(predicates);
        this.include = include.map(List::copyOf);
        this.exclude = exclude.map(List::copyOf);
    }

    @Override
    public LootItemFunctionType<CopyComponentsFunction> getType() {
        return LootItemFunctions.COPY_COMPONENTS;
    }

    // With an include list only those types are copied; excluded types never are.
    @Override
    public ItemStack run(ItemStack stack, LootContext context) {
        BlockEntity be = context.getParamOrNull(LootContextParams.BLOCK_ENTITY);
        if (be == null) {
            return stack;
        }
        DataComponentMap components = be.collectComponents();
        for (DataComponentType<?> type : components.keySet()) {
            if (include.map(l -> l.contains(type)).orElse(true) && !exclude.map(l -> l.contains(type)).orElse(false)) {
                copy(components, stack, type);
            }
        }
        return stack;
    }

    private static <T> void copy(DataComponentMap from, ItemStack to, DataComponentType<T> type) {
        T value = from.get(type);
        if (value != null) {
            to.set(type, value);
        }
    }

    public static Builder copyComponents(Source source) {
        return new Builder();
    }

    public enum Source {
        BLOCK_ENTITY
    }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private Optional<List<DataComponentType<?>>> include = Optional.empty();

        public Builder include(DataComponentType<?> type) {
            List<DataComponentType<?>> list = new ArrayList<>(include.orElse(List.of()));
            list.add(type);
            include = Optional.of(list);
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootItemFunction build() {
            return new CopyComponentsFunction(getConditions(), include, Optional.empty());
        }
    }
}
