/*
 * Builds a deterministic island from a nonzero seed: terrain heights, surface cover, plants and
 * seabed depth and material, in one of three profiles. PLATEAU uses a wobbled circular outline
 * with a smooth central rise and no cached grid. ISLET and HILL draw harmonic outlines and
 * directional waves from seeded generators. They then cache a height grid in which land cells near
 * the outline are capped by their stepped distance to shore. HILL also places a hut pad opposite
 * an off-centre summit and tunes its noise strength against the steepest neighbour step. The
 * public queries (heightAt, coverAt, plantAt, skirtDepth, floorAt, seagrassAt) all read the state
 * fixed by the constructor.
 */
package de.pelderix.tiki.logic;

import java.util.SplittableRandom;

public final class IslandShape {
   /**
    * Horizontal blocks of islet ramp per block of height; the full ramp is ISLET_RAMP *
    * (peakHeight - 1), so a peak of 4 rises over 6 blocks.
    */
   static final double ISLET_RAMP = 2.0;
   /**
    * Fraction of minInteriorRadius at which the HILL lowland reaches shoulderHeight; lowland
    * height climbs from 1 at the interior edge up to that ring.
    */
   static final double SHOULDER_START = 0.6;
   public static final int HUT_PAD = 3;

   public enum Profile {
      PLATEAU,
      HILL,
      ISLET
   }

   /**
    * The offset (3, 3) lies at 3√2, so this disc holds every offset of the 7x7 square within
    * HUT_PAD; the extra 0.01 keeps those corners inside despite rounding in hypot.
    */
   static final double HUT_PAD_RADIUS = 3*Math.sqrt(2) + 0.01;
   static final double HUT_SHORE = 1.5;
   static final double HILL_FOOT = 0.5;
   static final double HILL_TOP = 0.5;
   static final double HUT_BLEND = 2.0;
   static final double[] CONTOUR_WAVELENGTH = new double[]{9.0,13.0,19.0};
   static final double[] CONTOUR_AMPLITUDE = new double[]{1.2,0.9,0.6};
   /**
    * Strengths tried in turn for terrace and contour noise; the last entry is 0, so each search
    * loop always ends.
    */
   static final double[] CONTOUR_SCALES = new double[]{1.0,0.75,0.5,0.25,0.0};
   static final double CONTOUR_RAMP = 4.0;
   static final double SUMMIT_RAMP = 3.0;
   static final double[] PATCH_WAVELENGTH = new double[]{5.0,7.0};
   static final double PATCH_THRESHOLD = 0.42;
   static final double BEACH_SWING = 1.2;
   /**
    * Whole-number frequencies, so every harmonic returns to its start after a full turn and the
    * outline has no seam at ±π.
    */
   static final int[] COAST_HARMONICS = new int[]{2,3,5};
   private static final int[] OLD_SKIRT_HARMONICS = new int[]{1,2,3};
   private static final double[] OLD_FLOOR_WAVELENGTHS = new double[]{6.0,9.0,17.0,23.0};
   static final double ISLET_MIN_OUTLINE = 0.66;
   static final int[] ISLET_OUTLINE_HARMONICS = new int[]{1,2,3,4};
   static final int[] HILL_OUTLINE_HARMONICS = new int[]{1,2,3,5};
   /**
    * Fall of the islet cone per block beyond one block from the rise point, as a share of the
    * peak's height above the beach.
    */
   static final double ISLET_CONE_SLOPE = 0.4;
   static final double ISLET_MAX_BEACH = 0.4;
   public static final int ISLET_GRASS_FROM = 3;
   public static final int GRASS_LINE_MIN = 0;
   static final double[] GRASS_LINE_WAVELENGTH = new double[]{11.0,17.0};
   static final double SAND_TONGUE = 0.45;
   public static final int LIP_DROP = 2;
   /**
    * Seabed depth per block past the outline for PLATEAU; the other profiles use the shelf profile
    * instead.
    */
   public static final double SKIRT_MAX_DROP = 0.72;
   /**
    * Largest outward push, in blocks, that the angular lobes give the shallows; it ramps in over
    * LOBE_RAMP blocks past the outline.
    */
   static final double LOBE = 8.0;
   static final double LOBE_RAMP = 12.0;
   static final int[] LOBE_HARMONICS = new int[]{1,2,3};
   /**
    * Shelf shape: depth grows from 1 to SHELF_DEPTH over SHELF_WIDTH units of warped distance,
    * then by SEABED_DROP per unit.
    */
   static final double SHELF_WIDTH = 3.5;
   static final double SHELF_DEPTH = 1.9;
   public static final double SEABED_DROP = 0.4;
   static final double BEND_PERIOD = 5.0;
   static final double BEND_AMP = 0.45;
   static final double[] BEND_WAVELENGTHS = new double[]{23.0,37.0};
   /**
    * Warp amplitudes are scaled so that the summed gradient bound of all warp waves equals this
    * slope.
    */
   static final double WARP_SLOPE = 0.85;
   static final double[] WARP_WAVELENGTHS = new double[]{80.0,44.0,27.0,17.0};
   static final double[] WARP_WEIGHTS = new double[]{1.2,1.0,0.55,0.3};
   static final double WARP_RADIUS = 18.0;
   static final double WARP_MIN_SCALE = 0.75;
   static final double PATCH_L = 10.0;
   static final double SEAGRASS_L = 7.0;
   static final double GRAVEL_PATCH = 0.52;
   static final double CLAY_PATCH = 0.6;
   static final double SEAGRASS_NEAR = 0.6;
   static final double SEAGRASS_FAR = 0.36;
   static final double SEAGRASS_FADE = 12.0;
   static final double TALL_SEAGRASS = 0.62;
   static final double SANDY_SHALLOWS = 2.0;
   static final double LOWLAND_SHIFT = 0.4;
   static final double[] LOWLAND_WAVELENGTH = new double[]{8.0,13.0};
   static final double SWASH_MIN = 1.5;
   static final double SWASH_MAX = 4.0;
   static final double NARROW_SWASH_MIN = 1.0;
   static final double NARROW_SWASH_MAX = 3.0;
   /**
    * Radius around the hut inside which the swash band and shore caps use their narrow, steeper
    * settings.
    */
   public static final double HUT_SHORE_CLEAR = HUT_PAD_RADIUS + HUT_BLEND + 2.0;

   static final double[] SWASH_WAVES = new double[]{6.0,10.0};
   static final double[] SWASH_WEIGHTS = new double[]{0.6, 0.4};
   static final double SWASH_NOISE = 0.5;
   static final double SWASH_L = 7.0;
   static final double ISLET_SWASH_MAX = 1.6;
   /**
    * Near-shore seabed depth never exceeds 1 + SHORE_SLOPE * past, whatever the shelf profile
    * gives.
    */
   static final double SHORE_SLOPE = 0.9;
   /**
    * Distance to shore beyond which shoreCap climbs two blocks per cell instead of one.
    */
   static final int SHORE_CLIMB = 4;
   static final int BEACH_RUN = 2;
   /**
    * Terrace benches repeat every TERRACE_PERIOD blocks of base height, with amplitude
    * TERRACE_AMP.
    */
   static final double TERRACE_PERIOD = 4.0;
   static final double TERRACE_AMP = 0.6;
   static final double[] BENCH_WAVELENGTH = new double[]{15.0, 22.0};
   static final double COVER_L = 6.0;
   static final double ROOTED_PATCH = 0.75;
   /**
    * Cumulative plant thresholds on a roll in [0, 1): BUSH below 0.035, a tuft below 0.185, short
    * grass below 0.265, nothing above.
    */
   static final double TUFT = 0.15;
   static final double SHORT = 0.08;
   static final double BUSH = 0.035;
   /**
    * Half-angle, in degrees, of the cone that inHillFront tests, opening outward from the summit
    * away from the centre.
    */
   static final double HILL_FRONT_ANGLE = 30.0;
   public static final double SKIRT_EDGE_SLOPE = 0.8;
   public enum Cover {
      SAND,
      GRASS,
      COARSE_DIRT,
      ROOTED_DIRT,
      GRAVEL,
      CLAY,
      MOSS
   }

