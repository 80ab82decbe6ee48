package de.pelderix.tiki.logic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntBinaryOperator;

/**
 * Terrain geometry for an {@link IslandGroupLayout island group}: skirt sizing, deepest-floor
 * searches, per-island surfaces and the stamped heightmap {@link Model}.
 */
public final class IslandGroupTerrain {

    /** Largest plateau or group skirt, and the furthest ring offset probed by {@link #deepestFloor}. */
    public static final int SKIRT = 32;

    /** Extra blocks added to every skirt beyond its computed reach. */
    public static final int FLOOR_MARGIN = 3;

    /** Blocks of depth a plateau skirt covers per outward block. */
    public static final double PLATEAU_DROP = 0.8;

    /** Angular samples around each ring when searching for the deepest floor. */
    public static final int FLOOR_SAMPLES = 16;

    /** Spacing, in blocks, between the probed rings past the island radius. */
    public static final int FLOOR_RING_STEP = 4;

    /** Grid spacing, in blocks, of the interior samples in {@link #deepestLandFloor}. */
    public static final int LAND_SAMPLE_STEP = 4;

    private IslandGroupTerrain() {}

    // --- Skirt sizing ----------------------------------------------------------------------------

    /** Skirt width for a plateau island whose surrounding floor reaches down to {@code smallSeabedY}. */
    public static int plateauSkirt(int waterY, int smallSeabedY) {
        final int depth = Math.max(0, waterY - smallSeabedY);
        // Width is depth over the drop per block, plus one and the margin, capped at SKIRT.
        // Example: 10 blocks deep gives ceil(12.5)+1+3 = 17.
        return Math.min(SKIRT, (int) Math.ceil(depth / PLATEAU_DROP) + 1 + FLOOR_MARGIN);
    }

    /** Skirt width for a group island whose surrounding floor reaches down to {@code smallSeabedY}. */
    public static int groupSkirt(int waterY, int smallSeabedY) {
        final int depth = Math.max(0, waterY - smallSeabedY);
        return Math.min(SKIRT, (int) Math.ceil(IslandShape.seabedReach(depth)) + 1 + FLOOR_MARGIN);
    }

    /** Skirt width for a reef island whose surrounding floor reaches down to {@code deepFloorY}; at most 64. */
    public static int reefSkirt(int waterY, int deepFloorY) {
        // Depth is at least 1 here, unlike the other skirts, so a reef never gets zero reach from
        // its shape profile.
        final int depth = Math.max(1, waterY - deepFloorY);
        return Math.min(ReefProfile.SKIRT, (int) Math.ceil(ReefProfile.reach(depth)) + 1 + FLOOR_MARGIN);
    }

    /**
     * Deepest floor, capped at {@code waterY}, over a grid of samples inside {@code coreR} and
     * rings at {@code coreR / 2}, {@code coreR} and {@code coreR + margin}.
     */
    public static int deepestLandFloor(int cx, int cz, int waterY, int coreR, int margin, IntBinaryOperator floorAt) {
        int deep = Math.min(waterY, floorAt.applyAsInt(cx, cz));
        for (int dx = -coreR; dx <= coreR; dx += LAND_SAMPLE_STEP) {
            for (int dz = -coreR; dz <= coreR; dz += LAND_SAMPLE_STEP) {
                if (dx * dx + dz * dz <= coreR * coreR) {
                    deep = Math.min(deep, floorAt.applyAsInt(cx + dx, cz + dz));
                }
            }
        }
        for (int r : new int[]{coreR / 2, coreR, coreR + margin}) {
            for (int i = 0; i < FLOOR_SAMPLES; i++) {
                double ang = 2 * Math.PI * i / FLOOR_SAMPLES;
                deep = Math.min(deep, floorAt.applyAsInt(
                        cx + (int) Math.round(r * Math.cos(ang)),
                        cz + (int) Math.round(r * Math.sin(ang))));
            }
        }
        return deep;
    }

