package de.pelderix.tiki.logic;

/**
 * What one seabed column contributes to the surface — all of it a pure
 * function of the column, never of chunk borders, so neighbouring group chunks
 * decorate their shared water identically.
 */
public final class ReefDecor {
    private ReefDecor() {}

    // ---- cap --------------------------------------------------------------

    /**
     * What crowns a seabed column.
     */
    public enum Top { SAND, GRAVEL, CORAL, RUBBLE, TOE }

    /**
     * What stands up in the water on that cap.
     */
    public enum Life { NONE, CORAL, FAN, PICKLES, WALL_FAN }

    /**
     * A column as decoration sees it.
     *
     * @param species coral species index, 0 to {@code SPECIES - 1}
     * @param head    height of the coral head on the cap: 0 none, 1 or 2 blocks
     * @param life    the one feature that stands up here
     * @param side    when {@code life == WALL_FAN}: the taller neighbour the fan
     *     hangs on, as an index into {@code {+x, -x, +z, -z}}
     * @param pickles sea pickle count, 1 to 4
     */
    public record Column(
        Top top, boolean rock, int species, int head, Life life, int side,
        int pickles
    ) {
        /**
         * The shared plain-sand column. Side -1 and pickles 0 mean no wall fan and no pickles.
         */
        static final Column SAND = new Column(Top.SAND, false, 0, 0, Life.NONE, -1, 0);
    }

    public static final int SPECIES = 5;
    static final double SPECIES_L = 16.0;
    static final double CORAL_L = 6.0;     // coral patch scale
    static final double CREST_CORAL = -0.25;
    static final double SPUR_CORAL = 0.05;
    static final double FLAT_CORAL = 0.62;
    static final double APRON_CORAL = 0.70;
    static final double SPUR_EDGE = 0.25;  // spur field value beyond which a column is on a spur or in a groove
    static final int FLAT_CORAL_DEPTH = 2; // minimum water depth for coral on the flat
    public static final int TOE_RISE =
        2;         // blocks above the floor where the apron's toe begins
    static final double TALUS = 0.40;  // rubble and gravel thresholds on the apron, raised with depth
    static final double TALUS_THIN = 0.45;

    /**
     * The seabed cap under one column: which of the five coral species grows
     * there, and what the cap is, decided per zone by noise and water depth.
     * Columns on the flat are plain sand.
     */
    static Column base(GroupSeabed seabed, GroupSeabed.Probe p, int x, int z) {
        // Flat columns return before any noise is read, whatever their zone.
        if (p.onFlat()) {
            return Column.SAND;
        }
        long seed = seabed.seed();
        int depth = seabed.waterY() - p.top();
        // Maps noise onto the five species: a noise of 0.3 gives 1.3 / 2 * 5 = 3.25, species 3.
        // The min keeps a noise of exactly 1 from giving species 5.
        int species = Math.min(SPECIES - 1,
            (int) ((IslandShape.valueNoise(seed ^ 0x51ED27L, x, z, SPECIES_L) + 1)
                / 2 * SPECIES));
        // Each noise has its own seed mix, so the coral, rubble and species patches do not line up
        // with one another.
        double coral = IslandShape.valueNoise(seed ^ 0xC0A1L, x, z, CORAL_L);
        double rubble = IslandShape.valueNoise(seed ^ 0x2B1BL, x, z, 9.0);

        return switch (p.zone()) {
            case FLAT -> depth >= FLAT_CORAL_DEPTH && coral > FLAT_CORAL
                && !p.inChannel()
                ? new Column(Top.CORAL, true, species, 0, Life.NONE, -1, 0) : Column.SAND;
            case CREST -> coral > CREST_CORAL && depth >= 1
                ? new Column(Top.CORAL, true, species, 0, Life.NONE, -1, 0)
                : new Column(rubble > 0 ? Top.RUBBLE : Top.SAND, true, species, 0, Life.NONE, -1, 0);
            case WALL -> {
                // Spurs carry coral or rubble, the grooves between them gravel
                // or sand, and the stretches in between rubble or sand.
                IslandShape s = seabed.members().get(p.island()).shape();
                // the spur field is measured around the member's centre
                GroupSeabed.Member m = seabed.members().get(p.island());
                // The spur field is an angle around the member's centre, so the offset is taken
                // from that centre and not from the world origin.
                double spur = ReefProfile.spur(s, x - m.cx(), z - m.cz());
                yield spur > SPUR_EDGE
                    ? new Column(coral > SPUR_CORAL ? Top.CORAL : Top.RUBBLE, true, species, 0, Life.NONE, -1, 0)
                    : spur < -SPUR_EDGE
                        ? new Column(rubble > 0.3 ? Top.GRAVEL : Top.SAND, true, species, 0, Life.NONE, -1, 0)
                        : new Column(rubble > 0 ? Top.RUBBLE : Top.SAND, true, species, 0, Life.NONE, -1, 0);
            }
            case APRON -> {
                // the last blocks above the floor are the apron's toe
                if (depth >= p.floorDepth() - TOE_RISE) {
                    yield new Column(Top.TOE, false, species, 0, Life.NONE, -1, 0);
                }
                // With a floor depth of 20 the foot is at 9, so a column 13 deep has down = 4 /
                // 11, about 0.36, and needs coral noise above 0.79. The max keeps the division
                // defined where the foot reaches the floor.
                double foot = ReefProfile.wallFoot(p.floorDepth());
                // 0 at the wall's foot, 1 at the floor: coral and scree
                // thin out as the apron deepens
                double down = IslandShape.clamp01(
                    (depth - foot) / Math.max(1, p.floorDepth() - foot));
                yield coral > APRON_CORAL + 0.25 * down
                    ? new Column(Top.CORAL, true, species, 0, Life.NONE, -1, 0)
                    : new Column(rubble > TALUS + TALUS_THIN * down ? Top.RUBBLE
                        : rubble < -TALUS - TALUS_THIN * down ? Top.GRAVEL : Top.SAND, false, species, 0, Life.NONE, -1, 0);
            }
        };
    }

