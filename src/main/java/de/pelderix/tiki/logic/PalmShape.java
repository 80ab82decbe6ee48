package de.pelderix.tiki.logic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.SplittableRandom;

// Pure data — no Minecraft types below this line.

public final class PalmShape {

    private PalmShape() {}

    public record Offset2D(int dx, int dz) {}

    public record Offset3D(int dx, int dy, int dz) {}

    public static int crownSize(int height) {
        // Heights under 8 get size 0, 8 and 9 get 1, and 10 and up get 2.
        return height >= 10 ? 2 : height >= 8 ? 1 : 0;
    }

    /** Order matters: lean reads one water distance per entry, in this order. */
    public static final List<Offset2D> DIRECTIONS =
            List.of(new Offset2D(1, 0), new Offset2D(0, 1), new Offset2D(-1, 0), new Offset2D(0, -1));

    /** Fraction of the height where the first lean step sits. */
    static final double FIRST_STEP_AT = 0.4;

    /** Fraction of the height where the second lean step sits. */
    static final double SECOND_STEP_AT = 0.7;
    public static final int MAX_LEAN = 3;

    public record Lean(Offset2D direction, int steps) {

        public Lean {
            // contains relies on record equality, so any equal Offset2D passes.
            if (!DIRECTIONS.contains(direction))
                throw new IllegalArgumentException("not a horizontal direction: " + direction);
            if (steps < 0 || steps > MAX_LEAN_STEPS)
                throw new IllegalArgumentException("steps out of range: " + steps);
        }
    }

    public static Offset2D leanDirection(long seed) {
        // The same seed always gives the same direction.
        return DIRECTIONS.get(new SplittableRandom(seed).nextInt(DIRECTIONS.size()));
    }

    /**
     * Leans toward the nearest water within reach, ties broken at random; closer water leans
     * further. Without water nearby the trunk gets a random direction and no steps.
     *
     * @param waterDistance one distance per entry of DIRECTIONS; values outside 1..WATER_PROBE mean no water
     */
    public static Lean lean(long seed, int height, int[] waterDistance) {
        if (waterDistance.length != DIRECTIONS.size())
            throw new IllegalArgumentException("one distance per direction");
        SplittableRandom rng = new SplittableRandom(seed);
        // The k-th tied direction replaces the pick with chance 1/k, so every tied direction is
        // equally likely.
        int best = Integer.MAX_VALUE, ties = 0, pick = -1;
        for (int i = 0; i < waterDistance.length; i++) {
            int d = waterDistance[i];
            // Zero, negative and beyond-probe distances all count as no water.
            if (d <= 0 || d > WATER_PROBE) continue;
            if (d < best) {
                best = d;
                ties = 1;
                pick = i;
            } else if (d == best && rng.nextInt(++ties) == 0) pick = i;
        }
        // The fallback direction uses a fresh generator from the same seed, so it ignores earlier
        // draws.
        if (pick < 0) return new Lean(leanDirection(seed), 0);
        // MAX_LEAN_STEPS / 2 + 1 is 2: water at 1 or 2 gives two steps, water at 3 or 4 gives one.
        int steps = best <= MAX_LEAN_STEPS / 2 + 1 ? MAX_LEAN_STEPS : MAX_LEAN_STEPS - 1;
        // One chance in WATER_PROBE of one step fewer; this can reach 0 but never goes negative.
        if (rng.nextInt(WATER_PROBE) == 0) steps--;
        return new Lean(DIRECTIONS.get(pick), Math.min(steps, maxSteps(height)));
    }

    public static final int KNEE_MIN_HEIGHT = 4;

    /** How far away water still makes the trunk lean. */
    public static final int WATER_PROBE = 4;

    public static final int MAX_LEAN_STEPS = 2;

    /** How many lean steps a trunk of this height has room for. */
    public static int maxSteps(int height) {
        if (height < KNEE_MIN_HEIGHT) return 0;
        // Heights 4 and 5 give 0 steps, 6 and 7 give 1, and 8 and up give 2.
        return Math.max(0, Math.min(MAX_LEAN_STEPS, height / 2 - 2));
    }

