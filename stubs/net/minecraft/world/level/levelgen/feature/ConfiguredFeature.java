// Stand-in for Minecraft's ConfiguredFeature: a feature paired with its configuration; not the game.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    // {"type": feature id, "config": the feature's configuration}.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = Codec.lazyInitialized(() -> (Codec) BuiltInRegistries.FEATURE.byNameCodec()
            .<ConfiguredFeature>dispatch("type", cf -> cf.feature(), f -> ((Codec) f.configuredCodec()).fieldOf("config")
                    .xmap(c -> new ConfiguredFeature(f, (FeatureConfiguration) c), cf -> ((ConfiguredFeature) cf).config())));

    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return feature.place(config, level, generator, random, origin);
    }
}
