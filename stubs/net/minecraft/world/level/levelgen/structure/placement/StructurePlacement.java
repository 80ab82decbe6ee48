// Stand-in for Minecraft's StructurePlacement: where in the world a structure set may start; not the game.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * Holds the shared settings only; Minecraft's placement also decides for each chunk whether a
 * start may go there, using frequency, salt and exclusion zone, and nothing here does that.
 */
public abstract class StructurePlacement {
    // Random spread is the only kind here, written with its type; lazy, as the subclass's codec is made after this class.
    public static final Codec<StructurePlacement> CODEC = Codec.lazyInitialized(() -> Codec.STRING.dispatch("type",
            p -> "minecraft:random_spread", t -> StructurePlacementType.RANDOM_SPREAD.codec()));

    protected final Vec3i locateOffset;
    protected final FrequencyReductionMethod frequencyReductionMethod;
    protected final float frequency;
    protected final int salt;
    protected final Optional<ExclusionZone> exclusionZone;

    protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency,
            int salt, Optional<ExclusionZone> exclusionZone) {
        this.locateOffset = locateOffset;
        this.frequencyReductionMethod = frequencyReductionMethod;
        this.frequency = frequency;
        this.salt = salt;
        this.exclusionZone = exclusionZone;
    }

    public Vec3i locateOffset() {
        return locateOffset;
    }

    public FrequencyReductionMethod frequencyReductionMethod() {
        return frequencyReductionMethod;
    }

    public float frequency() {
        return frequency;
    }

    public int salt() {
        return salt;
    }

    public Optional<ExclusionZone> exclusionZone() {
        return exclusionZone;
    }

    public record ExclusionZone(Holder<StructureSet> otherSet, int chunkCount) {
    }

    public enum FrequencyReductionMethod implements StringRepresentable {
        DEFAULT,
        LEGACY_TYPE_1,
        LEGACY_TYPE_2,
        LEGACY_TYPE_3;

        public static final Codec<FrequencyReductionMethod> CODEC = StringRepresentable.fromEnum(FrequencyReductionMethod::values);

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
