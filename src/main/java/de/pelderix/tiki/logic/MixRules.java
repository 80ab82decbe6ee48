package de.pelderix.tiki.logic;

import java.util.ArrayList;
import java.util.List;

// Pure data — no Minecraft types below this line.

public final class MixRules {

    private MixRules() {}

    /**
     * Declaration order is the expected step order: stepsOutOfOrder compares ordinals, so
     * reordering changes scores.
     */
    public enum Step { POUR, DASH, ICE, METHOD, FLOAT, SEAL }

    public enum Method { BUILD, STIR, SHAKE, SWIZZLE }

    public enum Ice { NONE, CUBES, CRUSHED }

    public record Recipe(int[] parts, int dashes, Ice ice, Method method, boolean wantsFloat,
                         int minRum) {}

    /** @param canFill per pour, a bitmask of the recipe slots it may fill */
    public record Build(List<Integer> canFill,
            List<Step> steps, int dashes, Ice ice, Method method,
            boolean floated,
            boolean sealMatches, boolean sealed, boolean vesselMatches, int youngestRum) {}

    /**
     * Assigns each pour a recipe slot so that every slot gets at least one and the counts come
     * closest to the wanted parts — or null when it cannot be done.
     */
    public static int[] assign(List<Integer> canFill, int[] parts) {
        int total = canFill.size();
        int kinds = parts.length;
        // Fewer pours than slots can never give every slot one.
        if (total < kinds) return null;
        int[] current = new int[total];
        // A one-element array lets every recursion level lower the same best cost.
        int[] bestCost = { Integer.MAX_VALUE };
        return search(0, canFill, parts, new int[kinds], current, null, bestCost);
    }

    /**
     * Tries every slot allowed for every pour, up to kinds^pours leaves, and returns the best
     * complete assignment so far.
     */
    private static int[] search(int track, List<Integer> canFill, int[] parts,
            int[] given, int[] current, int[] best, int[] bestCost) {
        if (track == canFill.size()) {
            int cost = 0;
            for (int s = 0; s < parts.length; s++) {
                // A slot left with no pour disqualifies the whole assignment.
                if (given[s] == 0) return best;
                cost += Math.abs(given[s] - parts[s]);
            }
            // Strict comparison keeps the first assignment found on ties. Slots are tried low to
            // high, so ties favour lower slots on earlier pours.
            if (cost < bestCost[0]) {
                bestCost[0] = cost;
                // current is overwritten as the search goes on, so the winner must be copied.
                return current.clone();
            }
            return best;
        }
        int mask = canFill.get(track);
        for (int s = 0; s < parts.length; s++) {
            if ((mask & (1 << s)) == 0) continue;
            current[track] = s;
            given[s]++;
            best = search(track + 1, canFill, parts, given, current, best, bestCost);
            // Undo the count so "given" matches only the pours assigned so far.
            given[s]--;
        }
        return best;
    }

    /** Quality of a finished build against its recipe, 0 to 100. */
    public static int quality(Recipe recipe, Build build, int[] assignment) {
        int q = 100;
        q -= 8 * stepsOutOfOrder(build.steps);
        // Four or more inversions cost the full 16.
        q -= Math.min(16, 4 * inversions(assignment));
        int[] given = new int[recipe.parts.length];
        // Every assignment entry must be a valid slot index, or this throws.
        for (int pour : assignment) given[pour]++;
        int off = 0;
        for (int s = 0; s < given.length; s++) off += Math.abs(given[s] - recipe.parts[s]);
        q -= Math.min(30, 6 * off);
        if (build.method != recipe.method) q -= 15;
        if (recipe.ice != Ice.NONE && build.ice == Ice.NONE) q -= 10;
        if (build.method == Method.SHAKE && build.ice == Ice.NONE) q -= 10;
        if (!build.vesselMatches) q -= 10;
        if (!build.sealed) q -= 20;
        else if (!build.sealMatches) q -= 10;
        // A youngestRum of 0 skips the age check.
        if (recipe.minRum > 0 && build.youngestRum > 0 && build.youngestRum < recipe.minRum) q -= 10;
        q -= 5 * Math.abs(build.dashes - recipe.dashes);
        if (recipe.wantsFloat && !build.floated) q -= 15;
        return Math.max(0, Math.min(100, q));
    }

    /** Counts each kind of step that shows up after a later kind, once per kind. */
    public static int stepsOutOfOrder(List<Step> steps) {
        int outOfOrder = 0;
        int highest = -1;
        List<Step> noted = new ArrayList<>();
        for (Step step : steps) {
            // Example: POUR, ICE, POUR, DASH, POUR counts 2. The later POUR and the DASH are each
            // behind ICE, and the last POUR is already noted.
            if (step.ordinal() < highest && !noted.contains(step)) {
                outOfOrder++;
                noted.add(step);
            }
            highest = Math.max(highest, step.ordinal());
        }
        return outOfOrder;
    }

    /**
     * Counts pairs where an earlier pour went to a higher slot than a later one; quadratic in the
     * number of pours.
     */
    public static int inversions(int[] assignment) {
        int count = 0;
        for (int i = 0; i < assignment.length; i++)
            for (int j = i + 1; j < assignment.length; j++)
                if (assignment[i] > assignment[j]) count++;
        return count;
    }

    /** The house standard's quality: balance against PUNCH, step order, seal and shaking without ice. */
    public static int houseQuality(MixProfile mix, List<Step> steps, boolean sealed,
                                   Method method, Ice ice) {
        // Example: a balance of 0.7 costs 35 points.
        int q = 100 - (int) Math.round(50 * mix.balance(MixProfile.PUNCH));
        q -= 8 * stepsOutOfOrder(steps);
        if (!sealed) q -= 20;
        if (method == Method.SHAKE && ice == Ice.NONE) q -= 10;
        return Math.max(0, Math.min(85, q)); // house drinks top out at 85
    }

    /** A four-digit number derived from the pour ids: the same pours always give the same number. */
    public static int houseNumber(List<String> pourIds) {
        int h = 17;
        // Overflow wraps silently. String.hashCode is fixed by the Java spec, so the number is
        // stable across runs.
        for (String id : pourIds) h = h * 31 + id.hashCode();
        // floorMod keeps a negative hash in 0..8999, so the result is always 1000..9999.
        return 1000 + Math.floorMod(h, 9000);
    }

    /** Scales base from 0.5x at quality 0 to 1.5x at quality 100. */
    public static int duration(int base, int quality) {
        // Example: base 200 at quality 50 gives 200, and at quality 100 gives 300.
        return Math.round(base * (0.5f + quality / 100f));
    }
}
