package de.pelderix.tiki.logic;

/** Footprint discs around islands and a chunk-column index of placed structure
 *  boxes, for answering whether anything is already present at a location. */
public final class IslandFootprint {

    /** Blocks added to an island's radius for its footprint disc. */
    public static final int MARGIN = 4;
    public static final int BIOME_STEP = 32;

    private IslandFootprint() {}

    /** Sample positions on a {@code step} grid covering the box grown by
     *  {@code reach} on every side; the far edge of each axis is always included. */
    public static java.util.List<int[]> samplesAround(int minX, int minZ, int maxX, int maxZ, int reach, int step) {
        java.util.List<int[]> out = new java.util.ArrayList<>();
        for (int x : axis(minX - reach, maxX + reach, step)) {
            for (int z : axis(minZ - reach, maxZ + reach, step)) {
                out.add(new int[] {x, z});
            }
        }
        return out;
    }

    private static java.util.List<Integer> axis(int from, int to, int step) {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        // With a span of 10 and step 4 this yields from, from+4, from+8, then the far edge
        // from+10.
        for (int v = from; v < to; v += step) {
            out.add(v);
        }
        // The far edge is added even when it equals the last stepped value, so a span that is an
        // exact multiple of the step yields one duplicate sample.
        out.add(to); // include the far edge so nothing beyond it is uncovered
        return out;
    }

    /** Inclusive block box. */
    public record Box(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        public boolean intersects(Box o) {
            return minX <= o.maxX && maxX >= o.minX
                && minY <= o.maxY && maxY >= o.minY
                && minZ <= o.maxZ && maxZ >= o.minZ;
        }
    }

    /** Horizontal disc an island reserves, from minY upwards. */
    public record Disc(int x, int z, int radius, int minY) {
        public static Disc of(int x, int z, int islandRadius, int minY) {
            return new Disc(x, z, islandRadius + MARGIN, minY);
        }

        /** Whether the box reaches minY and its nearest horizontal point lies within the radius. */
        public boolean intersects(Box b) {
            // A disc reaches infinitely upward from minY, so only the box's top is compared.
            if (b.maxY < minY) {
                return false;
            }
            // Distance from the centre to the nearest box point per axis; it is 0 when the centre
            // lies inside the box's span.
            long dx = Math.max(b.minX - x, Math.max(0, x - b.maxX));
            long dz = Math.max(b.minZ - z, Math.max(0, z - b.maxZ));
            // Longs keep the squared sums from overflowing for large coordinates or radii.
            return dx * dx + dz * dz <= (long) radius * radius;
        }

        /** The chunk columns, as int[]{cx, cz}, whose 16×16 block area the disc
         *  actually intersects. */
        public java.util.List<int[]> chunkColumns() {
            java.util.List<int[]> out = new java.util.ArrayList<>();
            // An arithmetic shift floors, so negative block coordinates land in the correct chunk,
            // e.g. -1 maps to chunk -1.
            for (int cx = (x - radius) >> 4; cx <= (x + radius) >> 4; cx++) {
                for (int cz = (z - radius) >> 4; cz <= (z + radius) >> 4; cz++) {
                    // The column box is one block thick at minY, so the height test always passes
                    // and only the horizontal overlap decides.
                    Box col = new Box(cx << 4, minY, cz << 4,
                        (cx << 4) + 15, minY, (cz << 4) + 15);
                    if (intersects(col)) {
                        out.add(new int[] {cx, cz});
                    }
                }
            }
            return out;
        }
    }

    /** Thread-safe, add-only set of discs bucketed per chunk column, so
     *  {@link #anyIn} only tests the discs in the chunks the box covers. */
    public static final class DiscIndex {
        /** key packed like {@link Index}. */
        private final java.util.concurrent.ConcurrentHashMap<Long, java.util.concurrent.CopyOnWriteArrayList<Disc>> columns
            = new java.util.concurrent.ConcurrentHashMap<>();

