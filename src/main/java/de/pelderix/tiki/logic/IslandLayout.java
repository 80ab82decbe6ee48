package de.pelderix.tiki.logic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SplittableRandom;

/**
 * Pure rules for placing palm trees on an {@link IslandShape}: palm count, crown spacing and
 * spot selection.
 */
public final class IslandLayout {

    /** Island radius at which {@code palmsPerIsland} applies unscaled. */
    public static final int PALM_REFERENCE_RADIUS = 12;
    /** Absolute palm-count ceiling for any single island. */
    public static final int MAX_PALMS = 48;
    /** Minimum gap between palm crowns on an island. */
    public static final int MIN_CROWN_GAP = 1;

    private IslandLayout() {}

    /** Palm count scaled by island area relative to {@link #PALM_REFERENCE_RADIUS}, between 1 and {@link #MAX_PALMS}. */
    public static int palmsForArea(int maxRadius, int palmsPerIsland) {
        if (palmsPerIsland <= 0) {
            return 0;
        }
        // Palm count grows with the square of the radius. Example: radius 24 with 3 per island
        // gives 3 × 4 = 12.
        final double areaScale = ((double) maxRadius * maxRadius) / (PALM_REFERENCE_RADIUS * PALM_REFERENCE_RADIUS);
        return Math.max(1, Math.min(MAX_PALMS, (int) Math.round(palmsPerIsland * areaScale)));
    }

    /**
     * Smallest Chebyshev gap between the cells of two crowns; negative means they overlap. Returns
     * as soon as an overlap is found.
     */
    public static int crownGap(
            Collection<PalmShape.Offset2D> boxA,
            Collection<PalmShape.Offset2D> boxB) {
        int worst = Integer.MAX_VALUE;
        for (final PalmShape.Offset2D a : boxA) {
            for (final PalmShape.Offset2D b : boxB) {
                worst = Math.min(worst, Math.max(
                        Math.abs(a.dx() - b.dx()),
                        Math.abs(a.dz() - b.dz())) - 1);
                // Any overlap already gives the answer's sign, so the scan stops early.
                if (worst < 0) {
                    return worst;
                }
            }
        }
        return worst;
    }

    public static List<PalmShape.Offset2D> palmSpots(
            long seed,
            IslandShape shape,
            int count,
            int minSpacing) {
        if (count < 0) {
            throw new IllegalArgumentException("count must not be negative");
        }
        if (minSpacing < 1) {
            throw new IllegalArgumentException("minSpacing must be at least 1");
        }
        if (count == 0) {
            return List.of();
        }
        final SplittableRandom rng = new SplittableRandom(seed);
        final List<PalmShape.Offset2D> spots = new ArrayList<>(count);
        // About two thirds of the palms go on the beach: 10 palms ask for 7 beach spots.
        final int beachSpotsWanted = (int) Math.ceil(count * 0.66);
        // The total budget is split two thirds beach, one third inland; with 10 palms that is 200
        // and 100 tries.
        final int maxTries = count * 30;
        int beachTries = 0;
        int inlandTries = 0;
        // Beach and inland attempts have separate try budgets, so running out in one zone
        // does not stop placement in the other.
        while (spots.size() < count
                && (beachTries < maxTries * 2 / 3 || inlandTries < maxTries / 3)) {
            final double angle = rng.nextDouble(0.0, 2.0 * Math.PI);
            final double coastline = shape.radiusAtAngle(angle);
            final boolean tryBeach = spots.size() < beachSpotsWanted && beachTries < maxTries * 2 / 3;
            if (!tryBeach && inlandTries >= maxTries / 3) {
                break;
            }
            final double distance;
            if (tryBeach) {
                beachTries++;
                // The beach band is capped at the coastline radius so the spot never lands past
                // the centre.
                final int effectiveBeachWidth = Math.min(shape.beachBandWidth(), (int) coastline);
                if (effectiveBeachWidth <= 0) {
                    continue;
                }
                distance = coastline - rng.nextDouble(0.0, effectiveBeachWidth);
            } else {
                inlandTries++;
                final double inlandWidth = coastline - shape.beachBandWidth();
                if (inlandWidth <= 0.0) {
                    continue;
                }
                distance = rng.nextDouble(0.0, inlandWidth);
            }
            // Spots are rounded to whole blocks and the height is read at the rounded point, so
            // the checks apply to where the palm actually stands.
            final int x = (int) Math.round(distance * Math.cos(angle));
            final int z = (int) Math.round(distance * Math.sin(angle));
            final double r = Math.sqrt((double) x * x + (double) z * z);
            final double angleToSpot = Math.atan2(z, x);
            final int height = shape.heightAtDistance(r, angleToSpot);
            // Spots must be above sea level and outside the hill front; inland spots on a hill
            // must not rise above its shoulder.
            if (height <= shape.seaLevel()
                    || (!tryBeach && shape.profile() == IslandShape.Profile.HILL
                        && height > shape.seaLevel() + shape.shoulderHeight())
                    || shape.inHillFront(x, z)) {
                continue;
            }
            boolean tooClose = false;
            for (final PalmShape.Offset2D spot : spots) {
                final int ddx = Math.abs(x - spot.dx());
                final int ddz = Math.abs(z - spot.dz());
                // Spacing uses Chebyshev distance, the same measure as crownGap.
                final int dist = Math.max(ddx, ddz);
                if (dist < minSpacing) {
                    tooClose = true;
                    break;
                }
            }
            if (tooClose) {
                continue;
            }
            spots.add(new PalmShape.Offset2D(x, z));
        }
        return spots;
    }
}
