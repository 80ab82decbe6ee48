package de.pelderix.tiki.logic;

/**
 * Pure cask ageing rules: whole days since filling map to a tier, and the fill level maps to a
 * comparator signal.
 */
public final class CaskRules {
    /** The most fills the cask holds. */
    public static final int MAX_FILLS = 8;

    /** Ticks in a day. */
    public static final long DAY = 24_000;
    /** Days before the cask reaches white. */
    public static final int WHITE_DAYS = 1;
    /** Days before it reaches gold. */
    public static final int GOLD_DAYS = 3;
    /** Days before it reaches dark, or ember when heated. */
    public static final int DARK_DAYS = 7;

    private CaskRules() {
    }

    public enum Tier { NONE, WHITE, GOLD, DARK, EMBER }

    /** Whole days ripening; a clock set backwards ages nothing rather than un-ageing. */
    public static int days(long now, long filledAt) {
        // Whole days are rounded down and capped at Integer.MAX_VALUE so a huge gap cannot
        // overflow the int; for example, 50,000 ticks gives 2 days.
        return now <= filledAt ? 0 : (int) Math.min(Integer.MAX_VALUE, (now - filledAt) / DAY);
    }

    /** The tier reached after so many days; heat turns dark into ember. */
    public static Tier tier(int days, boolean warmed) {
        // Checked from the highest threshold down, so the first threshold reached wins.
        if (days >= DARK_DAYS) {
            return warmed ? Tier.EMBER : Tier.DARK;
        }
        if (days >= GOLD_DAYS) {
            return Tier.GOLD;
        }
        if (days >= WHITE_DAYS) {
            return Tier.WHITE;
        }
        return Tier.NONE;
    }

    /** Days until the next tier, or -1 once the last is reached. */
    public static int daysToNext(int days) {
        // For example, 2 days gives 1 more day until GOLD at 3.
        if (days < WHITE_DAYS) {
            return WHITE_DAYS - days;
        }
        if (days < GOLD_DAYS) {
            return GOLD_DAYS - days;
        }
        if (days < DARK_DAYS) {
            return DARK_DAYS - days;
        }
        return -1;
    }

    /** The comparator's reading, 0..15 by fill level; at least 1 when not empty. */
    public static int signal(int fills) {
        // Rounds to the nearest step: 1 fill gives round(1.875) = 2, 4 gives 8, and 8 gives 15.
        // The max keeps any non-empty cask from reading 0.
        return fills <= 0 ? 0 : Math.max(1, Math.round(fills * 15f / MAX_FILLS));
    }
}
