/*
 * Builds a palm crown of leaves on the attachment the trunk placer returns. It derives a crown
 * size from the free tree height and asks PalmShape for a crown from a freshly drawn random seed.
 * It then sets each leaf offset relative to the block just below the lifted attachment. The codec
 * adds a frond count to the usual radius and offset, but the count only consumes a random draw;
 * the leaf layout comes from PalmShape alone.
 */
package de.pelderix.tiki.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.logic.PalmShape;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;

// Places the palm crown computed by PalmShape around the foliage attachment.
public class PalmFrondPlacer extends FoliagePlacer {

    /**
     * Radius and offset come from the shared foliage-placer fields; frond_count accepts providers
     * within 0..16.
     */
    public static final MapCodec<PalmFrondPlacer> CODEC = RecordCodecBuilder.mapCodec(i ->
            foliagePlacerParts(i)
                    .and(IntProvider.codec(0, 16).fieldOf("frond_count").forGetter(p -> p.frondCount))
                    .apply(i, PalmFrondPlacer::new));

    private final IntProvider frondCount;

    public PalmFrondPlacer(IntProvider radius, IntProvider offset, IntProvider frondCount) {
        super(radius, offset);
        this.frondCount = frondCount;
    }

    @Override
    protected FoliagePlacerType<?> type() {
        return ModWorldgen.PALM_FROND_PLACER.get();
    }

    @Override
    protected void createFoliage(LevelSimulatedReader level, FoliageSetter setter, RandomSource random,
            TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment attachment,
            int foliageHeight, int foliageRadius, int offset) {
        // With an offset of 0, the base for leaf offsets is the stem block that PalmTrunkPlacer
        // rings with wood.
        BlockPos crown = attachment.pos().above(offset);
        BlockPos flower = crown.below();
        var scratch = new BlockPos.MutableBlockPos();

        // The sample is discarded; it only advances the random sequence
        frondCount.sample(random);

        for (PalmShape.Offset3D leaf : PalmShape.crownOf(random.nextLong(), PalmShape.crownSize(maxFreeTreeHeight)).leaves()) {
            // tryPlaceLeaf writes through the setter, so PalmGrower records each leaf that is
            // actually placed.
            tryPlaceLeaf(level, setter, random, config, scratch.setWithOffset(flower, leaf.dx(), leaf.dy(), leaf.dz()));
        }
    }

    @Override
    public int foliageHeight(RandomSource random, int height, TreeConfiguration config) {
        // Fixed at two, whatever the random source and trunk height; PalmGrower subtracts this
        // from the trunk height when asking for the foliage radius.
        return 2;
    }

    @Override
    protected boolean shouldSkipLocation(RandomSource random, int localX, int localY, int localZ,
            int range, boolean large) {
        // createFoliage here places leaves one by one through tryPlaceLeaf rather than by rows,
        // and no location is ever skipped.
        return false;
    }
}
