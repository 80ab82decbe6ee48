// Stand-in for Minecraft's RandomSpreadStructurePlacement: one start per grid cell of spacing chunks; not the game.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * Only holds and encodes the grid settings; the game's class also works out each cell's start
 * chunk from spacing, separation, spread type and salt, which this stub never does.
 */
public class RandomSpreadStructurePlacement extends StructurePlacement {
    // A structure set is written as its id and read back through the ops' registries.
    private static final Codec<Holder<StructureSet>> SET_REFERENCE = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Holder<StructureSet> input, DynamicOps<T> ops, T prefix) {
            Optional<ResourceKey<StructureSet>> key = input.unwrapKey();
            if (key.isEmpty()) {
                return DataResult.error(() -> "unregistered structure set " + input);
            }
            return ResourceLocation.CODEC.encode(key.get().location(), ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<Holder<StructureSet>, T>> decode(DynamicOps<T> ops, T input) {
            if (!(ops instanceof RegistryOps<T> registryOps)) {
                return DataResult.error(() -> "structure sets need registry ops");
            }
            Optional<HolderGetter<StructureSet>> getter = registryOps.getter(Registries.STRUCTURE_SET);
            if (getter.isEmpty()) {
                return DataResult.error(() -> "no structure set registry");
            }
            return ResourceLocation.CODEC.parse(ops, input).flatMap(id -> getter.get()
                    .get(ResourceKey.create(Registries.STRUCTURE_SET, id))
                    .<DataResult<Holder<StructureSet>>>map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "unknown structure set " + id)))
                    .map(h -> Pair.of(h, input));
        }
    };

    private static final Codec<ExclusionZone> EXCLUSION_ZONE = RecordCodecBuilder.create(i -> i.group(
            SET_REFERENCE.fieldOf("other_set").forGetter(ExclusionZone::otherSet),
            Codec.intRange(1, 16).fieldOf("chunk_count").forGetter(ExclusionZone::chunkCount))
            .apply(i, ExclusionZone::new));

    /**
     * Spacing is not checked against separation here; the game's codec rejects a spacing that is
     * not larger than the separation.
     */
    public static final MapCodec<RandomSpreadStructurePlacement> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Vec3i.offsetCodec(16).optionalFieldOf("locate_offset", Vec3i.ZERO).forGetter(StructurePlacement::locateOffset),
            FrequencyReductionMethod.CODEC.optionalFieldOf("frequency_reduction_method", FrequencyReductionMethod.DEFAULT)
                    .forGetter(StructurePlacement::frequencyReductionMethod),
            Codec.floatRange(0.0F, 1.0F).optionalFieldOf("frequency", 1.0F).forGetter(StructurePlacement::frequency),
            Codec.intRange(0, Integer.MAX_VALUE).fieldOf("salt").forGetter(StructurePlacement::salt),
            EXCLUSION_ZONE.optionalFieldOf("exclusion_zone").forGetter(StructurePlacement::exclusionZone),
            Codec.intRange(0, 4096).fieldOf("spacing").forGetter(RandomSpreadStructurePlacement::spacing),
            Codec.intRange(0, 4096).fieldOf("separation").forGetter(RandomSpreadStructurePlacement::separation),
            RandomSpreadType.CODEC.optionalFieldOf("spread_type", RandomSpreadType.LINEAR)
                    .forGetter(RandomSpreadStructurePlacement::spreadType))
            .apply(i, RandomSpreadStructurePlacement::new));

    private final int spacing;
    private final int separation;
    private final RandomSpreadType spreadType;

    public RandomSpreadStructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod,
            float frequency, int salt, Optional<ExclusionZone> exclusionZone, int spacing, int separation,
            RandomSpreadType spreadType) {
        super(locateOffset, frequencyReductionMethod, frequency, salt, exclusionZone);
        this.spacing = spacing;
        this.separation = separation;
        this.spreadType = spreadType;
    }

    public RandomSpreadStructurePlacement(int spacing, int separation, RandomSpreadType spreadType, int salt) {
        this(Vec3i.ZERO, FrequencyReductionMethod.DEFAULT, 1.0F, salt, Optional.empty(), spacing, separation, spreadType);
    }

    public int spacing() {
        return spacing;
    }

    public int separation() {
        return separation;
    }

    public RandomSpreadType spreadType() {
        return spreadType;
    }

    @Override
    public String toString() {
        return "RandomSpreadStructurePlacement{spacing=" + spacing + ", separation=" + separation + ", salt=" + salt + "}";
    }
}