    // ---- life on the cap ----------------------------------------------------

    static final double P_CORAL = 0.3;
    static final double P_FAN = 0.22;
    static final double P_PICKLES = 0.05;
    static final double P_WALL_FAN = 0.35;
    static final double P_HEAD = 0.12;
    static final double P_TALL_HEAD = 0.35;
    public static final int GLOW_COLOURS = 3;
    static final double GLOW_COLOUR_L = 12.0;
    static final double P_ANEMONE = 0.05;
    static final int ANEMONE_DEPTH = 2;
    static final double P_JELLY = 0.008;
    static final int JELLY_DEPTH = 6;
    static final int JELLY_CLEAR = 2;

    /**
     * What stands up on this cap in this column, or {@code null} where there
     * is no seabed. A pure function, so neighbouring groups derive the same
     * reef.
     */
    public static Column at(GroupSeabed seabed, int x, int z) {
        GroupSeabed.Probe p = seabed.probe(x, z);
        if (p == null) {
            return null;
        }
        Column c = base(seabed, p, x, z);
        int depth = seabed.waterY() - p.top();
        // A cap at or above the water line carries nothing.
        if (depth < 1) {
            return c;
        }
        long seed = seabed.seed();
        if (c.top() == Top.CORAL) {
            // Each draw has its own salt, so the life roll, the head rolls and the pickle count
            // are independent. Reusing a salt would tie them together.
            double r = unit(seed, x, z, 1);
            // coral heads need four blocks of water, tall ones eight
            int head = 0;
            if (depth >= 4 && unit(seed, x, z, 2) < P_HEAD) {
                head = depth >= 8 && unit(seed, x, z, 3) < P_TALL_HEAD ? 2 : 1;
            }
            head = Math.min(head, depth - 2); // the water always stands above the head
            // The roll splits as 30% coral, 22% fan, 5% pickles and 43% nothing.
            Life life = r < P_CORAL ? Life.CORAL
                : r < P_CORAL + P_FAN ? Life.FAN
                : r < P_CORAL + P_FAN + P_PICKLES ? Life.PICKLES : Life.NONE;
            // life needs water above the head to stand in
            if (depth - head < 1) {
                life = Life.NONE;
            }
            // one to four pickles
            int pickles = 1 + (int) (unit(seed, x, z, 4) * 4);
            // With one block of water, min(head, depth - 2) is -1, and the max brings it back to
            // 0.
            return new Column(c.top(), c.rock(), c.species(), Math.max(0, head), life, -1, pickles);
        }
        // A wall fan hangs on a taller neighbour that is coral or rock and
        // still under water, and takes that neighbour's species.
        if (p.zone() != GroupSeabed.Zone.FLAT && !p.onFlat() && unit(seed, x, z, 5) < P_WALL_FAN) {
            int[][] dirs = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
            // A random starting side keeps fans from favouring +x, and all four sides are still
            // tried.
            int start = (int) (unit(seed, x, z, 6) * 4);
            for (int i = 0; i < 4; i++) {
                int side = (start + i) % 4;
                int nx = x + dirs[side][0], nz = z + dirs[side][1];
                GroupSeabed.Probe q = seabed.probe(nx, nz);
                if (q != null && q.top() > p.top() && q.top() <= seabed.waterY()) {
                    // The neighbour is asked through base, not at, so this never recurses.
                    Column n = base(seabed, q, nx, nz);
                    if (n.top() == Top.CORAL || n.rock()) {
                        return new Column(c.top(), c.rock(), n.species(), 0, Life.WALL_FAN, side, 0);
                    }
                }
            }
        }
        return c;
    }

