package de.pelderix.tiki.logic;

/**
 * The ukulele has no memory: a note is read from where the player is looking
 * right now, and nothing is stored between notes.
 */
public final class UkuleleRules {
    private UkuleleRules() {}

    /** The highest note: 25 notes, 0 to 24, two octaves. */
    public static final int TOP = 24;

    /**
     * Cooldown between notes.
     */
    public static final int COOLDOWN = 5;

    /** Note from the look angle: straight down is 0, straight up is {@link #TOP}. */
    public static int note(float xRot) {
        // Negating xRot makes looking up positive, and the clamp keeps the note within 0 to TOP.
        float up = Math.max(-90F, Math.min(90F, -xRot));
        // A level gaze, xRot 0, gives note 12. xRot -45 gives 135 / 180 * 24 = 18.
        return Math.round((up + 90F) / 180F * TOP);
    }

    public static float pitch(int note) {
        // Note 12 plays at 1.0, note 0 at 0.5 and note 24 at 2.0.
        return (float) Math.pow(2.0, (note - 12) / 12.0);
    }
}
