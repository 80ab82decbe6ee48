// Stand-in for Minecraft's StructureTemplatePool: weighted elements a jigsaw may pick from; not the game.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

/**
 * Holds the weighted list and makes one weighted draw; Minecraft's pool also gives jigsaw assembly
 * a shuffled list of candidates, which this stub does not.
 */
public class StructureTemplatePool {
    public static final Codec<StructureTemplatePool> DIRECT_CODEC = Codec.lazyInitialized(() -> RecordCodecBuilder.create(i -> i.group(
            RegistryFileCodec.create(Registries.TEMPLATE_POOL, StructureTemplatePool.DIRECT_CODEC).fieldOf("fallback").forGetter(StructureTemplatePool::getFallback),
            RecordCodecBuilder.<Pair<StructurePoolElement, Integer>>create(e -> e.group(
                    StructurePoolElement.CODEC.fieldOf("element").forGetter(Pair::getFirst),
                    Codec.intRange(1, 150).fieldOf("weight").forGetter(Pair::getSecond)).apply(e, Pair::of))
                    .listOf().fieldOf("elements").forGetter(StructureTemplatePool::getElements))
            .apply(i, StructureTemplatePool::new)));
    private final Holder<StructureTemplatePool> fallback;
    private final List<Pair<StructurePoolElement, Integer>> elements;

    // Each element is made for the pool's projection and kept with its weight.
    public StructureTemplatePool(Holder<StructureTemplatePool> fallback,
            List<Pair<Function<Projection, ? extends StructurePoolElement>, Integer>> elements, Projection projection) {
        this.fallback = fallback;
        List<Pair<StructurePoolElement, Integer>> made = new ArrayList<>();
        for (Pair<Function<Projection, ? extends StructurePoolElement>, Integer> e : elements) {
            made.add(Pair.of(e.getFirst().apply(projection), e.getSecond()));
        }
        this.elements = List.copyOf(made);
    }

    private StructureTemplatePool(Holder<StructureTemplatePool> fallback, List<Pair<StructurePoolElement, Integer>> elements) {
        this.fallback = fallback;
        this.elements = List.copyOf(elements);
    }

    public Holder<StructureTemplatePool> getFallback() {
        return fallback;
    }

    public List<Pair<StructurePoolElement, Integer>> getElements() {
        return elements;
    }

    // An element drawn with chance by its weight; null for a pool without elements.
    public StructurePoolElement getRandomTemplate(RandomSource random) {
        int total = elements.stream().mapToInt(Pair::getSecond).sum();
        int roll = total > 0 ? random.nextInt(total) : 0;
        for (Pair<StructurePoolElement, Integer> e : elements) {
            roll -= e.getSecond();
            if (roll < 0) {
                return e.getFirst();
            }
        }
        return null;
    }

    public enum Projection implements StringRepresentable {
        TERRAIN_MATCHING,
        RIGID;

        public static final Codec<Projection> CODEC = StringRepresentable.fromEnum(Projection::values);

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
