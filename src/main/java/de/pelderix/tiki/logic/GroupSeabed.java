package de.pelderix.tiki.logic;

import java.util.Arrays;
import java.util.List;

/**
 * Seabed height for a group of islands: each island's reef depth is blended smoothly, then
 * deepened along straits.
 */
public final class GroupSeabed {
    /**
     * How smooth the union comes out where islands' floors meet.
     */
    public static final double UNION_K = 2.4;

    private final int waterY;
    private final List<Member> members;
    private final List<IslandLinks.Strait> straits;

    /** Reef positions bounding the crest zone. */
    static final double CREST_IN = 1.5;
    static final double CREST_OUT = 2.5;

    /**
     * What the seabed needs to know about an island: its centre, its shape, how far out its
     * skirt reaches, and the floor height at the skirt's edge.
     */
    public record Member(int cx, int cz, IslandShape shape, int skirt, int edgeFloorY) {
        /**
         * How far past the coast a spot lies, measured against the shape's radius at that
         * angle: zero or below means the spot is on the island.
         */
        public double past(double x, double z) {
            double dx = x - cx;
            double dz = z - cz;
            return Math.sqrt(dx * dx + dz * dz) - shape.radiusAtAngle(Math.atan2(dz, dx));
        }
    }

    /**
     * An island as specified: its centre, seed, dimensions and profile.
     */
    public record Spec(int cx, int cz, long seed, int radius, int peak, IslandShape.Profile profile,
                       int beach, int shoulder, int skirt, int edgeFloorY) {
        /** The shape this spec builds; islets always get a shoulder of 1. */
        public IslandShape shape(int waterY) {
            // A HILL profile keeps its spec's shoulder; any other profile is built as an ISLET
            // with shoulder 1.
            return profile == IslandShape.Profile.HILL
                    ? new IslandShape(seed, radius, radius, beach, waterY, peak, IslandShape.Profile.HILL, shoulder)
                    : new IslandShape(seed, radius, radius, beach, waterY, peak, IslandShape.Profile.ISLET, 1);
        }
    }

    /** Builds the group a set of specs describes. */
    public static GroupSeabed of(int waterY, List<Spec> specs, List<IslandLinks.Strait> straits) {
        return new GroupSeabed(waterY,
                specs.stream().map(p -> new Member(p.cx(), p.cz(), p.shape(waterY), p.skirt(),
                        p.edgeFloorY())).toList(),
                straits);
    }

    public GroupSeabed(int waterY, List<Member> members, List<IslandLinks.Strait> straits) {
        this.waterY = waterY;
        this.members = List.copyOf(members);
        this.straits = List.copyOf(straits);
    }

    public int waterY() {
        return waterY;
    }

    /** A seed mixed from all members' shape seeds. */
    public long seed() {
        // The result depends only on the set of member seeds, not their order, because addition
        // commutes; overflow simply wraps.
        long h = 0x2545F4914F6CDD1DL;
        for (Member m : members) {
            h += m.shape().seed() * 0x9E3779B97F4A7C15L;
        }
        return h;
    }

    public List<Member> members() {
        return members;
    }

    /** The straits between members. */
    public List<IslandLinks.Strait> straits() {
        return straits;
    }

    /**
     * One island's floor depth below the waterline at a spot, or NaN past its skirt.
     */
    double depth(int k, double x, double z, double past) {
        Member m = members.get(k);
        // A spot past this member's skirt gets NaN, so probe leaves this member out.
        if (past > m.skirt()) {
            return Double.NaN;
        }
        // the edge floor's drop below the waterline, at least one block
        double floor = Math.max(1, waterY - m.edgeFloorY());
        double d = ReefProfile.depth(m.shape(), x - m.cx(), z - m.cz(), past, floor);
        // slope towards the edge floor across the skirt
        return Math.max(d, floor - IslandShape.SKIRT_EDGE_SLOPE * (m.skirt() - past));
    }

    /**
     * The highest strait flat top over a spot, MIN_VALUE where no strait reaches.
     */
    public int flatTop(int x, int z) {
        int flat = Integer.MIN_VALUE;
        for (IslandLinks.Strait s : straits) {
            // Starts from MIN_VALUE, so when no strait reports a top, the result stays MIN_VALUE.
            flat = Math.max(flat, s.flatTop(x, z, waterY));
        }
        return flat;
    }

