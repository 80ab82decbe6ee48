package de.pelderix.tiki.logic;

/**
 * The tuning of the canoe, with no Minecraft types, so it can be pinned by plain tests.
 */
public final class CanoeRules {
    private CanoeRules() {
    }

    /**
     * Extra thrust while the canoe is paddled forward on water.
     */
    public static final double BONUS = 0.0050;

    /**
     * Thrust applied each tick while paddling.
     */
    public static final double THRUST = 0.04;

    /** The water friction: the fraction of speed kept each tick. */
    public static final double WATER_FRICTION = 0.9;

    /**
     * The extra thrust this tick, which only paddling forward on water gets.
     */
    public static double bonus(boolean forward, boolean onWater) {
        // Backward paddling or paddling off water gets no bonus.
        return forward && onWater ? CanoeRules.BONUS : 0;
    }

    /**
     * The speed where a tick's gain from thrust and bonus equals the loss friction takes.
     */
    public static double topSpeed(double thrust, double bonus, double friction) {
        // Fixed point of v = friction * (v + bonus) + thrust, solved for v; with 0.04, 0.005 and
        // 0.9 this gives (0.0045 + 0.04) / 0.1 = 0.445. Friction must be below 1.
        return (friction * bonus + thrust) / (1 - friction);
    }
}