    public static final int MIN_HEIGHT = 7;

    public static final int MAX_HEIGHT = 12;

    /** The rows at which the trunk takes its lean steps. */
    public static int[] stepRows(int height, int steps) {
        if (steps < 0 || steps > maxSteps(height))
            throw new IllegalArgumentException(steps + " steps on " + height + " logs");
        if (steps == 0) return new int[0];
        // Steps stay at least two rows below the knee.
        int knee = kneeRow(height);
        // Example for height 8: the 0.4 row is 3, but the second step is capped at knee 6 minus 2,
        // which is 4. The line below then pulls the first step down to 2.
        int first = Math.max(2, Math.min(rowAt(FIRST_STEP_AT, height), knee - 2));
        if (steps == 1) return new int[] { first };
        int second = Math.min(rowAt(SECOND_STEP_AT, height), knee - 2);
        // The first step stays two rows under the second, but never below row 2.
        return new int[] { Math.max(2, Math.min(first, second - 2)), second };
    }

    public static final int CROWN_TOP = 2;

    /** The row where the trunk always kinks once more in its lean direction. */
    static int kneeRow(int height) { return height - 2; }

    private static int rowAt(double fraction, int height) {
        // Math.round(x - 0.5) equals floor(x), so 0.4 × 8 = 3.2 gives row 3.
        return (int) Math.round(fraction * height - 0.5);
    }

    /** Trunk logs with only the knee kink, in the seed's direction. */
    public static List<Offset3D> trunkLogs(long seed, int height) {
        return trunkLogs(height, new Lean(leanDirection(seed), 0));
    }

    /** Trunk log offsets bottom to top, shifted one block in the lean direction at each step row and at the knee. */
    public static List<Offset3D> trunkLogs(int height, Lean lean) {
        if (height <= 0) throw new IllegalArgumentException("height must be positive");
        // Clamping first means stepRows below never throws for an oversized lean.
        int steps = Math.min(lean.steps(), maxSteps(height));
        Offset2D d = lean.direction();
        List<Offset3D> logs = new ArrayList<>(height);
        int[] rows = stepRows(height, steps);
        int x = 0, z = 0, taken = 0;
        // Trunks under KNEE_MIN_HEIGHT stay straight apart from lean steps, which maxSteps already
        // rules out.
        boolean knee = height >= KNEE_MIN_HEIGHT;
        for (int y = 0; y < height; y++) {
            // Step rows lie at most at knee - 2, so a row never shifts twice. Example: height 10
            // with two steps shifts at rows 4, 6 and 8, leaving the top log three blocks over.
            if ((taken < steps && y == rows[taken]) || (knee && y == kneeRow(height))) {
                x += d.dx();
                z += d.dz();
                if (taken < steps && y == rows[taken]) taken++;
            }
            logs.add(new Offset3D(x, y, z));
        }
        return logs;
    }

    public static Offset3D topLog(long seed, int height) {
        return last(trunkLogs(seed, height));
    }

    /** The crown anchor: just above the top log. */
    public static Offset3D crown(long seed, int height) {
        return above(topLog(seed, height));
    }

    public static Offset3D crown(int height, Lean lean) {
        return above(last(trunkLogs(height, lean)));
    }

    private static Offset3D last(List<Offset3D> logs) {
        // Never empty: trunkLogs rejects non-positive heights.
        return logs.get(logs.size() - 1);
    }

    private static Offset3D above(Offset3D p) {
        return new Offset3D(p.dx(), p.dy() + 1, p.dz());
    }

    /** The leaf just above the crown anchor. */
    public static final Offset3D CROWN_LEAF = new Offset3D(0, 1, 0);

    public static final int MIN_RUN = 2;

    public static final int MAX_LEAF_DISTANCE = 6;

    public static final int MAX_REACH = 5;