    /** The seabed top at a spot, MIN_VALUE on land or where nothing reaches. */
    public int topAt(int x, int z) {
        Probe p = probe(x, z);
        return p == null ? Integer.MIN_VALUE : p.top();
    }

    /** Which part of an island's reef a column lies in. */
    public enum Zone { FLAT, CREST, WALL, APRON }

    public record Probe(int top, int island, Zone zone, double floorDepth, boolean onFlat, boolean inChannel) {
    }

    /** null on land, or where neither a member's skirt nor a strait reaches. */
    public Probe probe(int x, int z) {
        // The arrays are filled only up to count, which holds the members whose skirt reaches this
        // spot.
        double[] d = new double[members.size()];
        int[] who = new int[members.size()];
        double[] pasts = new double[members.size()];
        int count = 0;
        double nearest = Double.MAX_VALUE;
        for (int k = 0; k < members.size(); k++) {
            double past = members.get(k).past(x, z);
            // Being on any member's land ends the probe at once with null.
            if (past <= 0.0) {
                return null;
            }
            nearest = Math.min(nearest, past);
            double v = depth(k, x, z, past);
            if (!Double.isNaN(v)) {
                pasts[count] = past;
                who[count] = k;
                d[count++] = v;
            }
        }
        int flat = flatTop(x, z);
        if (count == 0) {
            // With no skirt reaching the spot, only a strait can give a floor: its flat top, owned
            // by no island (-1).
            return flat == Integer.MIN_VALUE ? null
                    : new Probe(flat, -1, Zone.FLAT, 0.0, true, false); // past every skirt, inside a strait
        }
        // who owns the spot: smallest depth, ties to the lowest index
        int best = 0;
        for (int i = 1; i < count; i++) {
            if (d[i] < d[best] || (d[i] == d[best] && who[i] < who[best])) {
                best = i;
            }
        }
        // the floor is a smooth minimum over every island's depth, taken in ascending order
        double[] sorted = Arrays.copyOf(d, count);
        Arrays.sort(sorted);
        double acc = sorted[0];
        for (int i = 1; i < count; i++) {
            // This is a polynomial smooth minimum: within UNION_K of each other, two depths blend
            // below the smaller one by up to UNION_K / 4 = 0.6; further apart, the smaller depth
            // is kept as is.
            double h = Math.max(UNION_K - Math.abs(acc - sorted[i]), 0) / UNION_K;
            acc = Math.min(acc, sorted[i]) - h * h * UNION_K / 4.0;
        }
        // straits deepen the floor, limited by the distance to the nearest coast
        double cut = 0.0;
        for (IslandLinks.Strait s : straits) {
            // A channel is cut no deeper than 1 + 0.8 times the distance to the nearest coast, so
            // it shallows close to shore.
            cut = Math.max(cut, Math.min(s.channelDepth(x, z), 1.0 + IslandLinks.CHANNEL_SHORE * nearest));
        }
        // A cut counts as a channel only if it deepened the floor and is at least 2 blocks deep.
        boolean channel = cut > acc && cut >= 2.0; // a visible trench
        acc = Math.max(acc, cut);
        // at least one block below water, and never below a strait's flat top
        int top = Math.max(waterY - (int) Math.max(1, acc), flat);
        // the zone from the owning island's reef position
        Member m = members.get(who[best]);
        double floor = Math.max(1, waterY - m.edgeFloorY());
        double t = ReefProfile.position(m.shape(), x - m.cx(), z - m.cz(), pasts[best]);
        // Zones follow the reef position: up to -1.5 is FLAT, up to 2.5 is CREST, up to
        // wallRun(floor) is WALL, and anything beyond is APRON.
        Zone zone = t <= -CREST_IN ? Zone.FLAT
                : t <= CREST_OUT ? Zone.CREST
                        : t <= ReefProfile.wallRun(floor) ? Zone.WALL : Zone.APRON;
        return new Probe(top, who[best], zone, floor, flat != Integer.MIN_VALUE && flat >= top, channel);
    }
}
