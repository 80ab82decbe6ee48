// Stand-in for Minecraft's NumberProviders: the codec of loot numbers, a plain number or {"type": ...}; not the game.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

public class NumberProviders {
    // Constants are written inline as numbers; other providers as an object with their type.
    public static final Codec<NumberProvider> CODEC = Codec.lazyInitialized(() -> Codec.either(Codec.FLOAT,
                    ResourceLocation.CODEC.<NumberProvider>dispatch("type", NumberProviders::typeOf, NumberProviders::codecOf))
            .xmap(e -> e.map(v -> (NumberProvider) ConstantValue.exactly(v), p -> p),
                    p -> p instanceof ConstantValue c ? Either.<Float, NumberProvider>left(c.value()) : Either.<Float, NumberProvider>right(p)));

    private static final MapCodec<ConstantValue> CONSTANT = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.FLOAT.fieldOf("value").forGetter(ConstantValue::value)).apply(i, ConstantValue::new));

    private static final MapCodec<UniformGenerator> UNIFORM = RecordCodecBuilder.mapCodec(i -> i.group(
            CODEC.fieldOf("min").forGetter(UniformGenerator::min),
            CODEC.fieldOf("max").forGetter(UniformGenerator::max)).apply(i, UniformGenerator::new));

    private static ResourceLocation typeOf(NumberProvider provider) {
        return ResourceLocation.withDefaultNamespace(provider instanceof ConstantValue ? "constant" : "uniform");
    }

    /**
     * Any id whose path is not constant reads as uniform; the game looks ids up in its registry,
     * which also has binomial and score, and rejects unknown ones.
     */
    private static MapCodec<? extends NumberProvider> codecOf(ResourceLocation type) {
        return type.getPath().equals("constant") ? CONSTANT : UNIFORM;
    }
}
