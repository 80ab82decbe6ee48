package de.pelderix.tiki.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.SplittableRandom;

// Pure data — no Minecraft types below this line.

public final class OrderRules {

    public static final int MIN_COUNT = 1;
    public static final int MAX_COUNT = 4;
    public static final int MIN_QUALITY = 50;
    public static final int MAX_QUALITY = 90;
    public static final int QUALITY_STEP = 5;

    /** XP for one drink at quality 100. */
    public static final int XP_PER_DRINK = 5;

    private OrderRules() {}

    public record Order(int drink, int count, int minQuality) {}

    /**
     * Rolls the standing orders: drinks are drawn without repeats until the pool is used up,
     * each with a random count and minimum quality.
     *
     * @param orders standing orders to roll
     */
    public static List<Order> roll(long seed, int poolSize, int orders) {
        List<Order> out = new ArrayList<>();
        // Returns an empty list rather than drawing from nothing.
        if (poolSize <= 0 || orders <= 0) return out;
        SplittableRandom random = new SplittableRandom(seed);
        List<Integer> left = new ArrayList<>();
        for (int i = 0; i < orders; i++) {
            // Refilling only once the pool is empty means a drink repeats only after every drink
            // has been drawn.
            if (left.isEmpty())
                for (int d = 0; d < poolSize; d++) left.add(d);
            int drink = left.remove(random.nextInt(left.size()));
            // Count is 1 to 4.
            int count = MIN_COUNT + random.nextInt(MAX_COUNT - MIN_COUNT + 1);
            // Nine possible minimums: 50, 55, …, 90.
            int quality = MIN_QUALITY
                    + QUALITY_STEP * random.nextInt((MAX_QUALITY - MIN_QUALITY) / QUALITY_STEP + 1);
            out.add(new Order(drink, count, quality));
        }
        return out;
    }

    /** Mixes day and position into one seed (SplitMix64 finaliser). */
    public static long seed(long day, long pos) {
        // * binds tighter than ^, so the day is multiplied before pos is mixed in.
        long z = day * 0x9E3779B97F4A7C15L ^ pos;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /**
     * Pay for a fill: the price scaled by the summed qualities (100 is one full-price drink) and
     * by scale, never below zero.
     *
     * @param qualitySum the fills' qualities, summed
     */
    public static long pay(int price, int qualitySum, double scale) {
        // Example: price 10 with qualities summing to 150 at scale 1 pays 15.
        return Math.max(0L, Math.round(price * (qualitySum / 100d) * scale));
    }

    /** XP for the summed qualities of a fill. */
    public static int xp(int qualitySum) {
        // Example: a quality sum of 150 gives 7.5, which rounds to 8.
        return Math.max(0, Math.round(XP_PER_DRINK * qualitySum / 100f));
    }

    /** The in-game day from the day time; floor division keeps negative times on earlier days. */
    public static long minecraftDay(long dayTime) {
        // A day is 24000 ticks, so a time of -1 falls on day -1.
        return Math.floorDiv(dayTime, 24000L);
    }

    /** The real-world day number at a zone offset, with each day starting resetMinutes after midnight. */
    public static long decreeDay(long epochMillis, int offsetSeconds, int resetMinutes) {
        // Subtracting the reset moves times before the reset into the previous day. With
        // resetMinutes 360, 05:59 local still counts as yesterday.
        long local = epochMillis + offsetSeconds * 1000L - resetMinutes * 60_000L;
        return Math.floorDiv(local, 86_400_000L);
    }
}
