// Stand-in for Minecraft's UniformInt: an int drawn evenly from min..max inclusive; not the game.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    public static final MapCodec<UniformInt> MAP_CODEC = RecordCodecBuilder.<UniformInt>mapCodec(i -> i.group(
            Codec.INT.fieldOf("min_inclusive").forGetter(u -> u.min),
            Codec.INT.fieldOf("max_inclusive").forGetter(u -> u.max)
    ).apply(i, UniformInt::new)).validate(u -> u.max < u.min
            ? DataResult.error(() -> "Max must be at least min, min_inclusive: " + u.min + ", max_inclusive: " + u.max) : DataResult.success(u));

    private final int min;
    private final int max;

    /**
     * The game also offers UniformInt.of(min, max), but here decoding MAP_CODEC is the only way to
     * build one.
     */
    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int sample(RandomSource random) {
        return random.nextIntBetweenInclusive(min, max);
    }

    @Override
    public int getMinValue() {
        return min;
    }

    @Override
    public int getMaxValue() {
        return max;
    }

    @Override
    protected String typeName() {
        return "minecraft:uniform";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UniformInt u && u.min == min && u.max == max;
    }

    @Override
    public int hashCode() {
        return 31 * min + max;
    }

    @Override
    public String toString() {
        return "[" + min + "-" + max + "]";
    }
}
