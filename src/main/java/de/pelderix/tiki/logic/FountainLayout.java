package de.pelderix.tiki.logic;

/**
 * Parts 0..8 form a 3x3 ground grid, numbered row by row along z with part 4 at the centre; part 9
 * is the column above the centre.
 */
public final class FountainLayout {
    public static final int PARTS = 10;

    /** The ground ring's centre. */
    public static final int CENTRE = 4;

    /** The part above the centre. */
    public static final int COLUMN = PARTS - 1;

    private FountainLayout() {
    }

    /**
     * Where a part sits relative to the centre: {@code {dx, dy, dz}} with the centre at the
     * origin.
     */
    public static int[] offset(int part) {
        if (part < 0 || part >= PARTS) {
            // Out-of-range parts throw, so rotated and mirrored fail fast instead of returning -1.
            throw new IllegalArgumentException("part must be 0.." + (PARTS - 1) + ", was " + part);
        }
        if (part == COLUMN) {
            return new int[]{0, 1, 0};
        }
        // For example, part 7 gives dz = 2 - 1 = 1 and dx = 1 - 1 = 0.
        int dz = part / 3 - 1;
        int dx = part % 3 - 1;
        return new int[]{dx, 0, dz};
    }

    /**
     * The part at an offset, or -1 for a place the assembly has no block in.
     *
     * <p>The ground is the 3x3 ring around the centre; the column stands on the centre alone.
     */
    public static int partAt(int dx, int dy, int dz) {
        if (dy == 1 && dx == 0 && dz == 0) {
            return COLUMN;
        }
        if (dy != 0) {
            return -1;
        }
        if (dx < -1 || dx > 1 || dz < -1 || dz > 1) {
            return -1;
        }
        // The inverse of offset: (dx 0, dz 1) gives 2 * 3 + 1 = 7.
        return (dz + 1) * 3 + (dx + 1);
    }

    /**
     * The part a part turns into when the assembly rotates by quarter turns about the centre
     * (clockwise seen from above). The column rotates in place.
     */
    public static int rotated(int part, int quarterTurns) {
        int[] o = offset(part);
        int dx = o[0];
        int dz = o[2];
        // floorMod makes negative turns work: -1 is done as 3 clockwise turns.
        for (int i = 0; i < Math.floorMod(quarterTurns, 4); i++) {
            int t = dx;
            // The mapping (dx, dz) to (-dz, dx) is one quarter turn; the column at (0, 0) stays
            // where it is.
            dx = -dz;
            dz = t;
        }
        return partAt(dx, o[1], dz);
    }

    /** The part a part turns into when mirrored on an axis (negate that axis's offsets). */
    public static int mirrored(int part, boolean mirrorX, boolean mirrorZ) {
        int[] o = offset(part);
        return partAt(mirrorX ? -o[0] : o[0], o[1], mirrorZ ? -o[2] : o[2]);
    }

    public static boolean isCentre(int part) {
        return part == CENTRE;
    }
}
