package de.pelderix.tiki.logic;

public final class SeatRules {
    private SeatRules() {}

    /** Anchor y for a seat entity: block y plus the seat height in pixels, 16 to a block. */
    public static double seatY(int blockY, int seatPixels) {
        // Block 64 with a 9-pixel seat anchors at 64.5625.
        return blockY + seatPixels / 16.0;
    }

    /**
     * Position-independent gate. {@code roomAbove} is supplied by the caller;
     * it is part of the gate so sitting cannot put heads into a low ceiling.
     */
    public static boolean canSit(boolean sneaking, boolean riding, boolean taken, boolean roomAbove) {
        // A single failing condition refuses the seat.
        return !sneaking && !riding && !taken && roomAbove;
    }
}
