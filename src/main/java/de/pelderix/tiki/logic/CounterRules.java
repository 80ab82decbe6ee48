package de.pelderix.tiki.logic;

import java.util.function.IntUnaryOperator;

/**
 * How a bar counter joins its neighbours into corners, as pure rules on directions given as
 * quarter turns. Nothing here knows there are blocks.
 */
public final class CounterRules {
    private CounterRules() {
    }

    /** The ways a counter can lie. */
    public enum Shape { STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT }

    /** What the neighbour lookup returns for a side with no counter. */
    public static final int NONE = -1;

    /** The direction opposite {@code d}, in quarter turns. */
    public static int opposite(int d) {
        // Directions are 0..3; masking with & 3 wraps them, so 3 + 2 becomes 1.
        return (d + 2) & 3;
    }

    /** The direction a quarter turn counter-clockwise from {@code d}. */
    public static int counterClockwise(int d) {
        // Adding 3 is the same as subtracting 1 modulo 4, which keeps the result non-negative.
        return (d + 3) & 3;
    }

    private static boolean sameAxis(int a, int b) {
        // Even differences (0 or 2) mean the two directions lie on the same axis.
        return ((a - b) & 1) == 0;
    }

    /**
     * The shape of a counter facing {@code facing}. {@code opening} gives the facing of the
     * counter on a side, or {@link #NONE} where there is none.
     */
    public static Shape shape(int facing, IntUnaryOperator opening) {
        // outer corner: the counter in front turns across
        int side = opening.applyAsInt(facing);
        // A perpendicular counter in front makes an outer corner, unless the opposite side holds
        // one facing this way, which would make it a straight run.
        if (side != NONE && !sameAxis(side, facing)
                && opening.applyAsInt(opposite(side)) != facing) {
            return side == counterClockwise(facing) ? Shape.OUTER_LEFT : Shape.OUTER_RIGHT;
        }
        // inner corner: the counter behind turns across
        side = opening.applyAsInt(opposite(facing));
        // The inner corner is checked only after the outer one, so the outer corner wins when both
        // match.
        if (side != NONE && !sameAxis(side, facing)
                && opening.applyAsInt(side) != facing) {
            return side == counterClockwise(facing) ? Shape.INNER_LEFT : Shape.INNER_RIGHT;
        }
        return Shape.STRAIGHT;
    }

    /**
     * The model's rotation in degrees: it turns with the facing, and left corners a further
     * quarter turn back.
     */
    public static int yRotation(int facing, Shape shape) {
        // Facing 3 maps to 0 degrees; for example, facing 0 gives 1 quarter turn, which is 90
        // degrees.
        int quarters = Math.floorMod(facing - 3, 4);
        // floorMod keeps the result within 0..359, so 0 - 90 becomes 270.
        return (shape == Shape.INNER_LEFT || shape == Shape.OUTER_LEFT)
                ? Math.floorMod(quarters * 90 - 90, 360) : quarters * 90;
    }
}