        /** Register a disc in every chunk column it reaches. */
        public void add(Disc d) {
            for (int[] c : d.chunkColumns()) {
                // CopyOnWriteArrayList lets anyIn iterate without a lock while other threads add
                // discs.
                columns.computeIfAbsent(Index.key(c[0], c[1]),
                    k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(d);
            }
        }

        /** Whether any recorded disc intersects the box. */
        public boolean anyIn(Box b) {
            // Only columns the box covers are searched; a disc reaching them was registered there
            // by add.
            for (int cx = b.minX >> 4; cx <= b.maxX >> 4; cx++) {
                for (int cz = b.minZ >> 4; cz <= b.maxZ >> 4; cz++) {
                    java.util.concurrent.CopyOnWriteArrayList<Disc> list = columns.get(Index.key(cx, cz));
                    if (list != null) {
                        for (Disc d : list) {
                            if (d.intersects(b)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        /** Number of recorded chunk buckets. */
        public int columnCount() {
            return columns.size();
        }
    }

    /** Whether any disc of the footprint intersects any of the boxes. */
    public static boolean intersects(java.util.List<Disc> footprint, java.util.List<Box> pieces) {
        for (Disc d : footprint) {
            for (Box b : pieces) {
                if (d.intersects(b)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Structure boxes keyed by chunk column, each tagged with an island id and
     *  a tick; guarded by a read-write lock. */
    public static final class Index {
        /**
         * An entry is shared by every column its box spans; prune removes it per column.
         */
        private record Entry(String id, Box box, long tick) {}

        private final java.util.Map<Long, java.util.List<Entry>> columns = new java.util.HashMap<>();
        private final java.util.concurrent.locks.ReadWriteLock lock =
            new java.util.concurrent.locks.ReentrantReadWriteLock();

        private static long key(int cx, int cz) {
            // The mask keeps a negative cz from sign-extending over the cx half; chunkColumns
            // unpacks it the same way.
            return ((long) cx) << 32 ^ (cz & 0xffffffffL);
        }

        /** Register a piece set under its island id. */
        public void add(String id, java.util.List<Box> pieces, long tick) {
            lock.writeLock().lock();
            try {
                for (Box b : pieces) {
                    Entry e = new Entry(id, b, tick);
                    // A box is bucketed in every chunk column it spans, so a lookup in any one
                    // column finds it.
                    for (int cx = b.minX >> 4; cx <= b.maxX >> 4; cx++) {
                        for (int cz = b.minZ >> 4; cz <= b.maxZ >> 4; cz++) {
                            columns.computeIfAbsent(key(cx, cz), k -> new java.util.ArrayList<>(2)).add(e);
                        }
                    }
                }
            } finally {
                lock.writeLock().unlock();
            }
        }

        /** The island id of the first registered box touching the footprint, or null. */
        public String firstHit(java.util.List<Disc> footprint) {
            lock.readLock().lock();
            try {
                for (Disc d : footprint) {
                    // Searches only the columns the disc touches; any box meeting the disc must be
                    // in one of them.
                    for (int[] c : d.chunkColumns()) {
                        java.util.List<Entry> list = columns.get(key(c[0], c[1]));
                        if (list == null) {
                            continue;
                        }
                        for (Entry e : list) {
                            if (d.intersects(e.box)) {
                                return e.id;
                            }
                        }
                    }
                }
                return null;
            } finally {
                lock.readLock().unlock();
            }
        }

        /** Forget everything. */
        public void clear() {
            lock.writeLock().lock();
            try {
                columns.clear();
            } finally {
                lock.writeLock().unlock();
            }
        }

        /** Every recorded column as {cx, cz}. */
        public java.util.List<int[]> chunkColumns() {
            lock.readLock().lock();
            try {
                java.util.List<int[]> out = new java.util.ArrayList<>();
                for (long key : columns.keySet()) {
                    // The casts reverse key(): the high half gives cx, and the low 32 bits read
                    // back as signed cz.
                    out.add(new int[] {(int) (key >> 32), (int) (key & 0xffffffffL)});
                }
                return out;
            } finally {
                lock.readLock().unlock();
            }
        }

        /** Drop one column's bucket. Returns whether anything was removed. */
        public boolean removeColumn(int chunkX, int chunkZ) {
            lock.writeLock().lock();
            try {
                return columns.remove(key(chunkX, chunkZ)) != null;
            } finally {
                lock.writeLock().unlock();
            }
        }

        /** Number of buckets still holding entries. */
        public int columnCount() {
            lock.readLock().lock();
            try {
                return columns.size();
            } finally {
                lock.readLock().unlock();
            }
        }

        /** Remove entries stamped more than {@code minTicks} before {@code tick}
         *  or after {@code tick}; empty buckets are removed. Returns the number
         *  of entries removed. */
        public int prune(long tick, long minTicks) {
            // Entries stamped after tick are also removed, e.g. a future stamp left from an
            // earlier clock.
            long cutoff = tick - minTicks;
            int removed = 0;
            lock.writeLock().lock();
            try {
                for (java.util.Iterator<java.util.Map.Entry<Long, java.util.List<Entry>>> it =
                         columns.entrySet().iterator(); it.hasNext();) {
                    java.util.Map.Entry<Long, java.util.List<Entry>> entry = it.next();
                    int oldSize = entry.getValue().size();
                    // The lists are plain ArrayLists, so they are only modified while the write
                    // lock is held.
                    entry.getValue().removeIf(e -> e.tick < cutoff || e.tick > tick);
                    removed += oldSize - entry.getValue().size();
                    if (entry.getValue().isEmpty()) {
                        // Removing empty buckets keeps columnCount equal to the number of columns
                        // still holding entries.
                        it.remove();
                    }
                }
                return removed;
            } finally {
                lock.writeLock().unlock();
            }
        }
    }
}
