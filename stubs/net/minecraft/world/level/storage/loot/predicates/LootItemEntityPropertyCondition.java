// Stand-in for Minecraft's LootItemEntityPropertyCondition: an entity of the context matches a predicate; not the game.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget)
        implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        Entity entity = context.getParamOrNull(entityTarget.getParam());
        return predicate.isEmpty() || predicate.get().matches(context.getLevel(),
                context.getParamOrNull(LootContextParams.ORIGIN), entity);
    }

    public static LootItemCondition.Builder hasProperties(LootContext.EntityTarget target, EntityPredicate.Builder predicate) {
        LootItemEntityPropertyCondition condition =
                new LootItemEntityPropertyCondition(Optional.of(predicate.build()), target);
        return () -> condition;
    }
}
