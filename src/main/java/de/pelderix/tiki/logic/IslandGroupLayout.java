package de.pelderix.tiki.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.SplittableRandom;

/** Seeded layout of an island group: one main island with a hut and a number
 *  of islets placed around it, all relative to the group's origin. */
public final class IslandGroupLayout {

    private IslandGroupLayout() {}

    /** Largest allowed neighbour step on the main island's shape. */
    public static final int MAX_STEP = 2;

    /** Largest allowed surface step on an islet's shape. */
    public static final int ISLET_MAX_STEP = 1;

    /** Sea level used when measuring shapes during layout. */
    private static final int MEASURE_SEA = 63;

    /** Placement attempts per islet. */
    static final int TRIES = 60;
    /** Chance to place off the last placed island; else off a random one. */
    static final double CHAIN = 0.65;
    /** Bounds of the turn (radians) off the main->parent direction for chained islets. */
    static final double CHAIN_TURN_MIN = 1.2;
    static final double CHAIN_TURN_MAX = 2.0;
    /** Share of the area-based palm count a hut island gets. */
    public static final double MAIN_PALM_SHARE = 0.5;
    /** Palms a hut island may have above palmsPerIsland. */
    public static final int MAIN_EXTRA_PALMS = 2;
    /** Most palms on an islet without a hut. */
    public static final int ISLET_MAX_PALMS = 3;

    /** One island: center offset, radius, peak, whether it carries the hut,
     *  and its shape seed. */
    public record Island(int dx, int dz, int radius, int peak, boolean hut, long seed) {

        /** The island's shape from the given settings. */
        public IslandShape shape(Settings s, int seaLevel) {
            return shape(s.beachBandWidth(), seaLevel, s.shoulderHeight());
        }

        /** Hut islands use the HILL profile with the given shoulder height,
         *  others the ISLET profile with shoulder height 1. */
        public IslandShape shape(int beachBandWidth, int seaLevel, int shoulderHeight) {
            return hut
                ? new IslandShape(seed, radius, radius, beachBandWidth, seaLevel, peak,
                    IslandShape.Profile.HILL, shoulderHeight)
                : new IslandShape(seed, radius, radius, beachBandWidth, seaLevel, peak,
                    IslandShape.Profile.ISLET, 1);
        }
    }

    /** Geometry for one island group.
     *
     * @param mainMinRadius       main island radius, smallest roll
     * @param mainMaxRadius       main island radius, largest roll
     * @param mainMinPeak         main island peak, smallest roll
     * @param mainMaxPeak         main island peak, largest roll
     * @param minIslets           islets a group holds at least
     * @param maxIslets           islets a group holds at most, inclusive
     * @param isletMinRadius      islet radius, smallest roll
     * @param isletMaxRadius      islet radius, largest roll
     * @param isletMinPeak        islet peak, smallest roll
     * @param isletMaxPeak        islet peak, largest roll
     * @param minChannel          water gap between any two islands, smallest
     * @param maxChannel          water gap between an islet and its parent, largest
     * @param boxSize             placement box edge; must fit the largest main island
     * @param beachBandWidth      the beach ring's width
     * @param shoulderHeight      the shoulder plateau's height, below the smallest main peak
     */
    public record Settings(
        int mainMinRadius, int mainMaxRadius, int mainMinPeak, int mainMaxPeak,
        int minIslets, int maxIslets, int isletMinRadius, int isletMaxRadius,
        int isletMinPeak, int isletMaxPeak, int minChannel, int maxChannel,
        int boxSize,
        int beachBandWidth, int shoulderHeight
    ) {
        /** Validates the ranges. */
        public Settings {
            if (mainMinRadius < 1 || mainMaxRadius < mainMinRadius) {
                throw new IllegalArgumentException("main radius");
            }
            if (mainMinPeak < 1 || mainMaxPeak < mainMinPeak) {
                throw new IllegalArgumentException("main peak");
            }
            if (minIslets < 0 || maxIslets < minIslets) {
                throw new IllegalArgumentException("islet count");
            }
            if (isletMinRadius < 1 || isletMaxRadius < isletMinRadius) {
                throw new IllegalArgumentException("islet radius");
            }
            // The main radius is rolled no smaller than mainMinRadius, so every islet stays
            // smaller than the main island.
            if (isletMaxRadius >= mainMinRadius) {
                throw new IllegalArgumentException("islets must be smaller than the main island");
            }
            if (isletMinPeak < 1 || isletMaxPeak < isletMinPeak) {
                throw new IllegalArgumentException("islet peak");
            }
            if (minChannel < 1 || maxChannel < minChannel) {
                throw new IllegalArgumentException("channel");
            }
            // The largest main island must fit horizontally inside the box.
            if (boxSize < 2 * mainMaxRadius + 2) {
                throw new IllegalArgumentException("box too small for the main island");
            }
            if (beachBandWidth < 1) {
                throw new IllegalArgumentException("beach");
            }
            // The shoulder must lie below the smallest main peak.
            if (shoulderHeight < 1 || shoulderHeight >= mainMinPeak) {
                throw new IllegalArgumentException("shoulder");
            }
        }

        /** Default geometry. */
        public static final Settings DEFAULT = new Settings(
            16, 22, 8, 10,      // main: 16..22 radius, 8..10 peak
            1, 4,               // islets: 1..4
            4, 10, 1, 4,        // islet: 4..10 radius, 1..4 peak
            3, 8,               // channel between islands
            90,                 // placement box
            3,                  // beach band
            3                   // shoulder height
        );
    }

