// Stand-in for NeoForge's BiomeModifiers: the built-in biome modifier kinds the tree names; not the game.
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifiers {

    private BiomeModifiers() {
    }

    /** Adds the features to the biomes' given generation step. */
    public record AddFeaturesBiomeModifier(HolderSet<Biome> biomes, HolderSet<PlacedFeature> features, GenerationStep.Decoration step)
            implements BiomeModifier {
        public static final MapCodec<AddFeaturesBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                RegistryCodecs.homogeneousList(Registries.BIOME).fieldOf("biomes").forGetter(AddFeaturesBiomeModifier::biomes),
                RegistryCodecs.homogeneousList(Registries.PLACED_FEATURE).fieldOf("features").forGetter(AddFeaturesBiomeModifier::features),
                GenerationStep.Decoration.CODEC.fieldOf("step").forGetter(AddFeaturesBiomeModifier::step))
                .apply(i, AddFeaturesBiomeModifier::new));

        @Override
        public void modify(Holder<Biome> biome) {
            if (biomes.contains(biome)) {
                biome.value().getGenerationSettings().modify(step.ordinal(), list -> {
                    list.addAll(features.stream().toList());
                    return list;
                });
            }
        }
    }

    /** Removes the features from the biomes' given generation steps. */
    public record RemoveFeaturesBiomeModifier(HolderSet<Biome> biomes, HolderSet<PlacedFeature> features, Set<GenerationStep.Decoration> steps)
            implements BiomeModifier {
        /**
         * Here "steps" must be present and be a list. NeoForge's codec also accepts a single step,
         * and if the field is absent it removes the features from every step.
         */
        public static final MapCodec<RemoveFeaturesBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                RegistryCodecs.homogeneousList(Registries.BIOME).fieldOf("biomes").forGetter(RemoveFeaturesBiomeModifier::biomes),
                RegistryCodecs.homogeneousList(Registries.PLACED_FEATURE).fieldOf("features").forGetter(RemoveFeaturesBiomeModifier::features),
                GenerationStep.Decoration.CODEC.listOf().xmap(Set::copyOf, List::copyOf).fieldOf("steps").forGetter(RemoveFeaturesBiomeModifier::steps))
                .apply(i, RemoveFeaturesBiomeModifier::new));

        @Override
        public void modify(Holder<Biome> biome) {
            if (biomes.contains(biome)) {
                steps.forEach(step -> biome.value().getGenerationSettings().modify(step.ordinal(), list -> {
                    list.removeIf(features::contains);
                    return list;
                }));
            }
        }
    }
}
