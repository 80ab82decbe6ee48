package de.pelderix.tiki.compat.overlapless;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.logic.IslandFootprint;
import de.pelderix.tiki.world.TropicalIslandPiece;
import de.pelderix.tiki.world.TropicalIslandStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Everything Tiki knows about Overlapless, in one file: the knob, the record, the index.
 *
 * Islands are checked against other structures by their land and shallows instead of their
 * box, and recorded as the chunk columns they really cover.
 */
public final class OverlaplessBridge {
   private OverlaplessBridge() {}
   /** Tiki's island structure id. */
   public static final ResourceLocation TROPICAL_ISLAND = Tiki.id("tropical_island");

   private static final AtomicBoolean LOGGED = new AtomicBoolean();
   /** Other structures' piece boxes near islands, by dimension. */
   private static final Map<ResourceLocation, IslandFootprint.Index> FOREIGN = new ConcurrentHashMap<>();

   /** The islands Tiki filed by footprint, by dimension. */
   private static final Map<ResourceLocation, IslandFootprint.DiscIndex> ISLANDS = new ConcurrentHashMap<>();

   /** Top of the recorded chunk columns. */
   static final int RECORD_TOP = 4096;

   /**
    * The island start waiting for Overlapless's check on this thread: its box and its footprint.
    * Matched by its exact box, so no other structure ever receives its answer.
    */
   private record Pending(BoundingBox box, List<IslandFootprint.Disc> footprint) {}

   /**
    * Per thread, because structure generation can run on several worker threads at once; a shared
    * slot would pair one island's footprint with another's check.
    */
   private static final ThreadLocal<Pending> PENDING = new ThreadLocal<>();

   /** How long a foreign record is kept, in game ticks. */
   public static final long RECORD_WINDOW = 72_000;

   /**
    * Should Tiki answer Overlapless's question itself, and hand it the footprint?
    *
    * Unloaded config counts as on.
    */
   public static boolean enabled() {
      // Before the config loads, the precise check counts as on, so early generation still uses
      // footprints.
      return !CommonConfig.SPEC.isLoaded() || CommonConfig.COMPAT_OVERLAPLESS_PRECISE.get();
   }

   /** The footprint discs of an island start's pieces. */
   public static List<IslandFootprint.Disc> footprint(List<StructurePiece> pieces) {
      List<IslandFootprint.Disc> out = new java.util.ArrayList<>();
      for (StructurePiece p : pieces) {
         if (p instanceof de.pelderix.tiki.world.TropicalIslandPiece island) {
            out.add(island.footprint());
         }
      }
      return out;
   }

   /** Remember an island start for the next check on this thread; an invalid start clears it. */
   public static void pending(net.minecraft.world.level.levelgen.structure.StructureStart start) {
      // An invalid start never reaches the check or the record, so a leftover pending island from
      // an earlier start is dropped here.
      if (!start.isValid()) {
         PENDING.remove();
         return;
      }
      PENDING.set(new Pending(start.getBoundingBox(), footprint(start.getPieces())));
   }

   /**
    * The pending island start when this question is about exactly it, otherwise null
    * (see {@link #pending(StructureStart)}).
    */
   private static Pending pendingFor(
         ResourceLocation id, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
      if (!TROPICAL_ISLAND.equals(id) || !enabled()) {
         return null;
      }
      Pending p = PENDING.get();
      if (p == null) {
         return null;
      }
      BoundingBox b = p.box;
      // All six bounds must match, so a different structure with the same id, or another island,
      // falls through to Overlapless.
      boolean same = b.minX() == minX && b.maxX() == maxX && b.minZ() == minZ
            && b.maxZ() == maxZ && b.minY() == minY && b.maxY() == maxY;
      return same ? p : null;
   }

   /**
    * The ruling for the pending island: the id of a foreign structure in its footprint, or empty
    * when the footprint is free.
    *
    * Null leaves the decision to Overlapless: the flag is off, or this is a different check.
    */
   public static String occupant(
         ResourceLocation dimension, int minX, int maxX, int minZ, int maxZ, int minY, int maxY, ResourceLocation id) {
      Pending p = pendingFor(id, minX, maxX, minZ, maxZ, minY, maxY);
      if (p == null) {
         return null;
      }
      // Logs once per run, on the first check Tiki answers itself.
      if (LOGGED.compareAndSet(false, true)) {
         Tiki.LOGGER.info(
               "Overlapless: {} checks its land and shallows instead of its box ([compat] overlaplessPreciseIslands)",
               id);
      }
      String hit = foreign(dimension).firstHit(p.footprint);
      // An empty string means the footprint is free; null is reserved for "not ours, Overlapless
      // decides".
      return hit == null ? "" : hit;
   }

