// Stand-in for NeoForge's BiomeModifiers: the built-in biome modifier kinds the tree names; not the game.
package net.neoforged.neoforge.common.world;

import java.util.Set;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifiers {

    private BiomeModifiers() {
    }

    /** Adds the features to the biomes' given generation step. */
    public record AddFeaturesBiomeModifier(HolderSet<Biome> biomes, HolderSet<PlacedFeature> features, GenerationStep.Decoration step)
            implements BiomeModifier {
    }

    /** Removes the features from the biomes' given generation steps. */
    public record RemoveFeaturesBiomeModifier(HolderSet<Biome> biomes, HolderSet<PlacedFeature> features, Set<GenerationStep.Decoration> steps)
            implements BiomeModifier {
    }
}
