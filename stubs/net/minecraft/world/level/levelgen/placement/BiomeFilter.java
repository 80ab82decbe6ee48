// Stand-in for Minecraft's BiomeFilter: a placement rule, the spot's biome lists the feature (kept, not run here); not the game.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public class BiomeFilter extends PlacementModifier {
    static final MapCodec<BiomeFilter> CODEC = MapCodec.unit(BiomeFilter::biome);

    private static final BiomeFilter INSTANCE = new BiomeFilter();

    public static BiomeFilter biome() {
        return INSTANCE;
    }

    @Override
    protected MapCodec<BiomeFilter> codec() {
        return CODEC;
    }
}
