package de.pelderix.tiki.logic;

public final class FountainSpout {
    public static final int MIN_POWER = 0;
    public static final int MAX_POWER = 15;

    public static final int ROTATION_BASE = 3;

    private FountainSpout() {
    }

    /**
     * Particles the jet fires each tick, rising with power.
     */
    public static int particlesPerTick(int power) {
        requirePower(power);
        // Ranges from 2 at power 0 to 7 at power 15.
        return 2 + power / 3;
    }

    /**
     * How high the water reaches above the column: one block at no power, two at full.
     */
    public static double spoutHeight(int power) {
        requirePower(power);
        // Rises linearly: power 15 gives 2.0.
        return 1 + power / 15.0;
    }

    private static void requirePower(int power) {
        if (power < MIN_POWER || power > MAX_POWER) {
            throw new IllegalArgumentException("power must be 0..15, was " + power);
        }
    }

    /**
     * The power matching a rotation speed: zero when still, otherwise rising with speed up to
     * {@link #MAX_POWER}.
     */
    public static int powerFromRpm(float rpm) {
        float speed = Math.abs(rpm);
        // Written as !(speed > 0) so that a NaN speed also returns 0.
        if (!(speed > 0)) {
            return 0;
        }
        // Any motion gives at least power 4; 8 rpm gives 3 + 3 = 6, and 32 rpm or more is capped
        // at 15.
        return Math.min(MAX_POWER, 3 + (int) Math.ceil(speed * 3 / 8f));
    }
}
