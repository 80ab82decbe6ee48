package de.pelderix.tiki.logic;

public final class TikiDrumRules {
    private TikiDrumRules() {}

    /** Note per drum size: the smallest drum sounds highest. */
    public static int note(int size) {
        // The three sizes are half an octave apart, at pitch about 1.41, 1.0 and 0.71.
        return switch (size) {
            case 0 -> 18;
            case 1 -> 12;
            case 2 -> 6;
            default -> throw new IllegalArgumentException("size must be 0, 1 or 2, was " + size);
        };
    }

    /** Note-block pitch: note 12 plays at 1.0, one octave either way. */
    public static float pitch(int note) {
        if (note < 0 || note > 24) throw new IllegalArgumentException("note must be 0..24, was " + note);
        // Note 0 plays at 0.5 and note 24 at 2.0.
        return (float) Math.pow(2.0, (note - 12) / 12.0);
    }

    /** Edge-triggered: holding a button plays once. */
    public static boolean plays(boolean wasPowered, boolean powered) {
        // True only on the tick the power rises.
        return powered && !wasPowered;
    }
}
