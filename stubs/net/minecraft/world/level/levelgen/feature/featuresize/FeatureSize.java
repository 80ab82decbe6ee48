// Stand-in for Minecraft's FeatureSize: how wide a tree needs free room per layer; not the game.
package net.minecraft.world.level.levelgen.feature.featuresize;

import com.mojang.serialization.Codec;

import java.util.OptionalInt;

public abstract class FeatureSize {
    // Only the two-layer size is stood in for.
    public static final Codec<FeatureSize> CODEC = Codec.lazyInitialized(() -> Codec.STRING.dispatch("type",
            s -> "minecraft:two_layers_feature_size", t -> TwoLayersFeatureSize.CODEC));

    protected final OptionalInt minClippedHeight;

    public FeatureSize(OptionalInt minClippedHeight) {
        this.minClippedHeight = minClippedHeight;
    }

    public abstract int getSizeAtHeight(int height, int y);

    public OptionalInt minClippedHeight() {
        return minClippedHeight;
    }
}
