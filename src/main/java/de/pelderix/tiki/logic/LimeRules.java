package de.pelderix.tiki.logic;

/**
 * Pure rules for the Lime Palm: how many limes a tree bears for a given age.
 */
public final class LimeRules {

    /** Highest age of a Lime Palm. */
    public static final int MAX_AGE = 3;

    private LimeRules() {}

    /**
     * Limes a Lime Palm bears: none below age 2; otherwise one, plus one when {@code roll} is odd,
     * plus one at age 3 or more.
     */
    public static int limes(int age, int roll) {
        if (age < 2) {
            return 0;
        }
        // Age 3 with an odd roll gives 3 limes, the most possible.
        return 1 + (roll & 1) + (age >= 3 ? 1 : 0);
    }
}