   public enum Plant { NONE, SHORT_GRASS, FERN, TALL_GRASS, LARGE_FERN, BUSH }

   private final long seed;
   private final int minRadius;
   private final int maxRadius;
   private final int beachBandWidth;
   /**
    * Drawn once from [minRadius, maxRadius] by randomRange; every grid, outline and noise scale is
    * sized from it.
    */
   private final int actualMaxRadius;
   private final int seaLevel;
   private final int peakHeight;
   private final IslandShape.Profile profile;
   private final int shoulderHeight;
   /**
    * Height above sea level of the flattened hut pad; it is refitted each time the constructor
    * changes a noise scale.
    */
   private int padHeight;
   private final double summitX;
   private final double summitZ;
   private final double hutX;
   private final double hutZ;
   /**
    * Radius around the summit over which the hill term falls from full height to zero.
    */
   private final double hillRadius;
   /**
    * Highest grid cell near the summit, found after the shore grid is built; it stays (0, 0) for
    * other profiles.
    */
   private PalmShape.Offset2D summitBlock = new PalmShape.Offset2D(0, 0);
   private final double[][] contour;
   private final double[][] patches;
   /**
    * Strength of contour noise in naturalHill, from 0 to 1, set by the constructor's search;
    * terraceScale does the same for benches.
    */
   private double contourScale;
   private double terraceScale;
   /**
    * Each harmonics array holds rows {k, amplitude, phase} plus a final {min, max} row used to
    * normalise the sum to [-1, 1].
    */
   private final double[][] beachHarmonics;
   private final double[][] outlineHarmonics;
   private final double[][] hillOutline;
   private final double[][] grassLine;
   private final double[][] lowWaves;
   private final long[] seabedSeeds;
   /**
    * Directional sine waves over x and z used to warp seabed distance; warpAmplitudes holds their
    * matching weights.
    */
   private final double[][] warpWaves;
   private final double[] warpAmplitudes;
   private final double[][] lobes;
   private final double[][] bends;
   /**
    * For HILL this is the summit direction plus π, so it points at the hut side of the island;
    * beachWidthAt narrows the beach there.
    */
   private final double hutAngle;
   /**
    * Centre of the islet cone, chosen by placeRise; it stays at the origin for other profiles.
    */
   private double riseX;
   private double riseZ;
   private final long shoreSeed;
   private final long mossSeed;
   private final long rootSeed;
   private final long plantSeed;
   private final double[][] benches;
   /**
    * Cached heights for the square |x|, |z| <= gridR, indexed (x + gridR) * (2 * gridR + 1) + z +
    * gridR; it stays null for PLATEAU and until buildShore runs.
    */
   private int[] grid;
   private int gridR;

   /**
    * Uses the PLATEAU profile; shoulderHeight is passed as 1 because only HILL reads the supplied
    * value.
    */
   public IslandShape(long seed, int minRadius, int maxRadius, int beachBandWidth, int seaLevel, int peakHeight) {
      this(seed, minRadius, maxRadius, beachBandWidth, seaLevel, peakHeight, IslandShape.Profile.PLATEAU, 1);
   }

