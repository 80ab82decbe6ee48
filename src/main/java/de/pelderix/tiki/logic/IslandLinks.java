package de.pelderix.tiki.logic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SplittableRandom;

/**
 * Straits between the islands of a group: either a flat, walkable crossing raised to the
 * waterline, or a channel carved between the two shores.
 */
public final class IslandLinks {

    /** Widest water gap that still gets a strait. */
    public static final int MAX_GAP = 14;

    /** Default chance that a strait is a flat, walkable crossing. */
    public static final double FLAT_CHANCE = 0.4;

    /** Gaps narrower than this always get a flat crossing. */
    static final double CHANNEL_MIN_GAP = 4.5;

    /** Non-flat straits whose narrows lie closer than this to a flat strait's crest line are dropped. */
    static final double CHANNEL_CLEAR = 6.0;

    /*
     * Crossing geometry. Distances are in blocks, heights in blocks below the waterline.
     */

    /** Range of the crossing's base half-width. */
    static final double WAIST_MIN = 2.2, WAIST_MAX = 3.4;
    /** Extra half-width near either shore. */
    static final double FAN = 2.5;
    /** Distance from the shore over which the extra shore width fades out. */
    static final double FAN_RUN = 5.0;
    /** Depth gained per block beyond the crossing's half-width. */
    static final double FLANK = 0.4;
    /** Largest sideways bow of the crossing, as a fraction of its span. */
    static final double BOW = 0.16;
    /** Amplitude and scale of the edge noise. */
    static final double EDGE_NOISE = 0.55, EDGE_L = 9.0;

    /** Dry spine: base half-width, noise swing, extra width near shore, and the noise level below which it breaks. */
    static final double SPINE = 1.2, SPINE_SWING = 0.8, SPINE_FAN = 1.5, SPINE_BREAK = -0.3;

    /** Deepest channel depth, and channel half-width as a fraction of the gap. */
    static final double CHANNEL_DEPTH = 3.4, CHANNEL_HALF = 0.5;
    /** Smallest channel half-width. */
    static final double CHANNEL_MIN_HALF = 5.0;
    /** Largest depth gain per block away from the nearer shore. */
    public static final double CHANNEL_SHORE = 0.8;
    /** Distance past the narrows where the channel starts to fade, and the fade length. */
    static final double CHANNEL_REACH = 6.0, CHANNEL_FADE = 8.0;
    /** Amplitude and scale of the channel axis wander. */
    static final double CHANNEL_WANDER = 0.8, WANDER_L = 15.0;

    private IslandLinks() {}

    // --- Bridges ---------------------------------------------------------------------------------

    /**
     * One strait between island A (centre {@code ax,az}, radius {@code ar}) and island B (centre
     * {@code bx,bz}, radius {@code br}). A flat strait is read through {@link #flatTop}, any other
     * through {@link #channelDepth}; {@code seed} drives its noise.
     */
    public record Strait(int ax, int az, int ar, int bx, int bz, int br, boolean flat, long seed) {

        public Strait moved(int originX, int originZ) {
            return new Strait(ax + originX, az + originZ, ar, bx + originX, bz + originZ, br, flat, seed);
        }

        double length() {
            return Math.hypot(bx - ax, bz - az);
        }

        /** Point on the centre line halfway across the open water between the two shores. */
        double[] narrows() {
            final double len = length();
            // The narrows sit at A's radius plus half the open water; overlapping shores put it on
            // A's coastline.
            final double t = ar + Math.max(0.0, gap()) / 2.0;
            return new double[]{ax + (bx - ax) * t / len, az + (bz - az) * t / len};
        }

        /** Distance from {@code point} to the segment joining the two island centres. */
        double crestDistance(double[] point) {
            final double len = length();
            final double axisX = (bx - ax) / len, axisZ = (bz - az) / len;
            final double t = Math.max(0.0, Math.min(len, (point[0] - ax) * axisX + (point[1] - az) * axisZ));
            return Math.hypot(point[0] - (ax + axisX * t), point[1] - (az + axisZ * t));
        }

        /** Open water between the two coastlines; negative where the shores overlap. */
        public double gap() {
            return length() - ar - br;
        }

