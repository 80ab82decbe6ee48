package de.pelderix.tiki.logic;

import java.util.SplittableRandom;

/**
 * Timing, signal and voice rules for the tiki statue.
 */
public final class TikiStatueRules {
    private TikiStatueRules() {}

    public static final int PULSE_TICKS = 30;
    public static final int SIGNAL = 15;
    public static final double AMBIENT_VOLUME = 0.6;

    /** The three faces a statue variant can sing with. */
    public static final int FACES = 3;

    /**
     * Random wait before the next ambient call, in ticks.
     */
    public static long nextAmbientDelay(SplittableRandom rng) {
        // nextDouble stays below 1, so the wait is 400 to 1199 ticks.
        return 400 + (long) (rng.nextDouble() * 800); // 20..60 s
    }

    /** SIGNAL for {@link #PULSE_TICKS} ticks after a click, otherwise 0. */
    public static int signalAt(long ticksSinceClick) {
        // A negative count gives no signal and still allows a new click.
        if (ticksSinceClick < 0) return 0;
        // Ticks 0 to 29 of the pulse emit.
        if (ticksSinceClick < PULSE_TICKS) return SIGNAL;
        return 0;
    }

    /** A new click fires only once the current pulse is over. */
    public static boolean canRetrigger(long ticksSinceClick) {
        return ticksSinceClick < 0 || ticksSinceClick >= PULSE_TICKS;
    }

    public static double ambientVolume() {
        return AMBIENT_VOLUME;
    }

    /**
     * The face responsible for an ambient call — a pure function of the
     * statue's packed position, hashed before taking the remainder.
     */
    public static int faceForPosition(long packedPos) {
        // Multiplying and then folding in the high bits lets every bit of the position reach the
        // low bits the remainder reads. floorMod keeps the face in 0 to 2 for negative hashes.
        long h = packedPos * 0x9E3779B97F4A7C15L;
        return (int) Math.floorMod(h ^ (h >>> 29), (long) FACES);
    }

    /** The next face, wrapping around. */
    public static int nextFace(int face) {
        return Math.floorMod(face + 1, FACES);
    }

    /** A random pitch between 0.9 and 1.1. */
    public static double ambientPitch(SplittableRandom rng) {
        // The pitch runs from 0.9 inclusive to 1.1 exclusive.
        return 0.9 + rng.nextDouble() * 0.2;
    }
}