   /**
    * Order matters: outline and beach data must exist before placeRise and the HILL layout, the
    * HILL scales must be fixed before buildShore caches heights, and the summit search reads the
    * cached grid. Each seeded generator is read in a fixed sequence, so reordering any draw
    * changes the island for the same seed.
    */
   public IslandShape(long seed, int minRadius, int maxRadius, int beachBandWidth, int seaLevel, int peakHeight, IslandShape.Profile profile, int shoulderHeight) {
      if (seed == 0L) {
         throw new IllegalArgumentException("seed must not be 0");
      } else if (minRadius <= 0) {
         throw new IllegalArgumentException("minRadius must be positive");
      } else if (maxRadius < minRadius) {
         throw new IllegalArgumentException("maxRadius must be >= minRadius");
      } else if (beachBandWidth <= 0) {
         throw new IllegalArgumentException("beachBandWidth must be positive");
      } else if (peakHeight <= 0) {
         throw new IllegalArgumentException("peakHeight must be positive");
      } else if (profile == null) {
         throw new IllegalArgumentException("profile must not be null");
      } else if (profile == IslandShape.Profile.HILL && (shoulderHeight < 1 || shoulderHeight >= peakHeight)) {
         throw new IllegalArgumentException("shoulderHeight must be in [1, peakHeight)");
      } else {
         this.profile = profile;
         this.shoulderHeight = profile == IslandShape.Profile.HILL ? shoulderHeight : 1;
         this.seed = seed;
         this.minRadius = minRadius;
         this.maxRadius = maxRadius;
         this.beachBandWidth = beachBandWidth;
         this.seaLevel = seaLevel;
         this.peakHeight = peakHeight;
         // randomRange gives a fraction in [0, 1); with min 10, max 20 and a fraction of 0.5 this
         // yields 15, and the cast truncates toward minRadius.
         this.actualMaxRadius = (int)((double)minRadius + this.randomRange(0.0, 1.0, seed) * (double)(maxRadius - minRadius));
         if (profile != IslandShape.Profile.PLATEAU) {
            // One generator feeds the beach, outline, grass-line, lowland and hill-outline draws
            // in this order; the values each field gets depend on the draws made before it.
            SplittableRandom look = new SplittableRandom(seed ^ 0x2545f4914f6cdd1dL);
            this.beachHarmonics = harmonics(look, COAST_HARMONICS);
            this.outlineHarmonics = harmonics(look, ISLET_OUTLINE_HARMONICS);
            // advance the generator past draws that are no longer used
            harmonics(look, OLD_SKIRT_HARMONICS);
            this.grassLine = waves(look, GRASS_LINE_WAVELENGTH);
            waves(look, OLD_FLOOR_WAVELENGTHS);
            this.lowWaves = waves(look, LOWLAND_WAVELENGTH);
            this.hillOutline = harmonics(look, HILL_OUTLINE_HARMONICS);
            SplittableRandom bed = new SplittableRandom(seed ^ 0x632be59bd9b4e019L);
            this.seabedSeeds = new long[2];

            for (int i = 0; i < this.seabedSeeds.length; i++) {
               this.seabedSeeds[i] = bed.nextLong();
            }

            // Warp wavelengths shrink for small islands, and the amplitudes are derived from the
            // shrunk lengths, so the warp's slope bound holds at every size.
            double[] lengths = warpWavelengths(this.actualMaxRadius);
            this.warpWaves = waves(bed, lengths);
            this.warpAmplitudes = warpAmplitudes(lengths);
            this.lobes = harmonics(new SplittableRandom(seed ^ 0x7f4a7c159e3779b9L), LOBE_HARMONICS);
            this.bends = waves(new SplittableRandom(seed ^ 0x1b873593cc9e2d51L), BEND_WAVELENGTHS);
         } else {
            this.lobes = this.bends = new double[0][];
            this.seabedSeeds = new long[0];
            this.warpWaves = new double[0][];
            this.warpAmplitudes = new double[0];
            this.outlineHarmonics = this.hillOutline = this.beachHarmonics = this.grassLine = this.lowWaves = new double[0][];
         }

         // This generator runs for every profile, so the shore, moss, root and plant seeds exist
         // even for PLATEAU.
         SplittableRandom shore = new SplittableRandom(seed ^ 0x3c6ef372fe94f82bL);
         this.shoreSeed = shore.nextLong();
         this.mossSeed = shore.nextLong();
         this.rootSeed = shore.nextLong();
         this.plantSeed = shore.nextLong();
         this.benches = profile == IslandShape.Profile.HILL ? waves(shore, BENCH_WAVELENGTH) : new double[0][];
         // This uses the same seed and first draw as dir below, so hutAngle equals dir + π and
         // points from the centre toward the hut.
         this.hutAngle = profile == IslandShape.Profile.HILL
            ? new SplittableRandom(seed ^ 0x5deece66dL).nextDouble(0.0, Math.PI*2) + Math.PI
            : 0.0;
         // placeRise calls radiusAtAngle and beachWidthAt, so it has to run after the outline and
         // beach harmonics are drawn.
         if (profile == IslandShape.Profile.ISLET) {
            this.placeRise();
         }

         if (profile == IslandShape.Profile.HILL) {
            // Worked layout: hut = inner - HUT_PAD_RADIUS - HUT_SHORE and the summit offset is
            // (HUT_PAD_RADIUS + HUT_SHORE + HUT_PAD_RADIUS + HILL_FOOT) / 2 ≈ 5.25 at every size.
            // With radius 20 and beach 2, inner = 15, hut ≈ 9.25 and hillRadius ≈ 9.75.
            double inner = this.minInteriorRadius();
            double hut = inner - HUT_PAD_RADIUS - HUT_SHORE;
            double summit = (inner - hut + HUT_PAD_RADIUS + HILL_FOOT) / 2.0;
            this.hillRadius = inner - summit;
            if (this.hillRadius < 3.0 || hut < 0.0) {
               throw new IllegalArgumentException("island too small for a HILL profile (radius " + this.actualMaxRadius + ", beach " + beachBandWidth + ")");
            }

            this.contour = waves(new SplittableRandom(seed ^ -7046029254386353131L), CONTOUR_WAVELENGTH);
            this.patches = waves(new SplittableRandom(seed ^ -4417276706812531889L), PATCH_WAVELENGTH);
            double dir = new SplittableRandom(seed ^ 0x5deece66dL).nextDouble(0.0, Math.PI*2);
            this.summitX = Math.cos(dir) * summit;
            this.summitZ = Math.sin(dir) * summit;
            // The hut sits opposite the summit and is rounded to whole blocks, so the pad centres
            // on a block and hutSite's int cast loses nothing.
            this.hutX = Math.round(-Math.cos(dir) * hut);
            this.hutZ = Math.round(-Math.sin(dir) * hut);
            // With both scales at zero, the pad fit and the step measured next describe the smooth
            // terrain. Their largest step, at least BEACH_RUN, is the bound the noisy versions
            // must not exceed.
            this.contourScale = this.terraceScale = 0.0;
            this.padHeight = this.fitPad();
            int bound = Math.max(BEACH_RUN, this.maxNeighbourStep());

            // Terrace strength is searched first, with contour noise still off; the first scale
            // whose largest step stays within the bound is kept. The grid is still null here, so
            // each measurement recomputes raw heights.
            for (double scale : CONTOUR_SCALES) {
               this.terraceScale = scale;
               this.padHeight = this.fitPad();
               if (scale == 0.0 || this.maxNeighbourStep() <= bound) {
                  break;
               }
            }

            // Contour strength is then searched on top of the chosen terrace strength; the pad is
            // refitted on every try because its height depends on the surrounding ground.
            for (double scale : CONTOUR_SCALES) {
               this.contourScale = scale;
               this.padHeight = this.fitPad();
               if (scale == 0.0 || this.maxNeighbourStep() <= bound) {
                  break;
               }
            }
         } else {
            this.hillRadius = this.hutZ = this.hutX = this.summitZ = this.summitX = 0.0;
            this.patches = this.contour = new double[0][];
            this.contourScale = 0.0;
            this.padHeight = this.shoulderHeight;
         }

         // Only the non-PLATEAU profiles get the cached, shore-capped grid; PLATEAU heights are
         // always computed from the formula.
         if (profile != IslandShape.Profile.PLATEAU) {
            this.buildShore();
         }

         // Scans a 5x5 block around the rounded summit and keeps the first highest cell in
         // x-then-z order, since only a strictly greater height replaces it.
         if (profile == IslandShape.Profile.HILL) {
            int best = Integer.MIN_VALUE;
            int sx = (int)Math.round(this.summitX);
            int sz = (int)Math.round(this.summitZ);

            for (int x = sx - 2; x <= sx + 2; x++) {
               for (int z = sz - 2; z <= sz + 2; z++) {
                  int h = this.heightAt(x, z);
                  if (h > best) {
                     best = h;
                     this.summitBlock = new PalmShape.Offset2D(x, z);
                  }
               }
            }
         }
      }
   }

   /**
    * Fills the height cache in three passes. It first records raw heights and a land mask, then
    * runs a breadth-first search from shore cells over 4-connected land. Finally it lowers land so
    * that no cell stands above seaLevel + shoreCap(steps to shore). The grid reaches BEACH_RUN + 1
    * cells past actualMaxRadius so that neighbour reads near the outline still hit cached values.
    */
   private void buildShore() {
      int r = this.actualMaxRadius + BEACH_RUN + 1;
      int n = 2 * r + 1;
      int[] raw = new int[n * n];
      int[] dist = new int[n * n];
      boolean[] land = new boolean[n * n];

      for (int x = -r; x <= r; x++) {
         for (int z = -r; z <= r; z++) {
            int i = (x + r) * n + z + r;
            raw[i] = this.rawHeight(x, z);
            double d = Math.hypot(x, z);
            land[i] = d < this.radiusAtAngle(Math.atan2(z, x));
         }
      }

      int[] queue = new int[n * n];
      int head = 0;
      int tail = 0;

      for (int x = -r; x <= r; x++) {
         for (int z = -r; z <= r; z++) {
            int i = (x + r) * n + z + r;
            dist[i] = Integer.MAX_VALUE;
            if (land[i]) {
               // A land cell is a shore seed if it lies on the grid edge, touches a non-land cell,
               // or sits within the swash width of the outline. The edge test comes first, so the
               // neighbour indexes are only read for interior cells.
               boolean shore = x == -r || x == r || z == -r || z == r || !land[i - n] || !land[i + n] || !land[i - 1] || !land[i + 1];
               double e = this.radiusAtAngle(Math.atan2(z, x)) - Math.hypot(x, z);
               if (shore || e < this.swashAt(x, z)) {
                  dist[i] = 0;
                  queue[tail++] = i;
               }
            }
         }
      }

      // The queue never overflows because each cell is enqueued at most once, when its distance is
      // first set.
      while (head < tail) {
         int i = queue[head++];
         int x = i / n;
         int z = i % n;
         int[] next = new int[]{x > 0 ? i - n : -1, x < n - 1 ? i + n : -1, z > 0 ? i - 1 : -1, z < n - 1 ? i + 1 : -1};

         for (int j : next) {
            if (j >= 0 && land[j] && dist[j] == Integer.MAX_VALUE) {
               dist[j] = dist[i] + 1;
               queue[tail++] = j;
            }
         }
      }

      int[] out = raw.clone();

      for (int x = -r; x <= r; x++) {
         for (int z = -r; z <= r; z++) {
            int i = (x + r) * n + z + r;
            // HILL hut-pad cells keep their raw height, so the fitted pad is not cut down by the
            // shore cap; land cells the search never reached also stay raw.
            if (land[i] && dist[i] != Integer.MAX_VALUE && (this.profile != IslandShape.Profile.HILL || !(Math.hypot(x - this.hutX, z - this.hutZ) <= HUT_PAD_RADIUS + 0.5))) {
               boolean gentle = this.profile != IslandShape.Profile.HILL || Math.hypot(x - this.hutX, z - this.hutZ) > HUT_SHORE_CLEAR;
               out[i] = (int)Math.min(raw[i], (long)this.seaLevel + shoreCap(dist[i], gentle));
            }
         }
      }

      this.gridR = r;
      this.grid = out;
   }