    /**
     * Deepest floor, capped at {@code waterY}, a reef island's skirt can reach. Rings are probed
     * outward from the core up to 64 blocks past it, stopping once a ring lies beyond the skirt
     * implied by the deepest floor found so far.
     */
    public static int deepestReefFloor(int cx, int cz, int waterY, int coreR, IntBinaryOperator floorAt) {
        int deep = Math.min(waterY, floorAt.applyAsInt(cx, cz));
        int reach = reefSkirt(waterY, deep);
        List<Integer> rings = new ArrayList<>(List.of(coreR / 2, coreR));
        // Rings run 4, 8, ... 64 blocks past the core, matching the 64-block reef skirt cap.
        for (int extra = FLOOR_RING_STEP; extra <= ReefProfile.SKIRT; extra += FLOOR_RING_STEP) {
            rings.add(coreR + extra);
        }
        for (int ring : rings) {
            // Each ring widens reach when it finds deeper floor, so the search stops only once the
            // next ring lies past the skirt the deepest floor so far would need.
            if (ring > coreR + reach) {
                break;
            }
            for (int i = 0; i < FLOOR_SAMPLES; i++) {
                double ang = 2 * Math.PI * i / FLOOR_SAMPLES;
                deep = Math.min(deep, floorAt.applyAsInt(
                        cx + (int) Math.round(ring * Math.cos(ang)),
                        cz + (int) Math.round(ring * Math.sin(ang))));
            }
            // Reach is recomputed after every ring because a deeper floor lengthens the skirt and
            // may admit further rings.
            reach = reefSkirt(waterY, deep);
        }
        return deep;
    }

    /**
     * Deepest floor, capped at {@code waterY}, a plateau or group island's skirt can reach. Rings
     * are probed outward up to {@link #SKIRT} blocks past the core, stopping once a ring lies beyond
     * the skirt implied by the deepest floor found so far.
     */
    public static int deepestFloor(int cx, int cz, int waterY, int coreR, IslandShape.Profile profile,
                                   IntBinaryOperator floorAt) {
        final boolean plateau = profile == IslandShape.Profile.PLATEAU;
        int deep = Math.min(waterY, floorAt.applyAsInt(cx, cz));
        int reach = plateau ? plateauSkirt(waterY, deep) : groupSkirt(waterY, deep);
        List<Integer> rings = new ArrayList<>(List.of(coreR / 2, coreR));
        // Rings stop at SKIRT, the cap on plateau and group skirts.
        for (int extra = FLOOR_RING_STEP; extra <= SKIRT; extra += FLOOR_RING_STEP) {
            rings.add(coreR + extra);
        }
        for (int ring : rings) {
            if (ring > coreR + reach) {
                break;
            }
            for (int i = 0; i < FLOOR_SAMPLES; i++) {
                double ang = 2 * Math.PI * i / FLOOR_SAMPLES;
                deep = Math.min(deep, floorAt.applyAsInt(
                        cx + (int) Math.round(ring * Math.cos(ang)),
                        cz + (int) Math.round(ring * Math.sin(ang))));
            }
            reach = plateau ? plateauSkirt(waterY, deep) : groupSkirt(waterY, deep);
        }
        return deep;
    }

    // --- Surface ---------------------------------------------------------------------------------

    /**
     * Surface y at offset {@code (dx,dz)} from an island centre: the island's own height inside its
     * outline, the skirt descent up to {@code skirt} blocks past it, and {@link Integer#MIN_VALUE}
     * beyond that.
     */
    public static int surface(IslandShape s, double dx, double dz, int skirt) {
        // Breach is how far the point lies outside the outline along its own angle; zero or less
        // means inside the island.
        final double breach = Math.sqrt(dx * dx + dz * dz) - s.radiusAtAngle(Math.atan2(dz, dx));
        if (breach <= 0) {
            return s.heightAt(dx, dz);
        }
        if (breach > skirt) {
            return Integer.MIN_VALUE;
        }
        return s.seaLevel() - (int) s.skirtDepth(dx, dz, breach);
    }

    // --- Planning ---------------------------------------------------------------------------------

    /** A group member with its shape, skirt width and deepest reachable floor. */
    public record Built(IslandGroupLayout.Island island, IslandShape shape, int skirt, int deepestFloor) {}

    /** Builds every member's shape, reef floor and reef skirt. */
    public static List<Built> members(List<IslandGroupLayout.Island> islands, IslandGroupLayout.Settings s,
                                      int waterY, IntBinaryOperator groundAt) {
        final List<Built> out = new ArrayList<>();
        for (IslandGroupLayout.Island cfg : islands) {
            final IslandShape shape = cfg.shape(s, waterY);
            final int deep = deepestReefFloor(cfg.dx(), cfg.dz(), waterY, shape.actualMaxRadius(), groundAt);
            out.add(new Built(cfg, shape, reefSkirt(waterY, deep), deep));
        }
        return out;
    }

    /** The group's seabed from every member's shape, skirt and deepest floor, plus the straits. */
    public static GroupSeabed seabed(List<Built> built, int waterY, List<IslandLinks.Strait> straits) {
        return new GroupSeabed(waterY, built.stream()
                .map(b -> new GroupSeabed.Member(b.island().dx(), b.island().dz(), b.shape(), b.skirt(), b.deepestFloor()))
                .toList(), straits);
    }

    // --- Heightmap -------------------------------------------------------------------------------

