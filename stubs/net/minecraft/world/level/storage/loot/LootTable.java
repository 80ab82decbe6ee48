// Stand-in for Minecraft's LootTable: pools rolled in order, then the table's functions; not the game.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public class LootTable {
    // Lazy, as a nested table entry may hold a whole table inline.
    public static final Codec<LootTable> DIRECT_CODEC = Codec.lazyInitialized(() -> RecordCodecBuilder.create(i -> i.group(
            LootContextParamSets.CODEC.optionalFieldOf("type", LootContextParamSets.ALL_PARAMS).forGetter(LootTable::getParamSet),
            LootPool.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter(LootTable::getPools),
            LootItemFunctions.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(LootTable::getFunctions),
            ResourceLocation.CODEC.optionalFieldOf("random_sequence").forGetter(LootTable::getRandomSequence))
            .apply(i, (type, pools, functions, sequence) -> new LootTable(type, sequence, pools, functions))));
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, Optional.empty(), List.of(), List.of());

    private final LootContextParamSet paramSet;
    private final Optional<ResourceLocation> randomSequence;
    private final List<LootPool> pools;
    private final List<LootItemFunction> functions;
    private ResourceLocation lootTableId;

    LootTable(LootContextParamSet paramSet, Optional<ResourceLocation> randomSequence, List<LootPool> pools,
            List<LootItemFunction> functions) {
        this.paramSet = paramSet;
        this.randomSequence = randomSequence;
        this.pools = List.copyOf(pools);
        this.functions = List.copyOf(functions);
    }

    // NeoForge: the id the table was loaded under, set once by its loader.
    public void setLootTableId(ResourceLocation id) {
        if (lootTableId != null) {
            throw new IllegalStateException("Attempted to rename loot table from '" + lootTableId + "' to '" + id + "'");
        }
        this.lootTableId = id;
    }

    public LootContextParamSet getParamSet() {
        return paramSet;
    }

    public Optional<ResourceLocation> getRandomSequence() {
        return randomSequence;
    }

    public List<LootPool> getPools() {
        return pools;
    }

    public List<LootItemFunction> getFunctions() {
        return functions;
    }

    // Every pool's stacks, each after the table's functions; stacks are not split here.
    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        // Unlike the game, this method does not record the table as visited before rolling it, so
        // the loop check only covers tables entered through a nested table entry.
        Consumer<ItemStack> decorated = stack -> {
            ItemStack s = stack;
            for (LootItemFunction f : functions) {
                s = f.apply(s, context);
            }
            output.accept(s);
        };
        for (LootPool pool : pools) {
            pool.addRandomItems(decorated, context);
        }
    }

    // Empty stacks are dropped and stacks above their maximum are split.
    public static Consumer<ItemStack> createStackSplitter(ServerLevel level, Consumer<ItemStack> output) {
        // The level argument is ignored here; the game also drops stacks whose item is not enabled
        // by the level's feature flags.
        return stack -> {
            if (stack.isEmpty()) {
                return;
            }
            int max = stack.getMaxStackSize();
            while (stack.getCount() > max) {
                output.accept(stack.split(max));
            }
            output.accept(stack);
        };
    }

    // NeoForge: the global loot modifiers change the roll before it is handed out.
    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        getRandomItemsRaw(context, createStackSplitter(context.getLevel(), loot::add));
        LootModifierManager.modifyLoot(loot, context).forEach(output);
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext.Builder(params).create(Optional.ofNullable(lootTableId)));
    }

    private List<ItemStack> getRandomItems(LootContext context) {
        List<ItemStack> items = new ArrayList<>();
        getRandomItems(context, items::add);
        return items;
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public static class Builder implements FunctionUserBuilder<Builder> {
        private final List<LootPool> pools = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private LootContextParamSet paramSet = LootContextParamSets.ALL_PARAMS;
        private Optional<ResourceLocation> randomSequence = Optional.empty();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public Builder setParamSet(LootContextParamSet paramSet) {
            this.paramSet = paramSet;
            return this;
        }

        public Builder setRandomSequence(ResourceLocation randomSequence) {
            this.randomSequence = Optional.of(randomSequence);
            return this;
        }

        @Override
        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        @Override
        public Builder unwrap() {
            return this;
        }

        public LootTable build() {
            return new LootTable(paramSet, randomSequence, pools, functions);
        }
    }
}
