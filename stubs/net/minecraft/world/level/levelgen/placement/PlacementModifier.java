// Stand-in for Minecraft's PlacementModifier: one rule of where a placed feature goes; not the game.
package net.minecraft.world.level.levelgen.placement;

import com.google.common.base.Suppliers;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

public abstract class PlacementModifier {
    // The kinds the tree uses, by their game ids.
    private static final Supplier<BiMap<String, MapCodec<? extends PlacementModifier>>> TYPES = Suppliers.memoize(() -> ImmutableBiMap.of(
            "minecraft:rarity_filter", RarityFilter.CODEC, "minecraft:in_square", InSquarePlacement.CODEC,
            "minecraft:heightmap", HeightmapPlacement.CODEC, "minecraft:block_predicate_filter", BlockPredicateFilter.CODEC,
            "minecraft:biome", BiomeFilter.CODEC));
    /**
     * Only these five ids resolve, unlike the game's registry.
     */
    public static final Codec<PlacementModifier> CODEC = Codec.lazyInitialized(() -> Codec.STRING.dispatch("type",
            m -> TYPES.get().inverse().get(m.codec()), t -> TYPES.get().get(t)));

    protected abstract MapCodec<? extends PlacementModifier> codec();
}