   /**
    * Maximum height above sea level for a land cell at the given step distance from shore. Plain
    * climbs one block per step up to SHORE_CLIMB and two per step after that, so 5 gives 6. The
    * gentle form holds steps 1 and 2 at one block for a flat beach and stays one lower beyond, so
    * 3 gives 2 and 5 gives 5. Distance 0 always gives 0.
    */
   static int shoreCap(int dist, boolean gentle) {
      int plain = dist + Math.max(0, dist - SHORE_CLIMB);
      if (gentle && dist > BEACH_RUN - 1) {
         return dist <= BEACH_RUN ? BEACH_RUN - 1 : plain - 1;
      } else {
         return plain;
      }
   }

   /**
    * Scans the square of half-width actualMaxRadius through heightAt, so it reads cached heights
    * where the grid exists.
    */
   public int topHeight() {
      int r = this.actualMaxRadius;
      int top = Integer.MIN_VALUE;

      for (int x = -r; x <= r; x++) {
         for (int z = -r; z <= r; z++) {
            top = Math.max(top, this.heightAt(x, z));
         }
      }

      return top;
   }

   /**
    * Width of the band inside the outline whose land cells seed the shore search. ISLET ranges
    * from 1.0 to 1.6, HILL near the hut from 1.0 to 3.0, and elsewhere from 1.5 to 4.0. Two
    * along-shore sines plus half-weight value noise are clamped to [-1, 1] and mapped onto that
    * range.
    */
   double swashAt(double x, double z) {
      boolean narrow = this.profile == IslandShape.Profile.ISLET
         || this.profile == IslandShape.Profile.HILL && Math.hypot(x - this.hutX, z - this.hutZ) <= HUT_SHORE_CLEAR;
      double min = narrow ? NARROW_SWASH_MIN : SWASH_MIN;
      double max = this.profile == IslandShape.Profile.ISLET ? ISLET_SWASH_MAX : narrow ? NARROW_SWASH_MAX : SWASH_MAX;
      double mid = (min + max) / 2.0;
      double half = (max - min) / 2.0;
      double a = Math.atan2(z, x);
      double along = 0.0;

      for (int i = 0; i < SWASH_WAVES.length; i++) {
         // Each sine gets a whole number of periods around the island, at least BEACH_RUN + 1, so
         // it joins up at ±π. With radius 20 and wavelength 6, 2π·20/6 ≈ 20.9 rounds to 21.
         long k = Math.max(BEACH_RUN + 1, Math.round(Math.PI*2 * this.actualMaxRadius / SWASH_WAVES[i]));
         // Each wave's phase comes from its own byte of shoreSeed divided by 40, a phase between 0
         // and 6.375.
         along += SWASH_WEIGHTS[i] * Math.sin(k * a + (double)(this.shoreSeed >>> 8 * i & 255L) / 40.0);
      }

      return mid + half * Math.max(-1.0, Math.min(1.0, along + SWASH_NOISE * valueNoise(this.shoreSeed, x, z, SWASH_L)));
   }

   /**
    * Uncached height: points past the outline drop by the skirt depth below sea level, and points
    * inside use the HILL or ISLET formula. Only non-PLATEAU paths reach this method.
    */
   private int rawHeight(double dx, double dz) {
      double distance = Math.sqrt(dx * dx + dz * dz);
      double angle = Math.atan2(dz, dx);
      double past = distance - this.radiusAtAngle(angle);
      if (past >= 0.0) {
         return this.seaLevel - (int)this.skirtDepth(dx, dz, past);
      } else {
         return this.profile == IslandShape.Profile.HILL ? this.hillHeight(distance, angle, dx, dz) : this.isletHeight(distance, angle);
      }
   }

   /**
    * Returns Integer.MIN_VALUE as a miss for non-integer coordinates, points outside the cached
    * square, or before buildShore has run; callers then fall back to computed heights.
    */
   private int gridAt(double dx, double dz) {
      if (this.grid != null && dx == Math.rint(dx) && dz == Math.rint(dz)) {
         int x = (int)dx;
         int z = (int)dz;
         return Math.abs(x) <= this.gridR && Math.abs(z) <= this.gridR
            ? this.grid[(x + this.gridR) * (2 * this.gridR + 1) + z + this.gridR]
            : Integer.MIN_VALUE;
      } else {
         return Integer.MIN_VALUE;
      }
   }

   /**
    * 0.85 matches the smallest outline factor of the PLATEAU and HILL outlines, so this is a lower
    * bound on the interior radius in any direction for those profiles when the beach is
    * beachBandWidth wide.
    */
   double minInteriorRadius() {
      return (double)this.actualMaxRadius * 0.85 - this.beachBandWidth;
   }

   /**
    * Uses sea level 63 and peak height 8 with the PLATEAU profile.
    */
   public IslandShape(long seed, int minRadius, int maxRadius, int beachBandWidth) {
      this(seed, minRadius, maxRadius, beachBandWidth, 63, 8);
   }

   public long seed() {
      return this.seed;
   }

   public int minRadius() {
      return this.minRadius;
   }

   public int maxRadius() {
      return this.maxRadius;
   }

   public int beachBandWidth() {
      return this.beachBandWidth;
   }

   public int seaLevel() {
      return this.seaLevel;
   }

   public int peakHeight() {
      return this.peakHeight;
   }

   public IslandShape.Profile profile() {
      return this.profile;
   }

   public int shoulderHeight() {
      return this.shoulderHeight;
   }

   public int padHeight() {
      return this.padHeight;
   }

   public PalmShape.Offset2D summit() {
      return this.summitBlock;
   }

   /**
    * True when the point lies within HILL_FRONT_ANGLE of the ray that runs from the summit
    * outward, away from the island centre. along is the projection onto that direction, and
    * comparing it with the point's distance times the cosine tests the angle.
    */
   public boolean inHillFront(double dx, double dz) {
      double len = Math.hypot(this.summitX, this.summitZ);
      if (this.profile != IslandShape.Profile.HILL || len < 1.0E-9) {
         return false;
      } else {
         double px = dx - this.summitX;
         double pz = dz - this.summitZ;
         double along = (px * this.summitX + pz * this.summitZ) / len;
         return along > 0.0 && along >= Math.hypot(px, pz) * Math.cos(Math.toRadians(HILL_FRONT_ANGLE));
      }
   }

   public PalmShape.Offset2D hutSite() {
      return new PalmShape.Offset2D((int)this.hutX, (int)this.hutZ);
   }

   public int actualMaxRadius() {
      return this.actualMaxRadius;
   }

   /**
    * HILL gives 0.925 ± 0.0749 of actualMaxRadius, so at most about 0.9999. ISLET maps the
    * harmonic onto 0.66 to 1.0 of 0.999 · radius. PLATEAU sums four seeded sines whose amplitudes
    * total 0.57, so dividing by 0.57 keeps the wobble within [-1, 1] and the radius between 0.85
    * and 1.0 of actualMaxRadius.
    */
   public double radiusAtAngle(double angle) {
      if (this.profile == IslandShape.Profile.HILL) {
         return (double)this.actualMaxRadius * (0.925 + 0.0749*harmonic(this.hillOutline, angle));
      } else if (this.profile == IslandShape.Profile.ISLET) {
         return (double)this.actualMaxRadius
            * 0.999
            * (ISLET_MIN_OUTLINE + (1.0 - ISLET_MIN_OUTLINE) * (harmonic(this.outlineHarmonics, angle) + 1.0) / 2.0);
      } else {
         double wobble = 0.0;
         wobble += 0.3 * Math.sin(angle * 1.0 + this.randomRange(0.0, Math.PI*2, this.seed));
         wobble += 0.15 * Math.sin(angle * 2.0 + this.randomRange(0.0, Math.PI*2, this.seed + 1L));
         wobble += 0.08 * Math.sin(angle * 3.0 + this.randomRange(0.0, Math.PI*2, this.seed + 2L));
         wobble += 0.04 * Math.sin(angle * 5.0 + this.randomRange(0.0, Math.PI*2, this.seed + 3L));
         wobble /= 0.57;
         return (double)this.actualMaxRadius * (0.925 + 0.075 * wobble);
      }
   }