    /**
     * Fronds spread evenly around the crown with some jitter, alternating between an upper tier
     * starting at CROWN_LEAF and a lower tier starting at the anchor. Each frond runs outward and
     * drops, kept within MAX_LEAF_DISTANCE.
     */
    public static List<List<Offset3D>> fronds(long seed, int count, int reach) {
        if (count < 0) throw new IllegalArgumentException("count must not be negative");
        if (reach <= 0) throw new IllegalArgumentException("reach must be positive");
        // Reach is capped at MAX_REACH, 5.
        reach = Math.min(reach, MAX_REACH);

        SplittableRandom rng = new SplittableRandom(seed);
        double spin = rng.nextDouble(2.0 * Math.PI);
        // A count of 0 leaves no gap, avoiding a division by zero.
        double gap = count == 0 ? 0 : 2.0 * Math.PI / count;
        boolean upperFirst = rng.nextBoolean();
        List<List<Offset3D>> fronds = new ArrayList<>(count);
        int[] perTier = new int[2];
        for (int i = 0; i < count; i++) {
            // Jitter is at most a quarter gap either way, so neighbouring fronds stay at least
            // half a gap apart.
            double angle = spin + gap * i + rng.nextDouble(-0.25, 0.25) * gap;
            // Tiers alternate by index; upperFirst decides which tier takes the even indices.
            boolean upper = (i % 2 == 0) == upperFirst;
            // The lower tier drops one block further two times in three.
            int below = upper ? 2 : 2 + (rng.nextInt(3) == 0 ? 0 : 1);
            Offset3D start = upper ? CROWN_LEAF : new Offset3D(0, 0, 0);
            int startDist = upper ? 1 : 0;
            // Example: an upper frond with below 2 drops 2, and a lower frond with below 3 also
            // drops 2.
            int drop = below + start.dy() - 1;
            // Keeps start distance, run and drop within MAX_LEAF_DISTANCE. An upper frond's run is
            // at most 6 - 1 - 2 = 3.
            int fit = MAX_LEAF_DISTANCE - startDist - drop;
            int cap = upper ? reach - 1 : reach;
            // The first frond of each tier keeps its full run, the second is one shorter, the rest are random.
            int nth = perTier[upper ? 1 : 0]++;
            // Drawn for every frond even when overridden, so the random sequence for later fronds
            // does not depend on nth.
            int shorten = rng.nextInt(3) == 0 ? 1 : 0;
            if (nth < 2) shorten = nth;
            // A frond always gets at least one outward block.
            fronds.add(walk(start, angle, Math.max(1, Math.min(fit, cap) - shorten), drop));
        }
        return fronds;
    }

    /**
     * Walks run blocks outward along the angle, splitting steps between x and z by the angle's
     * share, and drops drop blocks along a quadratic curve, the rest at the tip.
     */
    private static List<Offset3D> walk(Offset3D start, double angle, int run, int drop) {
        double cx = Math.cos(angle), cz = Math.sin(angle);
        // The denominator is never zero because cos and sin cannot both be zero. Example: at 45°
        // the share is 0.5.
        double share = Math.abs(cx) / (Math.abs(cx) + Math.abs(cz)); // share of steps taken along x
        int sx = cx < 0 ? -1 : 1, sz = cz < 0 ? -1 : 1;
        int x = start.dx(), y = start.dy(), z = start.dz();
        int fallen = 0, stepsX = 0;
        List<Offset3D> leaves = new ArrayList<>(run + drop);
        for (int s = 1; s <= run; s++) {
            // Example: with share 0.5, steps go x, z, x, z, …
            if (stepsX < Math.round(s * share)) {
                stepsX++;
                x += sx;
            } else z += sz;
            leaves.add(new Offset3D(x, y, z));
            boolean last = s == run;
            // Example: drop 2 over run 4 has fallen 0, 0, 1 and then 2 blocks after each step.
            int want = last ? drop : (int) Math.floor(drop * ((double) s / run) * ((double) s / run));
            while (fallen < want) {
                fallen++;
                y--;
                leaves.add(new Offset3D(x, y, z));
            }
        }
        // Only reached with run 0; otherwise the last step has already dropped the full amount.
        while (fallen < drop) {
            fallen++;
            y--;
            leaves.add(new Offset3D(x, y, z));
        }
        return leaves;
    }

