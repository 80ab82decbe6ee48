// Stand-in for Minecraft's LocationPredicate: a test on a position of a level (here: its biome); not the game.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

/**
 * Tests only the biome; Minecraft's LocationPredicate also checks position, dimension, structures,
 * light, block, fluid and more.
 */
public record LocationPredicate(Optional<HolderSet<Biome>> biomes) {
    public static final Codec<LocationPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryCodecs.homogeneousList(Registries.BIOME).optionalFieldOf("biomes").forGetter(LocationPredicate::biomes))
            .apply(i, LocationPredicate::new));

    public boolean matches(ServerLevel level, double x, double y, double z) {
        BlockPos pos = BlockPos.containing(x, y, z);
        return biomes.isEmpty() || biomes.get().contains(level.getBiome(pos));
    }

    public static class Builder {
        private Optional<HolderSet<Biome>> biomes = Optional.empty();

        public static Builder location() {
            return new Builder();
        }

        public Builder setBiomes(HolderSet<Biome> biomes) {
            this.biomes = Optional.of(biomes);
            return this;
        }

        public LocationPredicate build() {
            return new LocationPredicate(biomes);
        }
    }
}