   /**
    * For non-PLATEAU, a polar point that lands within 1e-6 of a whole block reads the grid, and
    * points at or past the outline use the raw seabed height. Everything else falls through to the
    * profile formula.
    */
   public int heightAtDistance(double distance, double angle) {
      if (this.profile != IslandShape.Profile.PLATEAU) {
         double x = distance * Math.cos(angle);
         double z = distance * Math.sin(angle);
         double rx = Math.rint(x);
         double rz = Math.rint(z);
         if (this.grid != null && Math.abs(x - rx) < 1.0E-6 && Math.abs(z - rz) < 1.0E-6) {
            int g = this.gridAt(rx, rz);
            if (g != Integer.MIN_VALUE) {
               return g;
            }
         }

         if (distance >= this.radiusAtAngle(angle)) {
            return this.rawHeight(x, z);
         }
      }

      if (this.profile == IslandShape.Profile.HILL) {
         return this.hillHeight(distance, angle, distance * Math.cos(angle), distance * Math.sin(angle));
      } else if (this.profile == IslandShape.Profile.ISLET) {
         return this.isletHeight(distance, angle);
      } else {
         // PLATEAU: water drops one block per block past the coast, up to 15. The beach band is a
         // flat seaLevel + 1, and the interior rises by smoothstep toward effPeak, which is capped
         // at a third of the interior radius. For example, coastline 20, beach 3 and distance 7
         // give t = 10/17 and s ≈ 0.631. With effPeak ≈ 5.67 that is round(2.95) = 3, so the
         // height is seaLevel + 4.
         double coastline = this.radiusAtAngle(angle);
         if (distance >= coastline) {
            double drop = Math.min(15.0, distance - coastline);
            return this.seaLevel - (int)drop;
         } else if (distance >= coastline - this.beachBandWidth) {
            return this.seaLevel + 1;
         } else {
            double interiorRadius = coastline - this.beachBandWidth;
            double fromBeach = interiorRadius - distance;
            double effPeak = Math.max(1.0, Math.min((double)this.peakHeight, interiorRadius / 3.0));
            double t = Math.min(1.0, Math.max(0.0, fromBeach / interiorRadius));
            double s = t * t * (3.0 - 2.0 * t);
            return this.seaLevel + 1 + (int)Math.round(s * (effPeak - 1.0));
         }
      }
   }

   /**
    * Once the grid exists, integer points inside it come from the cache; otherwise non-PLATEAU
    * points are computed raw, and PLATEAU points go through heightAtDistance in polar form.
    */
   public int heightAt(double dx, double dz) {
      int g = this.gridAt(dx, dz);
      if (g != Integer.MIN_VALUE) {
         return g;
      } else if (this.profile != IslandShape.Profile.PLATEAU) {
         return this.rawHeight(dx, dz);
      } else {
         return this.profile == IslandShape.Profile.HILL
            ? this.hillHeight(Math.sqrt(dx * dx + dz * dz), Math.atan2(dz, dx), dx, dz)
            : this.heightAtDistance(Math.sqrt(dx * dx + dz * dz), Math.atan2(dz, dx));
      }
   }

   /**
    * The hill term is full within HILL_TOP of the summit and zero at hillRadius. In the beach band
    * it rides on seaLevel + 1 under the hut mask. Inland, the mask blends from padHeight at the
    * hut to naturalHill away from it, and the result is never below seaLevel + 1.
    */
   private int hillHeight(double distance, double angle, double dx, double dz) {
      double coastline = this.radiusAtAngle(angle);
      if (distance >= coastline) {
         return this.seaLevel - (int)Math.min(15.0, distance - coastline);
      } else {
         double rs = Math.hypot(dx - this.summitX, dz - this.summitZ);
         double hill = (double)(this.peakHeight - this.shoulderHeight) * smoothstep(clamp01((this.hillRadius - rs) / (this.hillRadius - HILL_TOP)));
         if (distance >= coastline - this.beachWidthAt(angle)) {
            return this.seaLevel + 1 + (int)Math.round(hill * this.hillMask(dx, dz));
         } else {
            double m = this.hillMask(dx, dz);
            double h = (double)this.padHeight + (this.naturalHill(distance, angle, dx, dz, rs, hill) - (double)this.padHeight) * m;
            return this.seaLevel + Math.max(1, (int)Math.round(h));
         }
      }
   }

   /**
    * Height above sea level before the hut blend. A smoothstep lowland rises from 1 at the
    * interior edge to shoulderHeight at the shoulder ring, and the hill term is added on top.
    * Contour noise fades in over CONTOUR_RAMP from the interior edge and SUMMIT_RAMP from the
    * summit top. The sum is capped at peakHeight.
    */
   private double naturalHill(double distance, double angle, double dx, double dz, double rs, double hill) {
      double coastline = this.radiusAtAngle(angle);
      double interior = coastline - this.beachBandWidth;
      double shoulderR = SHOULDER_START * this.minInteriorRadius();
      double tLow = clamp01((interior - distance) / Math.max(1.0E-9, interior - shoulderR));
      // Triangular weight that peaks at 1 in the middle of the lowland ramp and is zero at both
      // ends. Wave noise can shift the ramp only mid-slope, so the beach edge and shoulder stay
      // fixed.
      double bump = this.contourScale * Math.min(1.0, 3.0 * Math.min(tLow, 1.0 - tLow));
      double low = 1.0 + (this.shoulderHeight - 1) * smoothstep(clamp01(tLow + LOWLAND_SHIFT * bump * wave(this.lowWaves, dx, dz, null)));
      double ramp = smoothstep(clamp01((interior - distance) / CONTOUR_RAMP)) * smoothstep(clamp01((rs - HILL_TOP) / SUMMIT_RAMP));
      double fade = this.contourScale * ramp;
      double base = low + hill;
      double benchRamp = ramp * smoothstep(clamp01((rs - 0.75) / SUMMIT_RAMP));
      // A sine of the base height with period TERRACE_PERIOD pushes the ground up and down in
      // bands that follow height, forming benches; the bench waves shift the phase so the bands
      // wander across the slope.
      double bench = this.terraceScale * benchRamp * TERRACE_AMP * Math.sin(Math.PI*2 * base / TERRACE_PERIOD + Math.PI*wave(this.benches, dx, dz, null));
      return Math.min((double)this.peakHeight, base + fade * wave(this.contour, dx, dz, CONTOUR_AMPLITUDE) + bench);
   }

