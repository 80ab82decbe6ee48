// Stand-in for Minecraft's Feature: places one kind of world-gen feature from its configuration; not the game.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    /**
     * Only these two features are registered in this stub, unlike Minecraft's full set.
     */
    public static final Feature<TreeConfiguration> TREE = Registry.register(BuiltInRegistries.FEATURE, "tree",
            new TreeFeature(TreeConfiguration.CODEC));
    public static final Feature<NoneFeatureConfiguration> NO_OP = Registry.register(BuiltInRegistries.FEATURE, "no_op",
            new NoOpFeature(NoneFeatureConfiguration.CODEC));

    private final Codec<FC> configCodec;

    public Feature(Codec<FC> codec) {
        this.configCodec = codec;
    }

    public Codec<FC> configuredCodec() {
        return configCodec;
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);

    public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        // Minecraft first checks level.ensureCanWrite(pos) and returns false without placing when
        // it fails. This stub always delegates.
        return place(new FeaturePlaceContext<>(Optional.empty(), level, generator, random, pos, config));
    }
}
