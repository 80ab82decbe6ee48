package de.pelderix.tiki.logic;

/**
 * How a group reef's seabed falls away from the island: a shallow plateau,
 * a wall, then an apron easing into the floor, with the spur field shifting
 * the distance along the rim. The profile is a function of one coordinate,
 * {@link #position}.
 */
public final class ReefProfile {
    private ReefProfile() {}

    /**
     * Depth gained per block down the wall.
     */
    public static final double WALL_SLOPE = 0.50;
    /**
     * Share of the floor depth reached at the wall's foot, bounded by
     * {@link #WALL_MIN} and {@link #WALL_MAX}.
     */
    public static final double WALL_SHARE = 0.45;
    public static final double WALL_MIN = 6.0;
    public static final double WALL_MAX = 14.0;
    /**
     * Slope that sizes the apron's run from the wall's foot to the floor.
     */
    public static final double APRON_SLOPE = 0.50;

    /**
     * How far the spur field shifts a position, per unit of {@link #spur}.
     */
    public static final double SPUR = 0.50;
    /**
     * Spacing of the spurs around the reef, in blocks of rim.
     */
    public static final double SPUR_SPACING = 7.0;
    /**
     * Distance past the plateau over which the spur shift ramps in.
     */
    static final double SPUR_RAMP = 3.0;
    public static final int SKIRT = 64;

    /**
     * Depth at the wall's foot: {@link #WALL_SHARE} of the floor depth, kept
     * between {@link #WALL_MIN} and {@link #WALL_MAX}, and never deeper than
     * the floor.
     */
    public static double wallFoot(double floorDepth) {
        // Floor 10: 0.45 * 10 = 4.5 is raised to 6. Floor 40: 18 is lowered to 14. Floor 4: the
        // minimum itself drops to 4, so the foot never lies below the floor.
        return Math.min(floorDepth,
            Math.max(Math.min(floorDepth, WALL_MIN),
                Math.min(WALL_MAX, WALL_SHARE * floorDepth)));
    }

    /**
     * Horizontal run of the apron, from the wall's foot to the floor.
     */
    static double apronRun(double floorDepth) {
        // The apron runs four blocks per block of depth: floor 20 with foot 9 gives 44. The max
        // keeps the run positive, so depth never divides by zero.
        return Math.max(1, 2 * (floorDepth - wallFoot(floorDepth)) / APRON_SLOPE);
    }

    /** Horizontal run of the wall, from the plateau's edge down to its foot. */
    public static double wallRun(double floorDepth) {
        // The wall starts where the plateau ends, 1.9 deep, so foot 9 gives a run of 14.2.
        return Math.max(0, (wallFoot(floorDepth) - IslandShape.SHELF_DEPTH) / WALL_SLOPE);
    }

    /**
     * The water depth at this offset from the island: from 1 to 1.9 across
     * the plateau, down the wall at {@link #WALL_SLOPE}, then easing into
     * {@code floorDepth} along the apron.
     *
     * @param s the group reef's shape
     * @param past how far the point lies past the island's footprint; the
     *     depth stays within {@code 1 + 0.9 * past}
     */
    public static double depth(IslandShape s, double dx, double dz,
        double past, double floorDepth) {
        double u = s.seabedU(dx, dz, past);
        double d;
        // 3.5 is the plateau width in seabedU. position subtracts the same 3.5, so t is 0 where
        // the plateau ends and the depth is 1.9 on both sides of that edge.
        if (u <= IslandShape.SHELF_WIDTH) {
            // the plateau: a gentle ramp from 1 to 1.9 deep
            d = 1 + (IslandShape.SHELF_DEPTH - 1) * Math.max(0, u) / IslandShape.SHELF_WIDTH;
        } else {
            // down the wall to its foot, then along the apron to the floor
            double t = position(s, dx, dz, past);
            double foot = wallFoot(floorDepth);
            double wall = wallRun(floorDepth);
            // The apron follows 1 - (1 - a)^2. It is steepest where it meets the wall at depth
            // foot and flattens as it reaches the floor.
            d = t <= wall ? IslandShape.SHELF_DEPTH + WALL_SLOPE * t
                : foot + (floorDepth - foot)
                * (1 - (1 - IslandShape.clamp01((t - wall) / apronRun(floorDepth)))
                    * (1 - IslandShape.clamp01((t - wall) / apronRun(floorDepth))));
            // never deeper than the floor
            d = Math.min(d, floorDepth);
        }
        // near the footprint the depth is also capped by how far past it the point is
        return Math.max(1, Math.min(d, 1 + IslandShape.SHORE_SLOPE * past));
    }

    /**
     * Distance past the plateau, shifted by the spur field once clear of the
     * plateau's edge.
     */
    public static double position(IslandShape s, double dx, double dz, double past) {
        double t = s.seabedU(dx, dz, past) - IslandShape.SHELF_WIDTH;
        // The shift ramps in over SPUR_RAMP so t stays continuous at the plateau edge. For
        // example, t 1.5 with spur 1 becomes 1.5 + 0.5 * 0.5 = 1.75.
        return t <= 0 ? t : t + SPUR * spur(s, dx, dz) * IslandShape.clamp01(t / SPUR_RAMP);
    }

    /**
     * The spur field at this angle, in [-1, 1]: a sine around the reef with
     * about one wave per {@link #SPUR_SPACING} blocks of rim, phased by the
     * island's seed.
     */
    public static double spur(IslandShape s, double dx, double dz) {
        // A whole number of waves makes the sine meet itself where atan2 jumps from π to -π.
        // Radius 20: 2π * 28 / 7 ≈ 25.1, so 25 waves.
        int waves = Math.max(3, (int) Math.round(2 * Math.PI * (s.actualMaxRadius() + 8) / SPUR_SPACING));
        // The phase lies between 0 and 6.282, close to one full turn.
        double phase = ((s.seed() >>> 7) % 6283) / 1000.0;
        return Math.sin(waves * Math.atan2(dz, dx) + phase);
    }

    /**
     * The furthest a point can be past the reef's footprint and still lie on
     * its profile: the plateau, wall and apron runs plus a fixed margin and
     * the largest possible perimeter warp.
     */
    public static double reach(double floorDepth) {
        double total = 8.5;
        // Every warp amplitude is added, as if all peaked at once, so no warped perimeter reaches
        // beyond the total.
        for (double a : IslandShape.warpAmplitudes(IslandShape.warpWavelengths(Integer.MAX_VALUE))) {
            total += a;
        }
        return IslandShape.SHELF_WIDTH + wallRun(floorDepth) + apronRun(floorDepth) + total;
    }
}