   /**
    * Samples the ring between the pad edge (exclusive) and HUT_PAD_RADIUS + HUT_BLEND + 1
    * (inclusive) around the hut, on land only. Ground is computed as hillHeight would compute it
    * without the mask. The pad sits one above the lowest sample, clamped to [1, shoulderHeight];
    * for example, lowest ground 2 with shoulder 4 gives 3. With no land samples it falls back to
    * shoulderHeight.
    */
   private int fitPad() {
      int reach = (int)Math.ceil(HUT_PAD_RADIUS + HUT_BLEND + 1.0);
      int low = Integer.MAX_VALUE;

      for (int x = -reach; x <= reach; x++) {
         for (int z = -reach; z <= reach; z++) {
            double r = Math.hypot(x, z);
            if (!(r <= HUT_PAD_RADIUS) && !(r > HUT_PAD_RADIUS + HUT_BLEND + 1.0)) {
               double dx = this.hutX + x;
               double dz = this.hutZ + z;
               double distance = Math.hypot(dx, dz);
               double angle = Math.atan2(dz, dx);
               double coastline = this.radiusAtAngle(angle);
               if (!(distance >= coastline)) {
                  double rs = Math.hypot(dx - this.summitX, dz - this.summitZ);
                  double hill = (double)(this.peakHeight - this.shoulderHeight) * smoothstep(clamp01((this.hillRadius - rs) / (this.hillRadius - HILL_TOP)));
                  double ground = distance >= coastline - this.beachWidthAt(angle) ? 1.0 + hill : this.naturalHill(distance, angle, dx, dz, rs, hill);
                  low = Math.min(low, Math.max(1, (int)Math.round(ground)));
               }
            }
         }
      }

      return low == Integer.MAX_VALUE ? this.shoulderHeight : Math.max(1, Math.min(this.shoulderHeight, low + 1));
   }

   /**
    * 0 inside the hut pad, rising smoothly to 1 at HUT_BLEND blocks past its edge.
    */
   private double hillMask(double dx, double dz) {
      return smoothstep(clamp01((Math.hypot(dx - this.hutX, dz - this.hutZ) - HUT_PAD_RADIUS) / HUT_BLEND));
   }

   /**
    * The non-PLATEAU width swings by ±BEACH_SWING around beachBandWidth and is never below 1. On
    * HILL, widening (n > 0) fades out toward the hut side and is fully suppressed where (1 + cos)
    * / 2 ≥ 0.9, about 37° either side. ISLET beaches are also capped at 40% of the local radius.
    */
   public double beachWidthAt(double angle) {
      if (this.profile == IslandShape.Profile.PLATEAU) {
         return this.beachBandWidth;
      } else {
         double n = harmonic(this.beachHarmonics, angle);
         if (this.profile == IslandShape.Profile.HILL && n > 0.0) {
            double towardsHut = (1.0 + Math.cos(angle - this.hutAngle)) / 2.0;
            n *= 1.0 - smoothstep(clamp01((towardsHut - 0.6) / 0.3));
         }

         double w = Math.max(1.0, (double)this.beachBandWidth + BEACH_SWING * n);
         return this.profile == IslandShape.Profile.ISLET ? Math.min(w, Math.max(1.0, ISLET_MAX_BEACH * this.radiusAtAngle(angle))) : w;
      }
   }

   /**
    * Inside the beach band, or with a peak of 1, the islet is flat at seaLevel + 1. Further in,
    * the lower of an inward ramp and a cone around the rise point sets the height. For example,
    * with peak 4 and full ramp, a point 4 blocks from the rise has cone 1 - 3·0.4/3 = 0.6, giving
    * round(1.8) = 2 above the beach, so seaLevel + 3.
    */
   private int isletHeight(double distance, double angle) {
      double coastline = this.radiusAtAngle(angle);
      if (distance >= coastline) {
         return this.seaLevel - (int)Math.min(15.0, distance - coastline);
      } else {
         double interior = coastline - this.beachWidthAt(angle);
         if (!(distance >= interior) && this.peakHeight != 1) {
            double ramp = Math.min(interior, ISLET_RAMP * (this.peakHeight - 1));
            double t = smoothstep(clamp01((interior - distance) / ramp));
            double dx = distance * Math.cos(angle) - this.riseX;
            double dz = distance * Math.sin(angle) - this.riseZ;
            double cone = clamp01(1.0 - Math.max(0.0, Math.hypot(dx, dz) - 1.0) * ISLET_CONE_SLOPE / (this.peakHeight - 1));
            return this.seaLevel + 1 + (int)Math.round(Math.min(t, cone) * (this.peakHeight - 1));
         } else {
            return this.seaLevel + 1;
         }
      }
   }

   /**
    * Picks, among 64 evenly spaced directions, the one with the widest interior, keeping the first
    * on ties. It places the rise one full ramp short of that interior edge and steps inward by
    * 0.25 until rampFits accepts the spot or the rise reaches the centre.
    */
   private void placeRise() {
      double ramp = ISLET_RAMP * (this.peakHeight - 1);
      double best = 0.0;
      double dir = 0.0;

      for (int i = 0; i < 64; i++) {
         double a = Math.PI*2 * i / 64.0;
         double interior = this.radiusAtAngle(a) - this.beachWidthAt(a);
         if (interior > best) {
            best = interior;
            dir = a;
         }
      }

      double room;
      for (room = Math.max(0.0, best - ramp); room > 0.0 && !this.rampFits(Math.cos(dir) * room, Math.sin(dir) * room, ramp); room = Math.max(0.0, room - 0.25)) {
      }

      this.riseX = Math.cos(dir) * room;
      this.riseZ = Math.sin(dir) * room;
   }

   /**
    * Accepts a point when the interior still extends at least the full ramp beyond it along its
    * own direction; the min lets the check pass for interiors narrower than the ramp.
    */
   private boolean rampFits(double x, double z, double ramp) {
      double a = Math.atan2(z, x);
      return this.radiusAtAngle(a) - this.beachWidthAt(a) - Math.hypot(x, z)
         >= Math.min(ramp, this.radiusAtAngle(a) - this.beachWidthAt(a));
   }

   public IslandShape.Cover coverAt(int dx, int dz, int height) {
      return this.coverAt(dx, dz, height, this.dropAt(dx, dz));
   }

   /**
    * Order of checks: beach band, then profile rules. ISLET gets grass only on its top level with
    * a drop under LIP_DROP and a peak of at least 3. On HILL, the pad is sand, cells below the
    * wavy grass line are sand, and low ledges are sand. Any other ledge with a drop is moss, then
    * dirt patches, rooted dirt and grass follow by noise.
    */
   public IslandShape.Cover coverAt(int dx, int dz, int height, int drop) {
      if (this.profile == IslandShape.Profile.PLATEAU) {
         return IslandShape.Cover.SAND;
      } else {
         double d = Math.sqrt((double)dx * dx + (double)dz * dz);
         if (this.isBeachAt(d, Math.atan2(dz, dx))) {
            return IslandShape.Cover.SAND;
         } else {
            int above = height - this.seaLevel;
            if (this.profile == IslandShape.Profile.ISLET) {
               return this.peakHeight >= ISLET_GRASS_FROM && above >= this.peakHeight - 1 && drop < LIP_DROP ? IslandShape.Cover.GRASS : IslandShape.Cover.SAND;
            } else if (Math.hypot(dx - this.hutX, dz - this.hutZ) <= HUT_PAD_RADIUS + 0.5) {
               return IslandShape.Cover.SAND;
            } else {
               // The grass line sits one block above sea level, raised to two where the grass-line
               // waves exceed SAND_TONGUE, pushing sand tongues inland.
               int line = 1 + (wave(this.grassLine, dx, dz, null) > SAND_TONGUE ? 1 : 0);
               if (above < line) {
                  return IslandShape.Cover.SAND;
               } else if (above <= 1 && drop > 0) {
                  return IslandShape.Cover.SAND;
               } else if (drop > 0) {
                  return IslandShape.Cover.MOSS;
               } else if (wave(this.patches, dx, dz, null) > PATCH_THRESHOLD) {
                  return IslandShape.Cover.COARSE_DIRT;
               } else {
                  return valueNoise(this.rootSeed, dx, dz, COVER_L) > ROOTED_PATCH ? IslandShape.Cover.ROOTED_DIRT : IslandShape.Cover.GRASS;
               }
            }
         }
      }
   }

