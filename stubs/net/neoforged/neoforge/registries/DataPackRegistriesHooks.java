// Stand-in for NeoForge's DataPackRegistriesHooks: the data-pack registries and the codec of each one's entries; not the game.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.world.BiomeModifier;

public final class DataPackRegistriesHooks {
    // The vanilla and NeoForge registries the tree fills from data; mods' come from DataPackRegistryEvent.NewRegistry.
    private static final Map<ResourceKey<? extends Registry<?>>, Codec<?>> CODECS = Map.of(
            Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC, Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC,
            Registries.STRUCTURE, Structure.DIRECT_CODEC, Registries.STRUCTURE_SET, StructureSet.DIRECT_CODEC,
            Registries.TEMPLATE_POOL, StructureTemplatePool.DIRECT_CODEC, Registries.BANNER_PATTERN, BannerPattern.DIRECT_CODEC,
            NeoForgeRegistries.Keys.BIOME_MODIFIERS, BiomeModifier.DIRECT_CODEC);

    private DataPackRegistriesHooks() {
    }

    /** The codec of a data-pack registry's entries, or null if it is none; mods' registries are those the loader collected. */
    @SuppressWarnings("unchecked")
    public static <T> Codec<T> getCodec(ResourceKey<? extends Registry<T>> registry) {
        Codec<?> codec = CODECS.get(registry);
        if (codec == null && ModLoader.getDataPackRegistries() != null) {
            codec = ModLoader.getDataPackRegistries().stream().filter(r -> r.key().equals(registry))
                    .<Codec<?>>map(DataPackRegistryEvent.DataPackRegistry::codec).findFirst().orElse(null);
        }
        return (Codec<T>) codec;
    }
}
