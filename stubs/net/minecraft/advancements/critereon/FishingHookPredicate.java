// Stand-in for Minecraft's FishingHookPredicate: whether a fishing hook is in open water; not the game.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.phys.Vec3;

public record FishingHookPredicate(Optional<Boolean> inOpenWater) implements EntitySubPredicate {
    public static final MapCodec<FishingHookPredicate> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.BOOL.optionalFieldOf("in_open_water").forGetter(FishingHookPredicate::inOpenWater))
            .apply(i, FishingHookPredicate::new));

    @Override
    public MapCodec<FishingHookPredicate> codec() {
        return CODEC;
    }

    public static FishingHookPredicate inOpenWater(boolean inOpenWater) {
        return new FishingHookPredicate(Optional.of(inOpenWater));
    }

    @Override
    public boolean matches(Entity entity, ServerLevel level, Vec3 position) {
        return entity instanceof FishingHook hook
                && (inOpenWater.isEmpty() || inOpenWater.get() == hook.isOpenWaterFishing());
    }
}
