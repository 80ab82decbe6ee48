// Stand-in for Minecraft's CopyBlockState: copies chosen properties of the broken block onto the item; not the game.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class CopyBlockState extends LootItemConditionalFunction {
    // Properties are written by name and read back from the block's own state definition.
    public static final MapCodec<CopyBlockState> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").forGetter(f -> f.block))
            .and(Codec.STRING.listOf().fieldOf("properties").forGetter(f -> f.properties.stream().map(Property::getName).toList()))
            .apply(i, (c, block, names) -> new CopyBlockState(c, block, names.stream()
                    .<Property<?>>map(block.getStateDefinition()::getProperty).collect(Collectors.toCollection(LinkedHashSet::new)))));

    private final Block block;
    private final Set<Property<?>> properties;

    CopyBlockState(List<LootItemCondition> predicates, Block block, Set<Property<?>> properties) {
        super(predicates);
        this.block = block;
        this.properties = Set.copyOf(properties);
    }

    @Override
    public LootItemFunctionType<CopyBlockState> getType() {
        return LootItemFunctions.COPY_STATE;
    }

    @Override
    public ItemStack run(ItemStack stack, LootContext context) {
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        if (state != null) {
            BlockItemStateProperties props = stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY);
            for (Property<?> property : properties) {
                if (state.hasProperty(property)) {
                    props = props.with(property, state);
                }
            }
            stack.set(DataComponents.BLOCK_STATE, props);
        }
        return stack;
    }

    public static Builder copyState(Block block) {
        return new Builder(block);
    }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private final Block block;
        private final Set<Property<?>> properties = new LinkedHashSet<>();

        Builder(Block block) {
            this.block = block;
        }

        public Builder copy(Property<?> property) {
            properties.add(property);
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootItemFunction build() {
            return new CopyBlockState(getConditions(), block, properties);
        }
    }
}
