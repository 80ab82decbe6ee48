// Stand-in for Minecraft's StructureTemplatePool: weighted elements a jigsaw may pick from; not the game.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.util.StringRepresentable;

public class StructureTemplatePool {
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

    public Holder<StructureTemplatePool> getFallback() {
        return fallback;
    }

    public List<Pair<StructurePoolElement, Integer>> getElements() {
        return elements;
    }

    public enum Projection implements StringRepresentable {
        TERRAIN_MATCHING,
        RIGID;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
