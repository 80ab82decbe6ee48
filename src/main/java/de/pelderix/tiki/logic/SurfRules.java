package de.pelderix.tiki.logic;

/**
 * Numbers for drifting with the water and for being tipped off on impact.
 */
public final class SurfRules {
    private SurfRules() {}

    /** Push the water gives per tick at current scale 1. */
    public static final double WATER_MOTION = 0.014;
    public static final double WATER_FRICTION = 0.9;
    public static final double CURRENT_SCALE = 3.0;
    public static final double TIP_SPEED = 0.25;    // approach speed at which hitting a block tips the rider off

    /**
     * The steady drift speed for a current scale: the per-tick push divided
     * by the share friction takes away each tick.
     */
    public static double currentSpeed(double scale) {
        // Each tick the speed becomes v * 0.9 + push, which settles at push / 0.1. At scale 3 that
        // is 0.014 * 3 / 0.1 = 0.42.
        return WATER_MOTION * scale / (1.0 - WATER_FRICTION);
    }

    /**
     * Whether hitting a block at this speed tips the rider off.
     */
    public static boolean tipsOff(boolean hitBlock, double speed) {
        // A speed of exactly TIP_SPEED tips the rider.
        return hitBlock && speed >= TIP_SPEED;
    }
}
