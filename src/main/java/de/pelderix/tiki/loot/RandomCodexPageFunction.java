package de.pelderix.tiki.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Writes one drink, drawn at random from the cocktails the world has loaded, onto a codex page.
 */
public final class RandomCodexPageFunction extends LootItemConditionalFunction {

    /**
     * Only the common conditions field is read, since the function itself has no settings.
     */
    public static final MapCodec<RandomCodexPageFunction> CODEC = RecordCodecBuilder.mapCodec(i ->
            commonFields(i).apply(i, RandomCodexPageFunction::new));

    private RandomCodexPageFunction(List<LootItemCondition> conditions) {
        super(conditions);
    }

    /** The function for a loot entry's apply(...). */
    public static LootItemConditionalFunction.Builder<?> randomPage() {
        // Conditions added to this builder become the function's own.
        return simpleBuilder(RandomCodexPageFunction::new);
    }

    @Override
    public LootItemFunctionType<RandomCodexPageFunction> getType() {
        return ModRegistry.RANDOM_CODEX_PAGE.get();
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // Drinks come from data packs, so the draw is over the level's registry at roll time. With
        // no drink loaded the page stays blank.
        context.getLevel().registryAccess().registry(Cocktail.REGISTRY)
                .flatMap(drinks -> drinks.getRandom(context.getRandom()))
                .ifPresent(drink -> stack.set(ModRegistry.CODEX_PAGE.get(), drink.key()));
        // The stack is changed in place and returned. When a draw succeeds, a page already holding
        // a drink is overwritten with the drink's key.
        return stack;
    }
}