        /** Top of a flat strait at (x, z), or {@link Integer#MIN_VALUE} where it has none. */
        public int flatTop(double x, double z, int seaLevel) {
            if (!flat) {
                return Integer.MIN_VALUE;
            }
            final double len = length();
            final double ux = (bx - ax) / len, uz = (bz - az) / len;
            final double dx = x - ax, dz = z - az;
            final double t = dx * ux + dz * uz;     // along the link, from island A
            final double s = -dx * uz + dz * ux;    // signed distance off the crossing axis
            // The same seed drives the same rolls at every column, so bow, waist and noise stay
            // consistent across the whole crossing.
            final SplittableRandom r = new SplittableRandom(seed);
            final double waistPos = ar / 2.0;
            final double waistLen = Math.max(1.0, len - (ar + br) / 2.0);
            final double bow = r.nextDouble(-BOW, BOW) * waistLen;
            final double flatWaist = r.nextDouble(WAIST_MIN, WAIST_MAX);
            final long edge = r.nextLong();
            final long spine = r.nextLong();
            // The projection is clamped to the segment so points beyond either centre measure
            // distance to the nearer end.
            final double c = Math.max(0.0, Math.min(len, t));
            final double centre = bow * Math.sin(Math.PI * IslandShape.clamp01((c - waistPos) / waistLen));

            final double crossing = Math.hypot(s - centre, t - c);
            final double toA = Math.hypot(x - ax, z - az) - ar;
            final double toB = Math.hypot(x - bx, z - bz) - br;
            final double inWater = Math.max(0.0, Math.min(toA, toB));
            final double waist = flatWaist + FAN * Math.max(0.0, 1.0 - inWater / FAN_RUN)
                    + EDGE_NOISE * IslandShape.valueNoise(edge, t, s > centre ? 1.0 : -1.0, EDGE_L);

            // Inside the waist the crossing is one block below water; beyond it it deepens by
            // FLANK per block.
            double over = crossing <= waist ? 1.0 : 1.0 + FLANK * (crossing - waist);
            // Too far down the flank: no crossing here.
            if (over > CHANNEL_REACH) {
                return Integer.MIN_VALUE;
            }
            final double rise = Math.min(waist - 1.0,
                    SPINE + SPINE_FAN * Math.max(0.0, 1.0 - inWater / FAN_RUN)
                            + SPINE_SWING * IslandShape.valueNoise(spine, t, 0.0, 9.0));
            final boolean lull = inWater > FAN_RUN
                    && IslandShape.valueNoise(spine ^ 1L, t, 0.0, 13.0) <= SPINE_BREAK;
            // The dry spine sits at sea level except where a lull breaks it far from both shores.
            final double deckBelow = crossing <= rise && !lull ? 0.0 : over;
            return seaLevel - (int) Math.floor(deckBelow);
        }

        /** Channel depth at (x, z) for a non-flat strait; 0 for a flat one. */
        public double channelDepth(double x, double z) {
            if (flat) {
                return 0.0;
            }
            final double toA = Math.hypot(x - ax, z - az) - ar;
            final double toB = Math.hypot(x - bx, z - bz) - br;
            // The channel's own noise rolls independently of the crossing's width noise.
            final long axisSeed = new SplittableRandom(seed ^ 0x5851F42D4C957F2DL).nextLong();
            final double bias = (toA - toB) / 2.0 + CHANNEL_WANDER * IslandShape.valueNoise(axisSeed, x, z, WANDER_L);
            final double rim = Math.abs(bias);
            final double land = Math.max(0.0, Math.min(toA, toB) - Math.max(0.0, gap()) / 2.0);
            final double e = 1.0 - IslandShape.smoothstep(IslandShape.clamp01((land - CHANNEL_REACH) / CHANNEL_FADE));
            final double width = Math.max(CHANNEL_MIN_HALF, CHANNEL_HALF * gap());
            final double depth = 1.0 + (CHANNEL_DEPTH - 1.0) * e * (1.0 - IslandShape.smoothstep(IslandShape.clamp01(rim / width)));
            // Depth near a shore is limited to one block plus CHANNEL_SHORE per block out, so
            // channels slope up to each coast.
            return Math.min(depth, 1.0 + CHANNEL_SHORE * Math.max(0.0, Math.min(toA, toB)));
        }
    }

