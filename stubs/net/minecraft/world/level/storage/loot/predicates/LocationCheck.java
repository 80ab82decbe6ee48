// Stand-in for Minecraft's LocationCheck: the loot's origin matches a location predicate; not the game.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public record LocationCheck(Optional<LocationPredicate> predicate, BlockPos offset) implements LootItemCondition {
    public static final MapCodec<LocationCheck> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            LocationPredicate.CODEC.optionalFieldOf("predicate").forGetter(LocationCheck::predicate),
            Codec.INT.optionalFieldOf("offsetX", 0).forGetter(c -> c.offset().getX()),
            Codec.INT.optionalFieldOf("offsetY", 0).forGetter(c -> c.offset().getY()),
            Codec.INT.optionalFieldOf("offsetZ", 0).forGetter(c -> c.offset().getZ()))
            .apply(i, (predicate, x, y, z) -> new LocationCheck(predicate, new BlockPos(x, y, z))));

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.LOCATION_CHECK;
    }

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
