// Stand-in for Minecraft's LocationCheck: the loot's origin matches a location predicate; not the game.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public record LocationCheck(Optional<LocationPredicate> predicate, BlockPos offset) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        return origin != null && (predicate.isEmpty() || predicate.get().matches(context.getLevel(),
                origin.x() + offset.getX(), origin.y() + offset.getY(), origin.z() + offset.getZ()));
    }

    public static LootItemCondition.Builder checkLocation(LocationPredicate.Builder predicate) {
        LocationCheck condition = new LocationCheck(Optional.of(predicate.build()), BlockPos.ZERO);
        return () -> condition;
    }
}
