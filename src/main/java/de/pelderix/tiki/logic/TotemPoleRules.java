/*
 * Picks a face variant from 0 to 2 for each totem segment from a seed, recomputing the segments
 * below so that no face repeats the one directly beneath it.
 */
package de.pelderix.tiki.logic;

public final class TotemPoleRules {
    private TotemPoleRules() {}

    public static final int MAX_SEGMENTS = 5;
    public static final int FACE_VARIANTS = 3;

    public static int faceVariantForSegment(int segmentIndex, long seed) {
        // The segment index is multiplied as an int, so the product wraps around before it is
        // widened and mixed into the long seed.
        long mixed = seed ^ (segmentIndex * 0x5bd1e995);
        // The remainder is negative when mixed is negative; taking the absolute value keeps v in 0
        // to 2.
        int v = Math.abs((int) (mixed % FACE_VARIANTS));
        if (segmentIndex > 0) {
            // never the same face as the segment below
            int below = faceVariantForSegment(segmentIndex - 1, seed);
            // Runs at most once: stepping v by one, modulo three, always moves it off the value
            // below.
            while (v == below) {
                v = (v + 1) % FACE_VARIANTS;
            }
        }
        return v;
    }
}
