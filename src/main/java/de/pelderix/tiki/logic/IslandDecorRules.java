package de.pelderix.tiki.logic;

import java.util.List;

/** Island-decoration rules: which grass cell carries which plant, which sand
 *  cell shells or a bottle lie on, where treasure is buried, and the totem and
 *  stone-head odds. Every function is pure: hashed per-cell randomness keyed
 *  off the seed and absolute coordinates, no Random state. */
public final class IslandDecorRules {

    private IslandDecorRules() {}

    public enum Decor { NONE, HIBISCUS_RED, HIBISCUS_YELLOW, PLUMERIA, BIRD_OF_PARADISE, FROND, FERN, COCONUT }

    /** Plant densities and totem odds. */
    public static final double GRASS_DECOR_DENSITY = 1.0 / 12.0;
    public static final double FERN_DENSITY = 1.0 / 8.0;
    public static final double COCONUT_DENSITY = 1.0 / 6.0;
    public static final double SAND_FROND_DENSITY = 1.0 / 20.0;
    public static final int TOTEM_ONE_IN = 4;
    public static final int TOTEM_HEIGHT = 3;

    /** Plant placement limits. */
    public static final int MIN_DISTANCE_FOR_PLANTS = 3;
    public static final double MIN_COCONUT_SPACING_SQ = 16.0;

    /** Shore and inland items. */
    public static final int SHELL_ONE_IN = 14;
    public static final int SHELL_MAX_DISTANCE = 2;
    public static final int LIME_ONE_IN = 16;
    public static final int LIME_RING_MIN = 6;
    public static final int LIME_RING_MAX = 9;
    public static final int PINEAPPLE_ONE_IN = 48;
    public static final int PINEAPPLE_INLAND = 3;
    public static final int BOTTLE_ONE_IN = 400;
    /** Depth of buried treasure. */
    public static final int TREASURE_DEPTH = 2;

    /** Odds of a dark palm. */
    public static final int DARK_PALM_ONE_IN = 5;

    /** Odds of a stone head. */
    public static final int STONE_HEAD_ONE_IN = 3;

    /** Whether (x, z) lies closer than MIN_COCONUT_SPACING_SQ (squared horizontal
     *  distance, i.e. 4 blocks) to any already placed coconut. */
    public static boolean coconutTooClose(List<int[]> coconuts, int x, int z) {
        for (int[] c : coconuts) {
            double dx = x - c[0], dz = z - c[1];
            if (dx * dx + dz * dz < MIN_COCONUT_SPACING_SQ) return true;
        }
        return false;
    }

    /** The decor for one (x, z) surface cell, given whether the ground is grass
     *  and whether the cell is near a palm. */
    public static Decor decorAt(long worldSeed, int x, int z, int distanceFromShore, boolean isGrass, boolean isNearPalm) {
        return decorAt(worldSeed, x, z, distanceFromShore, isGrass, isNearPalm, false);
    }

    /** Variant with a richer flower mix: with {@code moreFlowers} the grass decor
     *  slot is split among hibiscus (both colours), plumeria, bird of paradise and
     *  frond instead of hibiscus and frond only. The slot's total density and the
     *  coconut and fern bands are unchanged. */
    public static Decor decorAt(long worldSeed, int x, int z, int distanceFromShore,
                                boolean isGrass, boolean isNearPalm, boolean moreFlowers) {
        if (isNearPalm) {
            // The coconut roll uses a salted seed, so it is independent of the grass roll below.
            double r = cellRandom(worldSeed ^ 0xAAAAAAAL, x, z);
            // Checked first, so a coconut wins over any grass or sand decor on the same cell.
            if (r < COCONUT_DENSITY) return Decor.COCONUT;
        }
        if (isGrass && distanceFromShore >= MIN_DISTANCE_FOR_PLANTS) {
            double r = cellRandom(worldSeed, x, z);
            if (r < GRASS_DECOR_DENSITY) {
                // Rescales the slot roll, e.g. r = 0.05 with density 1/12 gives pick = 0.6, a
                // yellow hibiscus.
                double pick = r / GRASS_DECOR_DENSITY; // uniform in [0,1) within the slot
                if (!moreFlowers) {
                    return pick < 0.4 ? Decor.HIBISCUS_RED
                        : pick < 0.7 ? Decor.HIBISCUS_YELLOW
                        : Decor.FROND;
                }
                // Richer mix inside the same slot.
                return pick < 0.30 ? Decor.HIBISCUS_RED
                    : pick < 0.55 ? Decor.HIBISCUS_YELLOW
                    : pick < 0.70 ? Decor.PLUMERIA
                    : pick < 0.80 ? Decor.BIRD_OF_PARADISE
                    : Decor.FROND;
            }
            // Same roll as the slot above, so ferns fill only the band 1/12..1/8, about 1 in 24
            // grass cells.
            if (r < FERN_DENSITY) return Decor.FERN;
        }
        // Sand fronds need at least one cell of distance, so the waterline cell itself stays bare.
        if (!isGrass && distanceFromShore >= 1) {
            if (cellRandom(worldSeed ^ 0x5A5A5A5AL, x, z) < SAND_FROND_DENSITY) return Decor.FROND;
        }
        return Decor.NONE;
    }

