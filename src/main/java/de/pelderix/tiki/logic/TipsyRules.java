package de.pelderix.tiki.logic;

/**
 * The arithmetic of being tipsy: levels, durations, night-drink factors and
 * sway, kept in one place so a number can be changed without touching a class.
 */
public final class TipsyRules {
    private TipsyRules() {}

    /** The highest tipsy level. */
    public static final int MAX_LEVEL = 5;

    /**
     * Stacks the strength onto the current level, with neither term below
     * zero, capped at {@link #MAX_LEVEL}.
     */
    public static int level(int now, int strength) {
        // Level 4 plus strength 3 gives 5, and a negative input counts as 0.
        return Math.min(MAX_LEVEL, Math.max(0, now) + Math.max(0, strength));
    }

    /**
     * 60 s plus 30 s per level.
     */
    public static int seconds(int level) {
        // Level 0 lasts 60 s and level 5 lasts 210 s.
        return 60 + 30 * level;
    }

    /**
     * Whether a drink of this strength counts as strong.
     */
    public static boolean strong(int strength) {
        return strength >= 2;
    }

    /**
     * Strictly more than the limit; a limit of zero or less never trips.
     */
    public static boolean due(int strongToday, int limit) {
        // A limit of 2 trips on the third strong drink.
        return limit > 0 && strongToday > limit;
    }

    /**
     * A night drink works at 1.5 times strength by night and half by day;
     * any other drink is unchanged.
     */
    public static float nightFactor(boolean nightDrink, boolean night) {
        if (!nightDrink) return 1.0F;
        return night ? 1.5F : 0.5F;
    }

    /**
     * The sway angle: none below level 3, then 1.6 per level above 2 on a slow
     * sine of the tick count.
     */
    public static float sway(int level, float ticks) {
        if (level < 3) return 0.0F;
        // Level 3 sways up to 1.6 and level 5 up to 4.8, with one full swing about every 145
        // ticks.
        return (level - 2) * 1.6F * (float) Math.sin(ticks / 23.0);
    }
}