   /**
    * Plants grow only on HILL and never on sand, gravel or clay. Two independent per-block hashes
    * in [0, 1) pick whether a plant grows and which kind. Within tufts, kind < 0.4 is a fern, <
    * 0.65 a large fern, and the rest tall grass.
    */
   public IslandShape.Plant plantAt(int dx, int dz, int height) {
      if (this.profile != IslandShape.Profile.HILL) {
         return IslandShape.Plant.NONE;
      } else {
         int drop = this.dropAt(dx, dz);
         IslandShape.Cover c = this.coverAt(dx, dz, height, drop);
         if (c == IslandShape.Cover.SAND || c == IslandShape.Cover.GRAVEL || c == IslandShape.Cover.CLAY) {
            return IslandShape.Plant.NONE;
         } else {
            double roll = (lattice(this.plantSeed, dx, dz) + 1.0) / 2.0;
            double kind = (lattice(this.plantSeed ^ 1540483477L, dx, dz) + 1.0) / 2.0;
            if (roll < BUSH) {
               return IslandShape.Plant.BUSH;
            } else if (roll < BUSH + TUFT) {
               return kind < 0.4 ? IslandShape.Plant.FERN : (kind < 0.65 ? IslandShape.Plant.LARGE_FERN : IslandShape.Plant.TALL_GRASS);
            } else {
               return roll < BUSH + TUFT + SHORT ? IslandShape.Plant.SHORT_GRASS : IslandShape.Plant.NONE;
            }
         }
      }
   }

   /**
    * Height minus the lowest of the four edge neighbours, never negative; a drop of 0 marks a cell
    * with no lower neighbour.
    */
   public int dropAt(int dx, int dz) {
      int h = this.heightAt(dx, dz);
      int low = Math.min(
         Math.min(this.heightAt(dx + 1, dz), this.heightAt(dx - 1, dz)), Math.min(this.heightAt(dx, dz + 1), this.heightAt(dx, dz - 1))
      );
      return Math.max(0, h - low);
   }

   /**
    * Non-PLATEAU depth is the shelf profile of warped distance. Past the shelf, a sine with period
    * BEND_PERIOD, faded in over one period, bends the depth bands. The result never exceeds 1 +
    * SHORE_SLOPE · past and is never below 1.
    */
   public double skirtDepth(double dx, double dz, double past) {
      if (this.profile == IslandShape.Profile.PLATEAU) {
         return past * SKIRT_MAX_DROP;
      } else {
         double u = this.seabedU(dx, dz, past);
         if (u > SHELF_WIDTH) {
            double t = u - SHELF_WIDTH;
            double ramp = smoothstep(clamp01(t / BEND_PERIOD));
            u += ramp * BEND_AMP * Math.sin(Math.PI*2 * t / BEND_PERIOD + Math.PI*wave(this.bends, dx, dz, null));
         }

         return Math.max(1.0, Math.min(seabedProfile(u), 1.0 + SHORE_SLOPE * past));
      }
   }

   /**
    * Warped distance past the outline: the warp waves add at most 0.85 per block of change, and
    * the angular lobes subtract up to LOBE blocks once past ≥ LOBE_RAMP, stretching the shallows
    * outward.
    */
   double seabedU(double dx, double dz, double past) {
      double lobe = this.lobes.length == 0
         ? 0.0
         : LOBE * (harmonic(this.lobes, Math.atan2(dz, dx)) + 1.0) / 2.0 * clamp01(past / LOBE_RAMP);
      return past + wave(this.warpWaves, dx, dz, this.warpAmplitudes) - lobe;
   }

   /**
    * The longest wavelength stays fixed, and the others scale by radius / WARP_RADIUS, clamped to
    * [0.75, 1]; radius 9 gives 0.75, so 44 becomes 33.
    */
   static double[] warpWavelengths(int radius) {
      double k = Math.max(WARP_MIN_SCALE, Math.min(1.0, radius / WARP_RADIUS));
      double[] out = WARP_WAVELENGTHS.clone();

      for (int i = 1; i < out.length; i++) {
         out[i] *= k;
      }

      return out;
   }

   /**
    * The sum of amplitude · 2π / wavelength over all waves equals WARP_SLOPE exactly, bounding how
    * fast the warp changes per block. Shorter wavelengths therefore get smaller amplitudes.
    */
   static double[] warpAmplitudes(double[] lengths) {
      double slope = 0.0;

      for (int i = 0; i < lengths.length; i++) {
         slope += WARP_WEIGHTS[i] * 2.0 * Math.PI / lengths[i];
      }

      double[] out = new double[lengths.length];

      for (int i = 0; i < lengths.length; i++) {
         out[i] = WARP_WEIGHTS[i] * WARP_SLOPE / slope;
      }

      return out;
   }

   /**
    * Depth 1 at or inside the outline, rising linearly to SHELF_DEPTH at SHELF_WIDTH, then
    * SEABED_DROP per unit; u = 6 gives 1.9 + 0.4 · 2.5 = 2.9.
    */
   static double seabedProfile(double u) {
      if (u <= 0.0) {
         return 1.0;
      } else {
         return u <= SHELF_WIDTH ? 1.0 + (SHELF_DEPTH - 1.0) * u / SHELF_WIDTH : SHELF_DEPTH + SEABED_DROP * (u - SHELF_WIDTH);
      }
   }

   /**
    * Inverts seabedProfile to find the warped distance for a depth, then adds the largest offsets
    * skirtDepth can apply. 8.45 equals LOBE + BEND_AMP, and the warp amplitudes use the unscaled
    * wavelengths, which give the largest amplitudes.
    */
   public static double seabedReach(double depth) {
      double u = depth <= SHELF_DEPTH ? SHELF_WIDTH : SHELF_WIDTH + (depth - SHELF_DEPTH) / SEABED_DROP;
      double total = 8.45;
      double[] amplitudes = warpAmplitudes(warpWavelengths(Integer.MAX_VALUE));

      for (double v : amplitudes) {
         total += v;
      }

      return u + total;
   }

   /**
    * Without overshooting skirtTop, it raises floorY by SKIRT_EDGE_SLOPE per block of skirt still
    * ahead; for example, top 60, floor 55, skirt 4 and past 1 give 55 + floor(2.4) = 57.
    */
   public static int skirtEdge(int skirtTop, int floorY, double past, int skirt) {
      if (floorY >= skirtTop) {
         return skirtTop;
      } else {
         return (int)Math.min((double)skirtTop, (double)floorY + Math.floor(SKIRT_EDGE_SLOPE * Math.max(0.0, skirt - past)));
      }
   }

   /**
    * Within SANDY_SHALLOWS of the outline, and always for PLATEAU, the floor is sand. Farther out,
    * seabed noise field 0 above GRAVEL_PATCH gives gravel, below -CLAY_PATCH gives clay, and
    * anything between gives sand.
    */
   public IslandShape.Cover floorAt(int dx, int dz, double past) {
      if (this.profile != IslandShape.Profile.PLATEAU && !(past <= SANDY_SHALLOWS)) {
         double g = valueNoise(0, dx, dz, PATCH_L);
         if (g > GRAVEL_PATCH) {
            return IslandShape.Cover.GRAVEL;
         } else {
            return g < -CLAY_PATCH ? IslandShape.Cover.CLAY : IslandShape.Cover.SAND;
         }
      } else {
         return IslandShape.Cover.SAND;
      }
   }

   /**
    * The noise threshold falls from SEAGRASS_NEAR at the outline to SEAGRASS_FAR by SEAGRASS_FADE
    * blocks out, so seagrass grows denser with distance; nothing grows on land or for PLATEAU.
    */
   public boolean seagrassAt(int dx, int dz, double past) {
      if (this.profile != IslandShape.Profile.PLATEAU && !(past <= 0.0)) {
         double t = SEAGRASS_NEAR + (SEAGRASS_FAR - SEAGRASS_NEAR) * smoothstep(clamp01(past / SEAGRASS_FADE));
         return valueNoise(1, dx, dz, SEAGRASS_L) > t;
      } else {
         return false;
      }
   }