    /** What, if anything, lies on a sand cell: a shell blob (kind 0..2, count
     *  1..4). Only cells up to SHELL_MAX_DISTANCE from the waterline qualify. */
    public record Shells(int kind, int count) {}
    public static Shells shellAt(long worldSeed, int x, int z, int distanceFromShore, boolean isSand) {
        // A negative distance means the cell is not on the shore side, and it never carries
        // shells.
        if (!isSand || distanceFromShore < 0 || distanceFromShore > SHELL_MAX_DISTANCE) return null;
        // Three differently salted rolls pick presence, kind and count independently.
        if (cellRandom(worldSeed ^ 0x5E11L, x, z) >= 1.0 / SHELL_ONE_IN) return null;
        double k = cellRandom(worldSeed ^ 0x5E12L, x, z);
        double n = cellRandom(worldSeed ^ 0x5E13L, x, z);
        // Kind odds are 50/25/25 percent; count odds are 50/30/13/7 percent for 1..4.
        return new Shells(k < 0.5 ? 0 : k < 0.75 ? 1 : 2, n < 0.5 ? 1 : n < 0.8 ? 2 : n < 0.93 ? 3 : 4);
    }

    /** A wild lime bush may grow in the ring LIME_RING_MIN..LIME_RING_MAX from the hut. */
    public static boolean limeBushAt(long worldSeed, int x, int z, int hutDistance) {
        return hutDistance >= LIME_RING_MIN && hutDistance <= LIME_RING_MAX
            && cellRandom(worldSeed ^ 0x6C696D65L, x, z) < 1.0 / LIME_ONE_IN;
    }

    /** A lime bush's stable age 1..3. */
    public static int limeBushAge(long worldSeed, int x, int z) {
        // The roll is below 1, so the scaled value truncates to 0..2 and the age stays in 1..3.
        return 1 + (int) (cellRandom(worldSeed ^ 0x61676531L, x, z) * 3);
    }

    /** A wild pineapple plant may grow on inland grass. */
    public static boolean pineappleAt(long worldSeed, int x, int z, int distanceFromShore, boolean grass) {
        return grass && distanceFromShore >= IslandDecorRules.MIN_DISTANCE_FOR_PLANTS
            && cellRandom(worldSeed ^ 0x70696E65L, x, z) < 1.0 / PINEAPPLE_ONE_IN;
    }

    /** A pineapple plant's stable age 1..3. */
    public static int pineappleAge(long worldSeed, int x, int z) {
        return 1 + (int) (cellRandom(worldSeed ^ 0x61707031L, x, z) * 3);
    }

    /** A bottle washes up on the same shallow sand band as shells, more rarely. */
    public static boolean bottleAt(long worldSeed, int x, int z, int distanceFromShore, boolean isSand) {
        return isSand && distanceFromShore >= 0 && distanceFromShore <= SHELL_MAX_DISTANCE
            && cellRandom(worldSeed ^ 0x626F7474L, x, z) < 1.0 / BOTTLE_ONE_IN;
    }

    /** The bearing (radians, 0..2π) at which a treasure chest is buried. */
    public static double treasureAngle(long worldSeed) {
        // Fixed coordinates (3, 7) make this a single per-seed roll, not a per-cell one.
        return cellRandom(worldSeed ^ 0x74726561L, 3, 7) * 2.0 * Math.PI;
    }

    /** About 1 in DARK_PALM_ONE_IN palms is dark. */
    public static boolean isDarkPalm(long worldSeed, int cellIndex) {
        return cellRandom(worldSeed ^ 0x6461726BL, cellIndex, 7) < 1.0 / DARK_PALM_ONE_IN;
    }

    /** A stone head appears only where there is no totem, 1 in STONE_HEAD_ONE_IN. */
    public static boolean hasStoneHead(long worldSeed) {
        // Depends on hasTotem, so a stone head and a totem never appear on the same island.
        return !hasTotem(worldSeed) && cellRandom(worldSeed ^ 0x570E7EADL, 0, 0) < 1.0 / STONE_HEAD_ONE_IN;
    }

    /** Whether an island has a standing totem (1 in TOTEM_ONE_IN). */
    public static boolean hasTotem(long worldSeed) {
        return cellRandom(worldSeed ^ 0x7074656DL, 0, 0) < 1.0 / TOTEM_ONE_IN;
    }

    /** Stable 0..2π angle for a standing totem. */
    public static double totemAngle(long worldSeed) {
        return cellRandom(worldSeed ^ 0x616E676CL, 1, 1) * 2.0 * Math.PI;
    }

    /** splitmix64-style mix over (seed, x, z) folded into [0,1). */
    private static double cellRandom(long seed, int x, int z) {
        long h = seed;
        // Negative coordinates are fine: the multiply wraps and only the bit pattern matters.
        h ^= x * 0x9E3779B97F4A7C15L;
        h ^= z * 818200396385406649L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h = h ^ (h >>> 31);
        // Masking drops the sign bit, giving 0..Long.MAX_VALUE; the result can reach exactly 1.0
        // when h equals Long.MAX_VALUE, a rare edge.
        return (Long.MAX_VALUE & h) / (double) Long.MAX_VALUE;
    }
}