    public record Crown(List<Offset3D> logsAlongX, List<Offset3D> logsAlongZ, List<Offset3D> leaves) {}

    /** The four axis directions first, then the four diagonals. */
    static final int[][] COMPASS =
            {{1, 0}, {0, 1}, {-1, 0}, {0, -1}, {1, 1}, {-1, 1}, {-1, -1}, {1, -1}};

    // Moves: a = step along x, b = step along z, o = step along both, d = down, u = up.
    static final String[] AXIS = {"ooodd", "oodod", "dodod"};
    static final String[] DIAGONAL_LOW = {"abdab", "abdda"};
    static final String[] DIAGONAL_HIGH = {"abda"};

    /** The crown's logs and leaves, chosen by the seed; small crowns get shorter branches. */
    public static Crown crownOf(long seed, int size) {
        // The XOR gives the crown a different random stream from the other generators built from
        // the same seed.
        SplittableRandom rng = new SplittableRandom(seed ^ 0x5F3759DFL);
        List<Offset3D> alongX = List.of(new Offset3D(1, 0, 0), new Offset3D(-1, 0, 0));
        List<Offset3D> alongZ = List.of(new Offset3D(0, 0, 1), new Offset3D(0, 0, -1));

        // The set drops duplicate leaves while keeping the same order for the same seed.
        LinkedHashSet<Offset3D> leaves = new LinkedHashSet<>();
        leaves.add(CROWN_LEAF);
        // The four axis neighbours of the crown leaf, one level up.
        for (int[] c : Arrays.copyOf(COMPASS, 4)) leaves.add(new Offset3D(c[0], 1, c[1]));
        if (rng.nextBoolean()) leaves.add(new Offset3D(0, 2, 0));

        // Size 0 or less cuts the last move from every branch.
        int shorten = size <= 0 ? 1 : 0;
        int skipAxis = -1;
        // Half the crowns leave out one diagonal branch.
        int skipDiagonal = rng.nextInt(2) == 0 ? 4 + rng.nextInt(4) : -1;
        boolean highFirst = rng.nextBoolean();

        for (int k = 0; k < COMPASS.length; k++) {
            if (k == skipAxis || k == skipDiagonal) continue;
            int dx = COMPASS[k][0], dz = COMPASS[k][1];
            String moves;
            Offset3D start;
            if (k < 4) {
                moves = AXIS[rng.nextInt(AXIS.length)];
                // Axis branches start two blocks out; diagonal branches start at the first
                // diagonal block.
                start = new Offset3D(2 * dx, 0, 2 * dz);
            } else if ((k % 2 == 0) == highFirst) {
                moves = DIAGONAL_HIGH[rng.nextInt(DIAGONAL_HIGH.length)];
                start = new Offset3D(dx, 1, dz);
            } else {
                moves = DIAGONAL_LOW[rng.nextInt(DIAGONAL_LOW.length)];
                start = new Offset3D(dx, 0, dz);
            }

            // Every branch keeps at least one move.
            moves = moves.substring(0, Math.max(1, moves.length() - shorten));
            int x = start.dx(), y = start.dy(), z = start.dz();
            leaves.add(start);
            for (char m : moves.toCharArray()) {
                switch (m) {
                    case 'a' -> x += dx;
                    case 'b' -> z += dz;
                    case 'd' -> y--;
                    case 'o' -> { x += dx; z += dz; }
                    case 'u' -> y++;
                    default -> throw new IllegalStateException("move " + m);
                }
                leaves.add(new Offset3D(x, y, z));
            }
        }
        return new Crown(alongX, alongZ, List.copyOf(leaves));
    }
}
