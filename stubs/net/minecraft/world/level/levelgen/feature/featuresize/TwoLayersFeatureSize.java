// Stand-in for Minecraft's TwoLayersFeatureSize: a lower and an upper width split at a limit; not the game.
package net.minecraft.world.level.levelgen.feature.featuresize;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.OptionalInt;

public class TwoLayersFeatureSize extends FeatureSize {
    /**
     * Unlike Minecraft's codec, this one has no min_clipped_height field, so decoded sizes never
     * carry a clipped height.
     */
    public static final MapCodec<TwoLayersFeatureSize> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(0, 81).fieldOf("limit").forGetter(s -> s.limit),
            Codec.intRange(0, 16).fieldOf("lower_size").forGetter(s -> s.lowerSize),
            Codec.intRange(0, 16).fieldOf("upper_size").forGetter(s -> s.upperSize))
            .apply(i, TwoLayersFeatureSize::new));

    private final int limit;
    private final int lowerSize;
    private final int upperSize;

    public TwoLayersFeatureSize(int limit, int lowerSize, int upperSize) {
        this(limit, lowerSize, upperSize, OptionalInt.empty());
    }

    public TwoLayersFeatureSize(int limit, int lowerSize, int upperSize, OptionalInt minClippedHeight) {
        super(minClippedHeight);
        this.limit = limit;
        this.lowerSize = lowerSize;
        this.upperSize = upperSize;
    }

    @Override
    public int getSizeAtHeight(int height, int y) {
        return y < limit ? lowerSize : upperSize;
    }
}
