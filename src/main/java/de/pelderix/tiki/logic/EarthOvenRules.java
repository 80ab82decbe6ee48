package de.pelderix.tiki.logic;

/**
 * The earth oven's timer, as pure time: when a roast comes done and how much it holds.
 *
 * <p>Nothing here knows about blocks.
 */
public final class EarthOvenRules {
    private EarthOvenRules() {
    }

    /** Ticks a covered roast takes: one Minecraft day. */
    public static final int ROAST_TICKS = 24_000;

    /**
     * The most meat one roast takes.
     */
    public static final int MAX_MEAT = 4;

    /** Roast time passed since the oven was covered; never negative. */
    public static long elapsed(long coveredAt, long now) {
        // A clock earlier than the covering time counts as no time passed, never negative.
        return Math.max(0, now - coveredAt);
    }

    /** Whether the roast is done. */
    public static boolean ready(long coveredAt, long now) {
        return elapsed(coveredAt, now) >= ROAST_TICKS;
    }

    /** Ticks the oven still needs. */
    public static long left(long coveredAt, long now) {
        // Never negative, so an overdue roast reports 0 ticks left.
        return Math.max(0, ROAST_TICKS - elapsed(coveredAt, now));
    }

    /** Covering needs meat and a frond. */
    public static boolean canCover(int meat, boolean fronded) {
        return meat > 0 && fronded;
    }

    /** How many roasts come out: none without a frond, at most {@link #MAX_MEAT}. */
    public static int roasts(int meat, boolean fronded) {
        // Negative meat counts as none, and anything above 4 is capped at 4.
        return fronded ? Math.min(Math.max(meat, 0), MAX_MEAT) : 0;
    }
}
