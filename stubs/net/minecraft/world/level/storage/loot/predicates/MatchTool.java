// Stand-in for Minecraft's MatchTool: the loot's tool matches an item predicate; not the game.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * The game's MatchTool also reports TOOL as a referenced context parameter for table validation,
 * while this stub reports none.
 */
public record MatchTool(Optional<ItemPredicate> predicate) implements LootItemCondition {
    public static final MapCodec<MatchTool> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ItemPredicate.CODEC.optionalFieldOf("predicate").forGetter(MatchTool::predicate))
            .apply(i, MatchTool::new));

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.MATCH_TOOL;
    }

    @Override
    public boolean test(LootContext context) {
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        return tool != null && (predicate.isEmpty() || predicate.get().test(tool));
    }

    public static LootItemCondition.Builder toolMatches(ItemPredicate.Builder predicate) {
        MatchTool condition = new MatchTool(Optional.of(predicate.build()));
        return () -> condition;
    }
}
