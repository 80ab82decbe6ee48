// Stand-in for Minecraft's BiomeGenerationSettings: placed features grouped by generation step; not the game.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
    private final List<HolderSet<PlacedFeature>> features;

    public BiomeGenerationSettings(List<HolderSet<PlacedFeature>> features) {
        this.features = new ArrayList<>(features);
    }

    public List<HolderSet<PlacedFeature>> features() {
        return Collections.unmodifiableList(features);
    }

    /** What NeoForge's biome modifiers do at server start: the step's features changed as given. */
    public void modify(int step, UnaryOperator<List<Holder<PlacedFeature>>> change) {
        while (features.size() <= step) {
            features.add(HolderSet.direct(List.of()));
        }
        features.set(step, HolderSet.direct(change.apply(new ArrayList<>(features.get(step).stream().toList()))));
    }
}
