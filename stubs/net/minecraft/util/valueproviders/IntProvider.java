// Stand-in for Minecraft's IntProvider: an int drawn from a rule (constant or uniform); not the game.
package net.minecraft.util.valueproviders;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    /** A constant is written as a bare number, anything else as {"type": ..., fields}. */
    public static final Codec<IntProvider> CODEC = Codec.either(Codec.INT, Codec.STRING.<IntProvider>dispatch("type", IntProvider::typeName, IntProvider::codecOf))
            .xmap(e -> e.map(ConstantInt::of, p -> p), p -> p instanceof ConstantInt c ? Either.left(c.getValue()) : Either.right(p));

    public static Codec<IntProvider> codec(int min, int max) {
        return CODEC.validate(p -> p.getMinValue() < min ? DataResult.error(() -> "Value provider too low: " + min + " [" + p.getMinValue() + "-" + p.getMaxValue() + "]")
                : p.getMaxValue() > max ? DataResult.error(() -> "Value provider too high: " + max + " [" + p.getMinValue() + "-" + p.getMaxValue() + "]")
                : DataResult.success(p));
    }

    /**
     * Only constant and uniform are known here. The game's registry also has clamped,
     * biased_to_bottom, clamped_normal and weighted_list. It rejects an unknown type with a decode
     * error rather than this throw.
     */
    private static MapCodec<? extends IntProvider> codecOf(String type) {
        return switch (type) {
            case "minecraft:constant", "constant" -> ConstantInt.MAP_CODEC;
            case "minecraft:uniform", "uniform" -> UniformInt.MAP_CODEC;
            default -> MapCodec.<IntProvider>unit(() -> {
                throw new IllegalArgumentException("Unknown int provider type " + type);
            });
        };
    }

    public abstract int sample(RandomSource random);

    public abstract int getMinValue();

    public abstract int getMaxValue();

    protected abstract String typeName();
}
