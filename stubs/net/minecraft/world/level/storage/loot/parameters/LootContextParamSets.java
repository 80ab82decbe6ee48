// Stand-in for Minecraft's LootContextParamSets: the vanilla kinds of loot context; not the game.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.function.Consumer;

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

    private static LootContextParamSet register(Consumer<LootContextParamSet.Builder> setup) {
        LootContextParamSet.Builder builder = LootContextParamSet.builder();
        setup.accept(builder);
        return builder.build();
    }
}