   /**
    * Tall seagrass is the part of the seagrass that is at least 3 deep and has field-1 noise above
    * TALL_SEAGRASS.
    */
   public boolean tallSeagrassAt(int dx, int dz, double past) {
      return this.seagrassAt(dx, dz, past) && this.skirtDepth(dx, dz, past) >= 3.0 && valueNoise(1, dx, dz, SEAGRASS_L) > TALL_SEAGRASS;
   }

   private double valueNoise(int field, double x, double z, double wavelength) {
      return valueNoise(this.seabedSeeds[field], x, z, wavelength);
   }

   /**
    * Value noise in [-1, 1): coordinates are rotated by a seed-derived angle from the top 53 bits
    * and scaled to cells of half a wavelength. Seed bits offset them further, and four lattice
    * corners are blended with quintic fade weights.
    */
   static double valueNoise(long s, double x, double z, double wavelength) {
      double rot = (double)(s >>> 11) * 1.1102230246251565E-16 * Math.PI * 2;
      double cell = wavelength / 2.0;
      double u = (x * Math.cos(rot) - z * Math.sin(rot)) / cell + (double)(s & 1023L) / 7.0;
      double v = (x * Math.sin(rot) + z * Math.cos(rot)) / cell + (double)(s >>> 10 & 1023L) / 7.0;
      long iu = (long)Math.floor(u);
      long iv = (long)Math.floor(v);
      double fu = fade(u - iu);
      double fv = fade(v - iv);
      double a = lattice(s, iu, iv);
      double b = lattice(s, iu + 1L, iv);
      double c = lattice(s, iu, iv + 1L);
      double d = lattice(s, iu + 1L, iv + 1L);
      return a + (b - a) * fu + (c + (d - c) * fu - (a + (b - a) * fu)) * fv;
   }

   private static double fade(double t) {
      return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
   }

   /**
    * Hashes a seed and integer cell with xor-shift-multiply rounds; the top 53 bits times 2^-52,
    * minus 1, give a value in [-1, 1).
    */
   private static double lattice(long seed, long i, long j) {
      long h = seed ^ i * -7046029254386353131L ^ j * -4417276706812531889L;
      h = (h ^ h >>> 30) * -4658895280553007687L;
      h = (h ^ h >>> 27) * -7723592293110705685L;
      h ^= h >>> 31;
      return (h >>> 11) * 2.220446049250313E-16 - 1.0;
   }

   /**
    * Amplitudes fall with 1/√k so higher harmonics add smaller wiggles. The sum is sampled at 256
    * angles to store a min/max row that harmonic uses to normalise, kept at least 1e-9 apart.
    */
   private static double[][] harmonics(SplittableRandom rng, int[] ks) {
      double[][] out = new double[ks.length + 1][];

      for (int i = 0; i < ks.length; i++) {
         out[i] = new double[]{ks[i], rng.nextDouble(0.5, 1.0) / Math.sqrt(ks[i]), rng.nextDouble(0.0, Math.PI*2)};
      }

      double lo = Double.MAX_VALUE;
      double hi = -Double.MAX_VALUE;

      for (int i = 0; i < 256; i++) {
         double v = rawHarmonic(out, Math.PI*2 * i / 256.0);
         lo = Math.min(lo, v);
         hi = Math.max(hi, v);
      }

      out[ks.length] = new double[]{lo, Math.max(hi, lo + 1.0E-9)};
      return out;
   }

   /**
    * Clamped because the true extremes can fall between the 256 samples; an empty array gives 0,
    * which is what PLATEAU fields hold.
    */
   private static double harmonic(double[][] h, double angle) {
      if (h.length == 0) {
         return 0.0;
      } else {
         double[] range = h[h.length - 1];
         return Math.max(-1.0, Math.min(1.0, 2.0 * (rawHarmonic(h, angle) - range[0]) / (range[1] - range[0]) - 1.0));
      }
   }

   /**
    * The length-3 check skips the trailing {min, max} row.
    */
   private static double rawHarmonic(double[][] h, double angle) {
      double sum = 0.0;

      for (double[] k : h) {
         if (k != null && k.length == 3) {
            sum += k[1] * Math.sin(k[0] * angle + k[2]);
         }
      }

      return sum;
   }

   /**
    * Each row is {kx, kz, phase} for a plane wave of the given wavelength in a random direction.
    */
   private static double[][] waves(SplittableRandom rng, double[] wavelengths) {
      double[][] out = new double[wavelengths.length][];

      for (int i = 0; i < wavelengths.length; i++) {
         double a = rng.nextDouble(0.0, Math.PI*2);
         double k = Math.PI*2 / wavelengths[i];
         out[i] = new double[]{Math.cos(a) * k, Math.sin(a) * k, rng.nextDouble(0.0, Math.PI*2)};
      }

      return out;
   }

   /**
    * Without amplitudes the sines are averaged, so the result stays in [-1, 1]; an empty wave
    * array gives 0.
    */
   private static double wave(double[][] waves, double x, double z, double[] amplitudes) {
      double sum = 0.0;

      for (int i = 0; i < waves.length; i++) {
         double v = Math.sin(waves[i][0] * x + waves[i][1] * z + waves[i][2]);
         sum += amplitudes == null ? v / waves.length : v * amplitudes[i];
      }

      return sum;
   }

   static double clamp01(double t) {
      return Math.min(1.0, Math.max(0.0, t));
   }

   static double smoothstep(double t) {
      return t * t * (3.0 - 2.0 * t);
   }

   /**
    * Compares each cell with its +x and +z neighbours over a square one block wider than
    * actualMaxRadius and returns the largest height difference, seabed included.
    */
   public int maxNeighbourStep() {
      int r = this.actualMaxRadius + 1;
      int max = 0;

      for (int x = -r; x < r; x++) {
         for (int z = -r; z < r; z++) {
            int h = this.heightAt(x, z);
            max = Math.max(max, Math.max(Math.abs(h - this.heightAt(x + 1, z)), Math.abs(h - this.heightAt(x, z + 1))));
         }
      }

      return max;
   }

   /**
    * Like maxNeighbourStep, but heights below sea level count as sea level, so steps on the seabed
    * are ignored.
    */
   public int maxSurfaceStep() {
      int r = this.actualMaxRadius + 1;
      int max = 0;

      for (int x = -r; x < r; x++) {
         for (int z = -r; z < r; z++) {
            int h = this.surfaceAt(x, z);
            max = Math.max(max, Math.max(Math.abs(h - this.surfaceAt(x + 1, z)), Math.abs(h - this.surfaceAt(x, z + 1))));
         }
      }

      return max;
   }

   private int surfaceAt(int dx, int dz) {
      return Math.max(this.seaLevel, this.heightAt(dx, dz));
   }

   /**
    * True only for the band between the outline and one local beach width inside it, both ends
    * included.
    */
   public boolean isBeachAt(double distance, double angle) {
      double radius = this.radiusAtAngle(angle);
      return distance >= radius - this.beachWidthAt(angle) && distance <= radius;
   }

   public boolean isLandAt(double distance, double angle) {
      return distance <= this.radiusAtAngle(angle);
   }

   public boolean isWaterAt(double distance, double angle) {
      return distance > this.radiusAtAngle(angle);
   }

   /**
    * One LCG step on the seed, masked non-negative and divided by 2^63, gives a fraction in [0, 1)
    * that is scaled into [min, min + range).
    */
   private double randomRange(double min, double range, long seed) {
      long lcg = seed * 6364136223846793005L + 1442695040888963407L;
      return (double)(lcg & Long.MAX_VALUE) / 9.223372036854776E18 * range + min;
   }
}