    /** Place a group around its main island with the default settings. Pure
     *  function of the seed; index 0 is the main island. */
    public static List<Island> layout(long seed) {
        return layout(seed, IslandGroupLayout.Settings.DEFAULT);
    }

    public static List<Island> layout(long seed, IslandGroupLayout.Settings s) {
        SplittableRandom rng = new SplittableRandom(seed);
        int half = s.boxSize() / 2;

        List<Island> out = new ArrayList<>();
        // The main island: rolled size, roughly centered. Lower its peak, then
        // widen it, while its shape is too steep.
        int mr = rng.nextInt(s.mainMinRadius(), s.mainMaxRadius() + 1);
        int mp = rng.nextInt(s.mainMinPeak(), s.mainMaxPeak() + 1);
        // Offset room is a third of the free space, e.g. box 90 and radius 22 give (45 - 22) / 3 =
        // 7.
        int slack = Math.max(0, (half - mr) / 3);
        int mx = slack == 0 ? 0 : rng.nextInt(-slack, slack + 1);
        int mz = slack == 0 ? 0 : rng.nextInt(-slack, slack + 1);
        long mainSeed = nonZero(rng);
        // Shapes are measured at the origin; only radius, peak and seed affect the step check.
        while (mp > s.mainMinPeak()
            && new Island(0, 0, mr, mp, true, mainSeed).shape(s, MEASURE_SEA).maxNeighbourStep() > MAX_STEP) {
            mp--;
        }
        // Widening stops at the maximum radius or at the box edge, so the result may still be
        // steeper than MAX_STEP.
        while (mr < s.mainMaxRadius() && Math.abs(mx) + mr < half && Math.abs(mz) + mr < half &&
            new Island(0, 0, mr, mp, true, mainSeed).shape(s, MEASURE_SEA).maxNeighbourStep() > MAX_STEP) {
            mr++;
        }
        out.add(new Island(mx, mz, mr, mp, true, mainSeed));

        int wanted = rng.nextInt(s.minIslets(), s.maxIslets() + 1);
        for (int i = 0; i < wanted; i++) {
            Island islet = null;
            for (int t = 0; t < TRIES && islet == null; t++) {
                // The first half of the tries may roll up to the largest islet
                // radius; later tries only use the smallest.
                int maxR = t < TRIES / 2 ? s.isletMaxRadius() : s.isletMinRadius();
                int r = rng.nextInt(s.isletMinRadius(), Math.max(s.isletMinRadius(), maxR) + 1);
                // Chaining needs at least one islet already placed, since out.get(0) is the main
                // island.
                boolean chain = out.size() > 1 && rng.nextDouble() < CHAIN;
                Island parent = chain
                    ? out.get(out.size() - 1)
                    : out.get(rng.nextInt(out.size()));
                double gap = s.minChannel() + rng.nextDouble() * (s.maxChannel() - s.minChannel());
                double dist = parent.radius() + gap + r;
                double a = rng.nextDouble(0, 2 * Math.PI);
                if (chain) {
                    Island main = out.get(0);
                    // The turn is taken relative to the outward direction from the main island, so
                    // chains bend around rather than straight outward.
                    double round = Math.atan2(parent.dz() - main.dz(), parent.dx() - main.dx());
                    a = round + (rng.nextBoolean() ? 1 : -1)
                        * rng.nextDouble(CHAIN_TURN_MIN, CHAIN_TURN_MAX);
                }
                int x = parent.dx() + (int) Math.round(Math.cos(a) * dist);
                int z = parent.dz() + (int) Math.round(Math.sin(a) * dist);
                // The box edge is checked before the overlap test, so islets never leave the
                // placement box.
                if (Math.abs(x) + r > half || Math.abs(z) + r > half) {
                    continue;
                }
                // The channel check covers every placed island, not only the parent.
                if (clear(out, x, z, r, s.minChannel())) {
                    // Lower the peak while the islet's shape is too steep or
                    // does not reach its peak height.
                    int peak = rng.nextInt(s.isletMinPeak(), s.isletMaxPeak() + 1);
                    // The seed is drawn only once a position is accepted, so rejected tries
                    // consume fewer random values.
                    long isletSeed = nonZero(rng);
                    while (peak > s.isletMinPeak()
                        && tooSteepOrLow(
                        new Island(0, 0, r, peak, false, isletSeed).shape(s, MEASURE_SEA), peak)) {
                        peak--;
                    }
                    islet = new Island(x, z, r, peak, false, isletSeed);
                }
            }
            // After TRIES failed attempts the islet is dropped, so a group can hold fewer than
            // minIslets.
            if (islet != null) {
                out.add(islet);
            }
        }
        // An immutable copy; index 0 is always the main island.
        return List.copyOf(out);
    }

