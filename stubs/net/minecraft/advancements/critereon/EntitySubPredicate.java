// Stand-in for Minecraft's EntitySubPredicate: a test on one kind of entity, written with its "type"; not the game.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public interface EntitySubPredicate {
    // The kinds by id; only the fishing hook is used here.
    Map<ResourceLocation, MapCodec<? extends EntitySubPredicate>> TYPES = Map.of(
            ResourceLocation.withDefaultNamespace("fishing_hook"), FishingHookPredicate.CODEC);

    Codec<EntitySubPredicate> CODEC = Codec.lazyInitialized(() -> ResourceLocation.CODEC.dispatch("type",
            p -> TYPES.entrySet().stream().filter(e -> e.getValue() == p.codec()).findFirst().orElseThrow().getKey(),
            TYPES::get));

    MapCodec<? extends EntitySubPredicate> codec();

    boolean matches(Entity entity, ServerLevel level, Vec3 position);
}