    /**
     * The straits of an island group with the default {@link #FLAT_CHANCE}.
     */
    public static List<Strait> of(List<IslandGroupLayout.Island> islands) {
        return of(islands, FLAT_CHANCE);
    }

    /**
     * The straits of an island group along a minimum spanning tree over the island gaps, keeping
     * only edges whose gap is at most {@link #MAX_GAP}. A strait is flat if it is the first kept one
     * from island 0, if the roll falls under {@code flatChance}, or if its gap is under
     * {@link #CHANNEL_MIN_GAP}. Non-flat straits too close to a flat one are dropped.
     */
    public static List<Strait> of(List<IslandGroupLayout.Island> islands, double flatChance) {
        final int n = islands.size();
        final List<Strait> out = new ArrayList<>();
        if (n < 2) {
            return out;
        }
        // Folding every island seed in order makes the strait rolls depend on the whole group and
        // its order.
        long total = 0x9E3779B97F4A7C15L;
        for (final IslandGroupLayout.Island isl : islands) {
            total = total * 31L + isl.seed();
        }
        final SplittableRandom rng = new SplittableRandom(total);

        final boolean[] in = new boolean[n];
        final double[] best = new double[n];
        final int[] from = new int[n];
        Arrays.fill(best, Double.MAX_VALUE);
        in[0] = true;
        for (int j = 1; j < n; j++) {
            best[j] = IslandGroupLayout.gap(islands.get(0), islands.get(j));
            from[j] = 0;
        }

        // The first kept strait touching island 0 is always flat.
        boolean mainHasFlat = false;
        for (int added = 1; added < n; added++) {
            int next = -1;
            for (int j = 0; j < n; j++) {
                // Prim's step: pick the outside island with the smallest gap to the tree.
                if (!in[j] && (next < 0 || best[j] < best[next])) {
                    next = j;
                }
            }
            in[next] = true;
            final int a = Math.min(from[next], next), b = Math.max(from[next], next);
            // Edges over MAX_GAP still join the tree, so later islands can link through this one,
            // but get no strait.
            if (best[next] <= MAX_GAP) {
                // Rolls happen only on kept edges, so changing MAX_GAP shifts every later roll and
                // seed.
                final boolean flat = (!mainHasFlat && a == 0) || rng.nextDouble() < flatChance
                        || best[next] < CHANNEL_MIN_GAP;
                if (a == 0 && flat) {
                    mainHasFlat = true;
                }
                final IslandGroupLayout.Island ia = islands.get(a), ib = islands.get(b);
                out.add(new Strait(ia.dx(), ia.dz(), ia.radius(), ib.dx(), ib.dz(), ib.radius(), flat, rng.nextLong()));
            }
            for (int j = 0; j < n; j++) {
                if (!in[j]) {
                    final double g = IslandGroupLayout.gap(islands.get(next), islands.get(j));
                    if (g < best[j]) {
                        best[j] = g;
                        from[j] = next;
                    }
                }
            }
        }
        // Drop non-flat straits whose narrows lie within CHANNEL_CLEAR of a flat strait's crest line.
        final List<Strait> flats = out.stream().filter(Strait::flat).toList();
        // Flat straits are never dropped; only channels near a flat crest line are.
        return out.stream()
                .filter(s -> s.flat() || flats.stream().noneMatch(
                        f -> f.crestDistance(s.narrows()) < CHANNEL_CLEAR))
                .toList();
    }

    /** Straits with an end at the island centred on the given offset. */
    public static List<Strait> touching(List<Strait> straits, int dx, int dz) {
        final List<Strait> out = new ArrayList<>();
        for (final Strait s : straits) {
            // Ends match by exact centre offset, so straits must use the same coordinates as the
            // query, unmoved or moved alike.
            if ((s.ax() == dx && s.az() == dz) || (s.bx() == dx && s.bz() == dz)) {
                out.add(s);
            }
        }
        return out;
    }
}
