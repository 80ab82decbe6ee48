// Stand-in for Minecraft's LootPoolSingletonContainer: a weighted entry that yields stacks through its functions; not the game.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;
    protected final int quality;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, int quality, List<LootItemCondition> conditions,
            List<LootItemFunction> functions) {
        super(conditions);
        this.weight = weight;
        this.quality = quality;
        this.functions = List.copyOf(functions);
    }

    public int weight() {
        return weight;
    }

    public int quality() {
        return quality;
    }

    public List<LootItemFunction> functions() {
        return functions;
    }

    public boolean canRunEntry(LootContext context) {
        return canRun(context);
    }

    // Weight adjusted by quality for the context's luck, never below zero.
    public int getWeight(float luck) {
        return Math.max((int) Math.floor(weight + quality * luck), 0);
    }

    protected abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    // Yields this entry's stacks after its functions have run in order.
    public void createItemStacks(Consumer<ItemStack> output, LootContext context) {
        createItemStack(stack -> {
            ItemStack s = stack;
            for (LootItemFunction f : functions) {
                s = f.apply(s, context);
            }
            output.accept(s);
        }, context);
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T>
            implements FunctionUserBuilder<T> {
        protected int weight = 1;
        protected int quality = 0;
        private final List<LootItemFunction> functions = new ArrayList<>();

        @Override
        public T apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }

        protected List<LootItemFunction> getFunctions() {
            return functions;
        }

        public T setWeight(int weight) {
            this.weight = weight;
            return getThis();
        }

        public T setQuality(int quality) {
            this.quality = quality;
            return getThis();
        }
    }
}
