// Stand-in for Minecraft's ConditionUserBuilder: a loot builder that takes conditions; not the game.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Function;

public interface ConditionUserBuilder<T extends ConditionUserBuilder<T>> {
    T when(LootItemCondition.Builder condition);

    default <E> T when(Iterable<E> values, Function<E, LootItemCondition.Builder> toCondition) {
        T result = unwrap();
        for (E value : values) {
            result = result.when(toCondition.apply(value));
        }
        return result;
    }

    T unwrap();
}
