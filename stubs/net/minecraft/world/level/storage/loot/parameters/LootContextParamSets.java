// Stand-in for Minecraft's LootContextParamSets: the vanilla kinds of loot context; not the game.
package net.minecraft.world.level.storage.loot.parameters;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

public class LootContextParamSets {
    public static final LootContextParamSet EMPTY = register(b -> { });
    public static final LootContextParamSet CHEST = register(b -> b.required(LootContextParams.ORIGIN)
            .optional(LootContextParams.THIS_ENTITY).optional(LootContextParams.ATTACKING_ENTITY));
    public static final LootContextParamSet FISHING = register(b -> b.required(LootContextParams.ORIGIN)
            .required(LootContextParams.TOOL).optional(LootContextParams.THIS_ENTITY)
            .optional(LootContextParams.ATTACKING_ENTITY));
    public static final LootContextParamSet ENTITY = register(b -> b.required(LootContextParams.THIS_ENTITY)
            .required(LootContextParams.ORIGIN).required(LootContextParams.DAMAGE_SOURCE)
            .optional(LootContextParams.ATTACKING_ENTITY).optional(LootContextParams.DIRECT_ATTACKING_ENTITY)
            .optional(LootContextParams.LAST_DAMAGE_PLAYER));
    public static final LootContextParamSet BLOCK = register(b -> b.required(LootContextParams.BLOCK_STATE)
            .required(LootContextParams.ORIGIN).required(LootContextParams.TOOL)
            .optional(LootContextParams.THIS_ENTITY).optional(LootContextParams.BLOCK_ENTITY)
            .optional(LootContextParams.EXPLOSION_RADIUS));
    public static final LootContextParamSet ALL_PARAMS = register(b -> b.optional(LootContextParams.THIS_ENTITY)
            .optional(LootContextParams.LAST_DAMAGE_PLAYER).optional(LootContextParams.DAMAGE_SOURCE)
            .optional(LootContextParams.ATTACKING_ENTITY).optional(LootContextParams.DIRECT_ATTACKING_ENTITY)
            .optional(LootContextParams.ORIGIN).optional(LootContextParams.BLOCK_STATE)
            .optional(LootContextParams.BLOCK_ENTITY).optional(LootContextParams.TOOL)
            .optional(LootContextParams.EXPLOSION_RADIUS));

    // The sets by their names in a loot table's "type"; ALL_PARAMS is the game's "generic".
    private static final BiMap<ResourceLocation, LootContextParamSet> BY_NAME = ImmutableBiMap.of(
            ResourceLocation.withDefaultNamespace("empty"), EMPTY, ResourceLocation.withDefaultNamespace("chest"), CHEST,
            ResourceLocation.withDefaultNamespace("fishing"), FISHING, ResourceLocation.withDefaultNamespace("entity"), ENTITY,
            ResourceLocation.withDefaultNamespace("block"), BLOCK, ResourceLocation.withDefaultNamespace("generic"), ALL_PARAMS);
    /**
     * Only these six names are known here, so other vanilla table types such as "gift" or "barter"
     * fail to decode, unlike in the game.
     */
    public static final Codec<LootContextParamSet> CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> BY_NAME.containsKey(id) ? DataResult.success(BY_NAME.get(id)) : DataResult.error(() -> "No parameter set named " + id),
            set -> BY_NAME.inverse().get(set));

    private static LootContextParamSet register(Consumer<LootContextParamSet.Builder> setup) {
        LootContextParamSet.Builder builder = LootContextParamSet.builder();
        setup.accept(builder);
        return builder.build();
    }
}
