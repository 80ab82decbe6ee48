// Stand-in for Minecraft's SetItemCountFunction: sets (or adds to) the stack's count; not the game.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class SetItemCountFunction extends LootItemConditionalFunction {
    public static final MapCodec<SetItemCountFunction> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(NumberProviders.CODEC.fieldOf("count").forGetter(f -> f.value))
            .and(Codec.BOOL.optionalFieldOf("add", false).forGetter(f -> f.add))
            .apply(i, SetItemCountFunction::new));

    private final NumberProvider value;
    private final boolean add;

    private SetItemCountFunction(List<LootItemCondition> predicates, NumberProvider value, boolean add) {
        super(predicates);
        this.value = value;
        this.add = add;
    }

    @Override
    public LootItemFunctionType<SetItemCountFunction> getType() {
        return LootItemFunctions.SET_COUNT;
    }

    @Override
    public ItemStack run(ItemStack stack, LootContext context) {
        int count = value.getInt(context);
        // The count is capped at the stack's max size here; the game sets it without that cap.
        stack.setCount(Math.min(add ? stack.getCount() + count : count, stack.getMaxStackSize()));
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider value) {
        return simpleBuilder(c -> new SetItemCountFunction(c, value, false));
    }
}
