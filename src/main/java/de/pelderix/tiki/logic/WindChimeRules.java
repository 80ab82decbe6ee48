package de.pelderix.tiki.logic;

/**
 * Wind chimes ring only under an open sky: now and then in fair weather,
 * more often in rain and most often in a thunderstorm. The callers roll
 * against the chance and draw the note.
 */
public final class WindChimeRules {
    private WindChimeRules() {}

    /** Chance to ring on a roll; zero without open sky. */
    public static float chance(boolean openSky, boolean raining, boolean thundering) {
        if (!openSky) return 0.0F;
        // Thunder is checked first, so it wins whether or not the rain flag is set.
        if (thundering) return 1.0F / 12.0F;
        if (raining) return 1.0F / 30.0F;
        return 1.0F / 120.0F;
    }

    /**
     * A major pentatonic scale in note-block steps, so any two chimes sound
     * well together.
     */
    public static final int[] NOTES = { 0, 2, 4, 7, 9, 12 };

    public static int note(int roll) {
        // floorMod maps negative rolls too: roll -1 gives 12, and roll 6 wraps to 0.
        return NOTES[Math.floorMod(roll, NOTES.length)];
    }
}
