// Stand-in for Minecraft's ChunkGenerator: biome source, sea level and column heights of a world; not the game.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkGenerator {
    protected final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    public abstract int getSeaLevel();

    // The y just above the column's top block of this heightmap kind.
    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState);

    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return getBaseHeight(x, z, type, level, randomState) - 1;
    }

    // The nearest valid start of the structures among those the level's chunks keep within searchRadius chunks, at
    // its chunk's corner; null when there is none. Known starts are not skipped (the mod's callers pass false).
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures,
            BlockPos pos, int searchRadius, boolean skipKnownStructures) {
        ChunkPos from = new ChunkPos(pos);
        Pair<BlockPos, Holder<Structure>> nearest = null;
        long best = Long.MAX_VALUE;
        for (int x = from.x - searchRadius; x <= from.x + searchRadius; x++) {
            for (int z = from.z - searchRadius; z <= from.z + searchRadius; z++) {
                // Minecraft finds candidates from structure placement and may generate chunks;
                // this only checks chunks that already exist.
                ChunkAccess chunk = level.getChunk(x, z, ChunkStatus.STRUCTURE_STARTS, false);
                if (chunk == null) {
                    continue;
                }
                BlockPos at = chunk.getPos().getWorldPosition();
                long d = (long) (at.getX() - pos.getX()) * (at.getX() - pos.getX())
                        + (long) (at.getZ() - pos.getZ()) * (at.getZ() - pos.getZ());
                for (Holder<Structure> structure : structures) {
                    StructureStart start = chunk.getStartForStructure(structure.value());
                    if (start != null && start.isValid() && d < best) {
                        best = d;
                        nearest = Pair.of(at, structure);
                    }
                }
            }
        }
        return nearest;
    }
}
