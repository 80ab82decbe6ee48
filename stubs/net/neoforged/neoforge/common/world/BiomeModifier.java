// Stand-in for NeoForge's BiomeModifier: a data-pack entry that changes biomes; not the game.
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/**
 * NeoForge's modify also takes a phase and a builder.
 */
public interface BiomeModifier {
    // The two NeoForge kinds the tree uses, by their ids.
    Codec<BiomeModifier> DIRECT_CODEC = Codec.lazyInitialized(() -> Codec.STRING.dispatch("type",
            m -> m instanceof BiomeModifiers.AddFeaturesBiomeModifier ? "neoforge:add_features" : "neoforge:remove_features",
            t -> t.equals("neoforge:add_features") ? BiomeModifiers.AddFeaturesBiomeModifier.CODEC : BiomeModifiers.RemoveFeaturesBiomeModifier.CODEC));

    /** Changes the biome's generation settings if it is one of this modifier's biomes (run once at server start). */
    void modify(Holder<Biome> biome);
}