    public enum GlowKind { NONE, ANEMONE, JELLY }

    /**
     * A glowing feature on the reef: its kind, colour index and height above
     * the seabed.
     */
    public record Glow(GlowKind kind, int colour, int height) {
        public static final Glow NONE = new Glow(GlowKind.NONE, 0, 0);
    }

    /**
     * The glowing feature in this column, if any: anemones on bare caps,
     * jellies in deep open water.
     */
    public static Glow glow(GroupSeabed seabed, int x, int z, Column c) {
        if (c == null) {
            return Glow.NONE;
        }
        GroupSeabed.Probe p = seabed.probe(x, z);
        if (p == null || p.onFlat()) {
            return Glow.NONE;
        }
        long seed = seabed.seed();
        int depth = seabed.waterY() - p.top();
        // Uses the same mapping as the species: noise 0.5 gives 1.5 / 2 * 3 = 2.25, colour 2.
        int colour = Math.min(GLOW_COLOURS - 1,
            (int) ((IslandShape.valueNoise(seed ^ 0x6A0711L, x, z, GLOW_COLOUR_L)
                + 1) / 2 * GLOW_COLOURS));

        // Sand in the flat zone never counts as bare.
        boolean bare = c.life() == Life.NONE && c.head() == 0
            && (c.top() == Top.CORAL || c.top() == Top.RUBBLE
                || (c.top() == Top.SAND && p.zone() != GroupSeabed.Zone.FLAT));
        // The anemone is tested first, so a column that holds one never also gets a jelly.
        if (bare && depth >= ANEMONE_DEPTH && unit(seed, x, z, 11) < P_ANEMONE) {
            // on reef caps that carry nothing else
            return new Glow(GlowKind.ANEMONE, colour, 1);
        }

        boolean open = p.zone() == GroupSeabed.Zone.WALL
            || p.zone() == GroupSeabed.Zone.APRON;
        if (open && depth >= JELLY_DEPTH && unit(seed, x, z, 12) < P_JELLY) {
            // Jellies float from 3 blocks above the seabed to 2 below the surface. JELLY_DEPTH 6
            // keeps that range non-empty: depth 6 gives heights 3 to 4.
            int low = JELLY_CLEAR + 1;
            int high = depth - JELLY_CLEAR;
            return new Glow(GlowKind.JELLY, colour,
                Math.min(low + (int) (unit(seed, x, z, 13) * (high - low + 1)), high));
        }
        return Glow.NONE;
    }

    /**
     * Hashes a position into [0, 1). Seed, coordinates and salt are spread by odd multipliers and
     * mixed as in SplitMix64's finalizer, and the top 53 bits become the fraction.
     */
    static double unit(long seed, int x, int z, int salt) {
        long h = seed ^ x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL
            ^ (long) salt * 0x1656_67B19E3779F9L;
        h = (h ^ h >>> 30) * 0xBF58476D1CE4E5B9L;
        h = (h ^ h >>> 27) * 0x94D049BB133111EBL;
        h ^= h >>> 31;
        return (h >>> 11) * 0x1.0p-53;
    }
}
