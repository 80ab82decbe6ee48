/*
 * Hooks the start of StructureManager.setStartForStructure to file the piece boxes of structure
 * starts that are not islands, feeding OverlaplessBridge's per-dimension foreign index that later
 * answers island footprint checks. Island starts, invalid starts, and any start while filing is
 * off are skipped. The start's box is surrounded by biome samples out to island reach; only when
 * one lands in a biome tagged to hold a tropical island are the boxes recorded, stamped with the
 * level's game time so pruning can age them out.
 */
package de.pelderix.tiki.compat.overlapless.mixin;

import de.pelderix.tiki.compat.overlapless.OverlaplessBridge;
import de.pelderix.tiki.logic.IslandFootprint;
import de.pelderix.tiki.world.IslandWorldgen;
import de.pelderix.tiki.world.TropicalIslandStructure;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.StructureAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Files other structure starts near possible islands, so Tiki's island check can see them.
 */
@Mixin(value = StructureManager.class, remap = false)
public abstract class StructureManagerMixin {
   /**
    * The manager's level; during generation this can be a WorldGenLevel rather than the
    * ServerLevel itself.
    */
   @Shadow
   @Final
   private LevelAccessor level;

   /**
    * Records a valid non-island structure start's piece boxes when any sample within island
    * reach around it lies in a biome that can hold a tropical island.
    */
   @Inject(
         method = "setStartForStructure",
         at = @At("HEAD"),
         remap = false,
         require = 0)
   private void tiki$fileStart(
         SectionPos sectionPos, Structure structure, StructureStart start, StructureAccess access, CallbackInfo ci) {
      // Islands are never foreign records; their own footprints are filed through the pending
      // check in tightColumns.
      if (structure instanceof TropicalIslandStructure
            || !start.isValid()
            || !OverlaplessBridge.filing()) {
         return;
      }
      // A WorldGenLevel hands back its ServerLevel; any other level is cast directly.
      ServerLevel world = level instanceof WorldGenLevel w ? w.getLevel() : (ServerLevel) level;
      BoundingBox box = start.getBoundingBox();
      BiomeSource source =
            world.getChunkSource().getGenerator().getBiomeSource();
      Climate.Sampler sampler =
            world.getChunkSource().randomState().sampler();
      boolean near = false;
      // Stops at the first island biome found.
      for (int[] c : IslandFootprint.samplesAround(
            box.minX(), box.minZ(), box.maxX(), box.maxZ(), OverlaplessBridge.islandReach(), IslandFootprint.BIOME_STEP)) {
         // Samples at block height 64 only, converted to quart coordinates by dividing by four, so
         // block x 100 becomes quart 25.
         Holder<Biome> biome = source.getNoiseBiome(
               QuartPos.fromBlock(c[0]),
               QuartPos.fromBlock(64),
               QuartPos.fromBlock(c[1]),
               sampler);
         if (biome.is(IslandWorldgen.HAS_TROPICAL_ISLAND)) {
            near = true;
            break;
         }
      }
      if (!near) {
         return;
      }
      // A structure missing from the registry gives a null key, which is recorded as "?".
      ResourceLocation id = world.registryAccess()
            .registryOrThrow(Registries.STRUCTURE)
            .getKey(structure);
      // The game time lets prune drop this record once it is older than RECORD_WINDOW ticks.
      OverlaplessBridge.recordForeign(
            world.dimension().location(),
            id == null ? "?" : id.toString(),
            start.getPieces().stream().map(StructurePiece::getBoundingBox).toList(),
            world.getGameTime());
   }
}
