package de.pelderix.tiki.logic;

import java.util.List;

// Pure data — no Minecraft types below this line.

public record MixProfile(
        int sour, int sweet, int strong, int weak, int spice, int magic, int vicious,
        int colour,                  // RGB24, blended part for part
        int density,                 // rounded mean
        boolean flammable) {

    /** The house standard's blend parts: sour sweet strong weak. */
    public static final int[] PUNCH = {1, 2, 3, 4};

    /**
     * White matches what blend returns for no colours, so an empty sum and a blend of nothing
     * agree.
     */
    public static final MixProfile EMPTY =
            new MixProfile(0, 0, 0, 0, 0, 0, 0, 0xffffff, 0, false);

    /** Component-wise sum; colour blends part for part; density is the rounded mean; flammable is an or. */
    public static MixProfile sum(List<MixProfile> parts) {
        // Without this return the density mean below would divide by zero.
        if (parts.isEmpty()) return EMPTY;
        int s = 0, sw = 0, st = 0, w = 0, sp = 0, ma = 0, v = 0, density = 0;
        boolean flammable = false;
        for (MixProfile p : parts) {
            s += p.sour; sw += p.sweet; st += p.strong; w += p.weak;
            sp += p.spice; ma += p.magic; v += p.vicious;
            density += p.density; flammable |= p.flammable;
        }
        int[] colours = parts.stream().mapToInt(MixProfile::colour).toArray();
        // Density example: parts of density 1 and 2 average 1.5, which rounds to 2.
        return new MixProfile(s, sw, st, w, sp, ma, v,
                blend(colours), Math.round(density / (float) parts.size()), flammable);
    }

    /** Averages each channel with truncating division; white when there is nothing to blend. */
    public static int blend(int[] colours) {
        if (colours.length == 0) return 0xffffff;
        // Each channel adds at most 255 per colour, and long sums cannot overflow even for very
        // long arrays.
        long r = 0, g = 0, b = 0;
        for (int c : colours) {
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
        }
        final int n = colours.length;
        // Bits above the low 24 are masked off. Example: 0xff0000 and 0x0000ff give 127 red and
        // 127 blue, which is 0x7f007f.
        return ((int) (r / n) << 16) | ((int) (g / n) << 8) | (int) (b / n);
    }

    /**
     * How far the mix sits from a ratio, both normalised over the four axes: half the summed
     * difference between the ratios it has and the ratios it wants. 0 is dead on, 1 is the
     * opposite corner; an empty mix or target counts as fully off.
     */
    public double balance(int[] target) {
        int[] have = {sour, sweet, strong, weak};
        int havePart = sour + sweet + strong + weak;
        int want = 0;
        for (int t : target) want += t;
        // Only target[0..3] are compared below, so a target shorter than four throws, while "want"
        // still sums every entry.
        if (havePart == 0 || want == 0) return 1;
        double difference = 0;
        for (int i = 0; i < 4; i++)
            difference += Math.abs(have[i] / (double) havePart - target[i] / (double) want);
        // Example: a mix of 1,1,0,0 against PUNCH has ratios .5,.5,0,0 against .1,.2,.3,.4. The
        // differences sum to 1.4, giving 0.7.
        return difference / 2;
    }

    /** Tint by sour total: none, a little (up to 2), or more. */
    public static int tideColour(int sourTotal) {
        if (sourTotal <= 0) return 0x3c5bd8;
        if (sourTotal <= 2) return 0x7a5cd6;
        return 0xd65c9e;
    }

    /**
     * Three colours bottom to top. When built with the pours in non-increasing second-value
     * order, the body splits into two halves; otherwise it is one blend. The last entry is the
     * float blend if there is one, else the upper body colour.
     *
     * @param pours  in pour order, each {colour, sourTotal}
     * @param floats colours
     */
    public static int[] layers(List<int[]> pours, List<Integer> floats, boolean built) {
        int float_ = floats.isEmpty() ? -1 : blend(floats.stream().mapToInt(Integer::intValue).toArray());
        boolean inverse = built && pours.size() > 1;
        // A single pour never splits. With several, each pour's sour total must be no higher than
        // the one before.
        for (int i = 1; inverse && i < pours.size(); i++)
            inverse = pours.get(i)[1] <= pours.get(i - 1)[1];
        int[] body;
        // With no pours the body is the float blend, or white when there are no floats.
        if (pours.isEmpty()) body = new int[] { float_ < 0 ? 0xffffff : float_ };
        else if (inverse) {
            // Example: three pours split 2 below and 1 above.
            int cut = (pours.size() + 1) / 2; // the first half takes the extra pour when odd
            body = new int[] {
                    blend(pours.subList(0, cut).stream().mapToInt(p -> p[0]).toArray()),
                    blend(pours.subList(cut, pours.size()).stream().mapToInt(p -> p[0]).toArray()) };
        } else body = new int[] { blend(pours.stream().mapToInt(p -> p[0]).toArray()) };
        int bottom = body[0];
        int top = body.length > 1 ? body[1] : body[0];
        // -1 works as the "no float" marker because blend never returns a negative value.
        return new int[] { bottom, top, float_ < 0 ? top : float_ };
    }

    /** An item beats a non-item; between two of the same kind the second wins at equal or higher priority. */
    public static boolean secondWins(boolean firstIsItem, int firstPriority, boolean secondIsItem, int secondPriority) {
        // Example: item at priority 5 against item at priority 5 means the second wins; a non-item
        // second always loses to an item first.
        if (firstIsItem != secondIsItem) return secondIsItem;
        return secondPriority >= firstPriority;
    }
}
