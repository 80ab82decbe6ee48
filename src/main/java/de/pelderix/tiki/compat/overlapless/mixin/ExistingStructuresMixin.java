package de.pelderix.tiki.compat.overlapless.mixin;

import de.pelderix.tiki.compat.overlapless.OverlaplessBridge;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overlapless's existing-structure check and record, steered for Tiki's islands.
 *
 * Islands are checked by their footprint and recorded as tight chunk columns. Overlapless's
 * own classes are reached by reflection, the handles cached.
 */
@Pseudo
@Mixin(
      targets = "me.kall.overlapless.data.ExistingStructures",
      remap = false)
public abstract class ExistingStructuresMixin {
   @Shadow
   public static void afterStructureGeneration(
         int minX, int maxX, int minZ, int maxZ, int minY, int maxY, ResourceLocation file, ResourceLocation dimension) {
      throw new AssertionError();
   }

   // Set while Tiki records its own columns, so those calls pass through.
   @Unique
   private static final java.lang.ThreadLocal<Boolean> tiki$recording = java.lang.ThreadLocal.withInitial(() -> false);

   /**
    * Answers the check for the pending island from its footprint, and reports a filed island to
    * any other structure whose box holds one, unless Overlapless calls that structure unskippable.
    */
   @Inject(method = "getAnyExisting", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
   private static void tiki$preciseCheck(
         int minX,
         int maxX,
         int minZ,
         int maxZ,
         int minY,
         int maxY,
         ResourceLocation id,
         ResourceLocation dimension,
         CallbackInfoReturnable<Object> cir) {
      // The reflection helpers throw IllegalStateException when Overlapless's classes differ; that
      // is caught below so generation goes on.
      try {
         String occupant = OverlaplessBridge.occupant(dimension, minX, maxX, minZ, maxZ, minY, maxY, id);
         if (occupant != null) {
            // An empty occupant means free, which returns null to Overlapless as "nothing here"
            // and cancels its own box check.
            cir.setReturnValue(occupant.isEmpty() ? null : tiki$existing(minY, maxY, occupant));
         } else if (OverlaplessBridge.islandIn(dimension, minX, maxX, minZ, maxZ, minY, maxY, id)
               && !tiki$unskippable(id)) {
            // Another structure is refused only if a filed island lies in its box, and never if
            // Overlapless lists it as unskippable.
            cir.setReturnValue(tiki$existing(minY, maxY, OverlaplessBridge.TROPICAL_ISLAND.toString()));
         }
      }
      // Overlapless changed shape: leave the decision to it and warn once.
      catch (java.lang.IllegalStateException e) {
         if (tiki$warned.compareAndSet(false, true)) {
            de.pelderix.tiki.Tiki.LOGGER.warn("Overlapless: Tiki's precise island check is off, Overlapless decides alone ({})", e.getMessage());
         }
      }
   }

   @Unique
   private static final java.util.concurrent.atomic.AtomicBoolean tiki$warned =
         new java.util.concurrent.atomic.AtomicBoolean();

   /** Replaces the pending island's box record with its tight chunk columns. */
   @Inject(method = "afterStructureGeneration", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
   private static void tiki$tightRecord(
         int minX, int maxX, int minZ, int maxZ, int minY, int maxY, ResourceLocation id, ResourceLocation dimension, CallbackInfo ci) {
      // The columns re-enter this method through afterStructureGeneration; without this guard each
      // call would be steered again.
      if (tiki$recording.get()) {
         return;
      }
      java.util.List<int[]> columns =
            OverlaplessBridge.tightColumns(dimension, id, minX, maxX, minZ, maxZ, minY, maxY);
      if (columns == null) {
         return;
      }
      // Cancelled before recording, so the island's whole box is never stored, only its columns.
      ci.cancel();
      tiki$recording.set(true);
      try {
         for (int[] c : columns) {
            afterStructureGeneration(c[0], c[1], c[2], c[3], c[4], c[5], id, dimension);
         }
      } finally {
         // Reset in finally, so a failure during recording cannot leave this thread passing every
         // later call through.
         tiki$recording.set(false);
      }
   }

   @Unique
   private static volatile java.lang.reflect.Method tiki$unskippable;

   /**
    * Is this structure among Overlapless's unskippable structures? The config getter is looked
    * up once by reflection.
    */
   @Unique
   private static boolean tiki$unskippable(ResourceLocation id) {
      try {
         java.lang.reflect.Method m = tiki$unskippable;
         if (m == null) {
            // Found once and cached; a race only looks it up twice, and the field is volatile so
            // other threads see the cached handle.
            m = Class.forName("me.kall.overlapless.config.Config").getMethod("getUnskippableStructures");
            tiki$unskippable = m;
         }
         @SuppressWarnings("unchecked")
         java.util.Set<Object> unskippable =
               (java.util.Set<Object>) m.invoke(null);
         // The set is matched against the ResourceLocation itself, so its members are expected to
         // be ResourceLocations.
         return unskippable.contains(id);
      } catch (java.lang.ReflectiveOperationException e) {
         throw new java.lang.IllegalStateException("Overlapless changed Config", e);
      }
   }

   @Unique
   private static volatile java.lang.reflect.Constructor<?> tiki$existing;

   /** Builds Overlapless's existing-structure answer by reflection, the constructor cached. */
   @Unique
   private static Object tiki$existing(int minY, int maxY, String id) {
      try {
         java.lang.reflect.Constructor<?> c = tiki$existing;
         if (c == null) {
            c = Class.forName("me.kall.overlapless.data.ExistingStructure")
                  .getConstructor(int.class, int.class, String.class);
            tiki$existing = c;
         }
         return c.newInstance(minY, maxY, id);
      }
      catch (java.lang.ReflectiveOperationException e) {
         throw new java.lang.IllegalStateException("Overlapless changed ExistingStructure", e);
      }
   }
}