    /** Whether an islet shape steps more than ISLET_MAX_STEP or its top stays
     *  below sea level plus its peak. */
    private static boolean tooSteepOrLow(IslandShape islet, int peak) {
        return islet.maxSurfaceStep() > ISLET_MAX_STEP
            || islet.topHeight() < MEASURE_SEA + peak;
    }

    /** Coconut palms on a group island: none if the area allows none; islets
     *  without a hut get at most ISLET_MAX_PALMS; the hut island gets a share of
     *  the area count, at least 1 and at most palmsPerIsland + MAIN_EXTRA_PALMS. */
    public static int palmCount(Island island, int palmsPerIsland) {
        int area = IslandLayout.palmsForArea(island.radius(), palmsPerIsland);
        // Checked first so a hut island with no area-based palms gets 0, not the floor of 1.
        if (area == 0) {
            return 0;
        }
        if (!island.hut()) {
            return Math.min(ISLET_MAX_PALMS, area);
        }
        // E.g. area 9 with palmsPerIsland 4 gives round(4.5) = 5, which is capped at 4 + 2 = 6, so
        // the result is 5.
        return Math.max(1, Math.min(palmsPerIsland + MAIN_EXTRA_PALMS,
            (int) Math.round(area * MAIN_PALM_SHARE)));
    }

    /** Water channel between two island discs. */
    public static double gap(Island a, Island b) {
        // A negative result means the discs overlap.
        return Math.hypot(a.dx() - b.dx(), a.dz() - b.dz()) - a.radius() - b.radius();
    }

    private static boolean clear(List<Island> placed, int x, int z, int r, int minChannel) {
        for (Island o : placed) {
            if (Math.hypot(o.dx() - x, o.dz() - z) - o.radius() - r < minChannel) {
                return false;
            }
        }
        return true;
    }

    /** A random long that is never 0. */
    private static long nonZero(SplittableRandom rng) {
        long v;
        do {
            v = rng.nextLong();
        } while (v == 0L);
        return v;
    }
}