    /**
     * Stamps the group onto a square grid of half-width {@code rim}: starts from {@code floorAt},
     * writes each island's dry surface (and marks its owner), and raises underwater skirt columns
     * to the group seabed where that is higher.
     */
    public static Model build(List<IslandGroupLayout.Island> islands, IslandGroupLayout.Settings s,
                              int waterY, int rim, IntBinaryOperator floorAt,
                              List<IslandLinks.Strait> straits) {
        final int w = 2 * rim + 1;
        final int[] top = new int[w * w];
        final byte[] owner = new byte[w * w];
        for (int cz = -rim; cz <= rim; cz++) {
            for (int cx = -rim; cx <= rim; cx++) {
                top[(cz + rim) * w + cx + rim] = floorAt.applyAsInt(cx, cz);
                // -1 marks a column owned by no island.
                owner[(cz + rim) * w + cx + rim] = -1;
            }
        }
        final List<Built> bs = members(islands, s, waterY, floorAt);
        final GroupSeabed shelf = seabed(bs, waterY, straits);
        for (int id = 0; id < bs.size(); id++) {
            final Built b = bs.get(id);
            final IslandGroupLayout.Island cfg = b.island();
            // The extra block after rounding up keeps the scan box covering every column the skirt
            // can touch.
            final int reachR = (int) Math.ceil(b.shape().actualMaxRadius() + b.skirt()) + 1;
            for (int cz = Math.max(-rim, cfg.dz() - reachR); cz <= Math.min(rim, cfg.dz() + reachR); cz++) {
                for (int cx = Math.max(-rim, cfg.dx() - reachR); cx <= Math.min(rim, cfg.dx() + reachR); cx++) {
                    final int surf = surface(b.shape(), cx - cfg.dx(), cz - cfg.dz(), b.skirt());
                    if (surf == Integer.MIN_VALUE) {
                        continue;
                    }
                    final int i = (cz + rim) * w + cx + rim;
                    // Dry surface always overwrites the floor and claims ownership; a later island
                    // overwrites an earlier one where both are dry.
                    if (surf >= waterY) {
                        top[i] = surf;
                        owner[i] = (byte) id;
                    } else {
                        // Underwater skirt: raise the floor to the group seabed where that is higher.
                        final int t = shelf.topAt(cx, cz);
                        // Underwater skirt never lowers the existing floor, only raises it to the
                        // group seabed.
                        if (t > top[i]) {
                            top[i] = t;
                        }
                    }
                }
            }
        }
        // The member list is copied so the model's list cannot be changed through it.
        return new Model(rim, waterY, top, owner, List.copyOf(bs), shelf);
    }

