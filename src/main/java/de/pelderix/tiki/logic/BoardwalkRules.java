package de.pelderix.tiki.logic;

/**
 * Which posts of a boardwalk are shown.
 */
public final class BoardwalkRules {
    private BoardwalkRules() {
    }

    /**
     * Whether a click landed in the upper half of the block.
     */
    public static boolean high(double clickY) {
        // Exactly 0.5 counts as low.
        return clickY > 0.5;
    }

    /**
     * A post stands where one is held, or where a high piece has a low neighbour on its axis.
     */
    public static boolean posted(boolean held, boolean high, boolean lowNeighbourOnAxis) {
        // A held post always shows; otherwise only a high piece next to a low one on the same axis
        // gets one.
        return held || (high && lowNeighbourOnAxis);
    }
}