   /**
    * The chunk columns to record for the pending island, each from its disc's lowest Y up to
    * {@link #RECORD_TOP}; files the island's footprint as well.
    *
    * Null leaves the record to Overlapless.
    */
   public static List<int[]> tightColumns(
         ResourceLocation dimension, ResourceLocation id, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
      Pending p = pendingFor(id, minX, maxX, minZ, maxZ, minY, maxY);
      if (p == null) {
         return null;
      }
      // Cleared before filing, so the same island is recorded only once even if Overlapless asks
      // again.
      PENDING.remove();
      IslandFootprint.DiscIndex index = ISLANDS.computeIfAbsent(dimension, d -> new IslandFootprint.DiscIndex());
      p.footprint.forEach(index::add);
      List<int[]> out = new java.util.ArrayList<>();
      for (IslandFootprint.Disc d : p.footprint) {
         for (int[] c : d.chunkColumns()) {
            // Chunk coordinates shift by 4 into block bounds: chunk 3 covers blocks 48 to 63. Each
            // column runs from the disc's lowest Y up to the same value as RECORD_TOP.
            out.add(new int[] {c[0] << 4, (c[0] << 4) + 15, c[1] << 4, (c[1] << 4) + 15, d.minY(), RECORD_TOP});
         }
      }
      return out;
   }

   /** Does a filed island lie in this other structure's box? */
   public static boolean islandIn(
         ResourceLocation dimension, int minX, int maxX, int minZ, int maxZ, int minY, int maxY, ResourceLocation id) {
      // Islands are never reported against islands; this answers only for other structures.
      if (TROPICAL_ISLAND.equals(id) || !enabled()) {
         return false;
      }
      IslandFootprint.DiscIndex islands = ISLANDS.get(dimension);
      return islands != null && islands.anyIn(new IslandFootprint.Box(minX, minY, minZ, maxX, maxY, maxZ));
   }

   /** How far an island's footprint can reach from its anchor, with a margin. */
   public static int islandReach() {
      int group = TropicalIslandStructure.groupSettings().boxSize() / 2;
      // Half the group box or the largest radius, whichever is larger, plus 12 blocks of margin. A
      // box size of 96 with a radius of 40 gives 48 + 12 = 60.
      return Math.max(group, CommonConfig.ISLANDS_MAX_RADIUS.get()) + 4 + 8;
   }

   /** Does Tiki file other structures? Only when the precise check and its islands are enabled. */
   public static boolean filing() {
      return enabled()
            && (!CommonConfig.SPEC.isLoaded() || CommonConfig.ISLANDS_ENABLED.get());
   }

   /** Record another structure start's piece boxes. */
   public static void recordForeign(
         ResourceLocation dimension, String id, java.util.List<BoundingBox> pieces, long tick) {
      if (!enabled()) {
         return;
      }
      List<IslandFootprint.Box> boxes = new java.util.ArrayList<>(pieces.size());
      for (BoundingBox b : pieces) {
         boxes.add(new IslandFootprint.Box(b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()));
      }
      // Starts with no pieces are not filed, so empty entries never reach the index.
      if (!boxes.isEmpty()) {
         foreign(dimension).add(id, boxes, tick);
      }
   }

   /** Prune the foreign records of every level against its game time and {@link #RECORD_WINDOW}. */
   public static void prune(MinecraftServer server) {
      for (ServerLevel level : server.getAllLevels()) {
         IslandFootprint.Index index = FOREIGN.get(level.dimension().location());
         // Levels with no record, or an empty one, are skipped.
         if (index != null && index.columnCount() > 0) {
            index.prune(level.getGameTime(), RECORD_WINDOW);
         }
      }
   }

   private static IslandFootprint.Index foreign(ResourceLocation dimension) {
      return FOREIGN.computeIfAbsent(dimension, d -> new IslandFootprint.Index());
   }

   /**
    * Drops every record and this thread's pending island, so nothing carries over from one server
    * run to the next.
    */
   public static void clear() {
      FOREIGN.clear();
      ISLANDS.clear();
      PENDING.remove();
   }
}