    /**
     * The stamped floor for a whole group on a square grid centred on the group (row = z,
     * column = x). {@code owner} holds the island index of each dry island column, or -1.
     * {@link #topAt} reports {@link Integer#MIN_VALUE} outside the grid.
     */
    public record Model(int half, int waterY, int[] top, byte[] owner, List<Built> islands,
                        GroupSeabed seabed) {

        public int size() {
            return 2 * half + 1;
        }

        public int topAt(int cx, int cz) {
            if (Math.abs(cx) > half || Math.abs(cz) > half) {
                return Integer.MIN_VALUE;
            }
            return top[(cz + half) * size() + cx + half];
        }

        public int depthAt(int cx, int cz) {
            return Math.max(0, waterY - topAt(cx, cz));
        }

        public boolean wadeable(int cx, int cz) {
            return depthAt(cx, cz) <= 1;
        }

        /**
         * Id of the walkable component each island's own columns belong to, or {@code -1} for an
         * island with no owned column. Components spread through columns at most one block below
         * water whose neighbours differ in height by at most one block.
         */
        public int[] walkComponents() {
            final int w = size();
            final int[] comp = new int[w * w];
            Arrays.fill(comp, -1);
            int next = 0;
            final int[] queue = new int[w * w];
            for (int seed = 0; seed < comp.length; seed++) {
                // Only owned (dry island) columns start a search; columns reached from them may be
                // shallow skirt or strait columns of any owner.
                if (comp[seed] >= 0 || owner[seed] < 0) {
                    continue;
                }
                int head = 0;
                int tail = 0;
                queue[tail++] = seed;
                comp[seed] = next;
                while (head < tail) {
                    final int j = queue[head++];
                    final int x = j % w;
                    final int z = j / w;
                    for (int d = 0; d < 4; d++) {
                        final int nx = x + (d == 0 ? 1 : d == 1 ? -1 : 0);
                        final int nz = z + (d == 2 ? 1 : d == 3 ? -1 : 0);
                        if (nx < 0 || nz < 0 || nx >= w || nz >= w) {
                            continue;
                        }
                        final int k = nz * w + nx;
                        // A neighbour joins only if it is at most one block below water and within
                        // one block of the column it is reached from, so a step of two or a deeper
                        // column ends the component.
                        if (comp[k] >= 0 || waterY - top[k] > 1 || Math.abs(top[k] - top[j]) > 1) {
                            continue;
                        }
                        comp[k] = next;
                        queue[tail++] = k;
                    }
                }
                next++;
            }
            final int[] out = new int[islands.size()];
            Arrays.fill(out, -1);
            // An island whose columns fall into several components reports the one of its
            // lowest-index column, since only the first hit is kept.
            for (int i = 0; i < comp.length; i++) {
                if (owner[i] >= 0 && out[owner[i]] < 0) {
                    out[owner[i]] = comp[i];
                }
            }
            return out;
        }

        /**
         * Sizes of enclosed basins: connected areas at least two blocks below water that are not
         * connected to such a column on the grid border.
         */
        public List<Integer> pits() {
            final int w = size();
            final boolean[] seen = new boolean[w * w];
            final int[] queue = new int[w * w];
            int head = 0;
            int tail = 0;

            // Seed with border columns at least two blocks below water.
            for (int i = 0; i < w * w; i++) {
                final int x = i % w;
                final int z = i / w;
                // Border seeds make any deep area that touches the grid edge count as open sea
                // rather than a pit.
                if ((x == 0 || z == 0 || x == w - 1 || z == w - 1) && waterY - top[i] >= 2) {
                    seen[i] = true;
                    queue[tail++] = i;
                }
            }

            // Flood-fill connected basins out from the border, then measure the rest.
            final List<Integer> out = new ArrayList<>();
            // The shared queue runs twice: the first pass drains the border fill so every basin
            // open to the edge is marked seen, then each remaining deep column starts its own fill
            // and its size is tail minus start; the second pass only exits.
            for (int patch = 0; patch < 2; patch++) {
                while (head < tail) {
                    final int j = queue[head++];
                    final int x = j % w;
                    final int z = j / w;
                    for (int d = 0; d < 4; d++) {
                        final int nx = x + (d == 0 ? 1 : d == 1 ? -1 : 0);
                        final int nz = z + (d == 2 ? 1 : d == 3 ? -1 : 0);
                        if (nx < 0 || nz < 0 || nx >= w || nz >= w) {
                            continue;
                        }
                        final int k = nz * w + nx;
                        if (!seen[k] && waterY - top[k] >= 2) {
                            seen[k] = true;
                            queue[tail++] = k;
                        }
                    }
                }
                if (patch == 1) {
                    break;
                }
                for (int i = 0; i < w * w; i++) {
                    if (seen[i] || waterY - top[i] < 2) {
                        continue;
                    }
                    final int start = tail;
                    seen[i] = true;
                    queue[tail++] = i;
                    while (head < tail) {
                        final int j = queue[head++];
                        final int x = j % w;
                        final int z = j / w;
                        for (int d = 0; d < 4; d++) {
                            final int nx = x + (d == 0 ? 1 : d == 1 ? -1 : 0);
                            final int nz = z + (d == 2 ? 1 : d == 3 ? -1 : 0);
                            if (nx < 0 || nz < 0 || nx >= w || nz >= w) {
                                continue;
                            }
                            final int k = nz * w + nx;
                            if (!seen[k] && waterY - top[k] >= 2) {
                                seen[k] = true;
                                queue[tail++] = k;
                            }
                        }
                    }
                    // Size is the number of columns the fill added, because the queue indices only
                    // grow.
                    out.add(tail - start);
                }
            }
            return out;
        }

        /**
         * Largest height difference between two neighbouring columns that are both below
         * {@code waterY} and no more than {@code maxDepth} below it.
         */
        public int maxUnderwaterStep(int maxDepth) {
            final int w = size();
            int worst = 0;
            final int floor = waterY - maxDepth;
            for (int cz = 0; cz < w; cz++) {
                for (int cx = 0; cx < w; cx++) {
                    final int i = cz * w + cx;
                    // Both ends of a pair must be underwater and no deeper than maxDepth; dry or
                    // deeper columns are skipped entirely. Each pair is checked once, via the
                    // right and lower neighbours.
                    if (top[i] >= waterY || top[i] < floor) {
                        continue;
                    }
                    if (cx + 1 < w && top[i + 1] < waterY && top[i + 1] >= floor) {
                        worst = Math.max(worst, Math.abs(top[i] - top[i + 1]));
                    }
                    if (cz + 1 < w && top[i + w] < waterY && top[i + w] >= floor) {
                        worst = Math.max(worst, Math.abs(top[i] - top[i + w]));
                    }
                }
            }
            return worst;
        }
    }
}
