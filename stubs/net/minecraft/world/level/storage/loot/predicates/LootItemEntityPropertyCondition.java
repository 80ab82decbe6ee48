// Stand-in for Minecraft's LootItemEntityPropertyCondition: an entity of the context matches a predicate; not the game.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * The game's version also reports ORIGIN and the target's entity parameter as referenced context
 * params for loot table validation, while this stub reports none.
 */
public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget)
        implements LootItemCondition {
    public static final MapCodec<LootItemEntityPropertyCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            EntityPredicate.CODEC.optionalFieldOf("predicate").forGetter(LootItemEntityPropertyCondition::predicate),
            LootContext.EntityTarget.CODEC.fieldOf("entity").forGetter(LootItemEntityPropertyCondition::entityTarget))
            .apply(i, LootItemEntityPropertyCondition::new));

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.ENTITY_PROPERTIES;
    }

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
