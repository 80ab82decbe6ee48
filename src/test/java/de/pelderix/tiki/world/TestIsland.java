package de.pelderix.tiki.world;

import de.pelderix.tiki.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * One start of the registered tiki:tropical_island, generated on the server's generator and placed into the level
 * chunk by chunk over the generator's sea, as the game's /place does; shared by the world job tests.
 */
final class TestIsland {

    /** The chunk the start is generated for, clear of the other tests' rooms. */
    static final ChunkPos CHUNK = new ChunkPos(400, 400);

    /**
     * The start is built once and shared by every test. Access is synchronized, so parallel tests
     * never build it twice.
     */
    private static StructureStart start;

    private TestIsland() {
    }

    static synchronized StructureStart start() {
        if (start != null) {
            return start;
        }
        ServerLevel level = TestGame.level();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        Structure island = level.registryAccess().registryOrThrow(Registries.STRUCTURE).getOrThrow(IslandWorldgen.TROPICAL_ISLAND);
        // Every biome is accepted, so the start is made wherever the generator puts this chunk.
        StructureStart made = island.generate(level.registryAccess(), generator, generator.getBiomeSource(),
                level.getChunkSource().randomState(), level.getStructureManager(), level.getSeed(), CHUNK, 0, level,
                biome -> true);
        BoundingBox box = made.getBoundingBox();
        // The generator's flat ocean under the start: its floor, then water up to the sea.
        int floor = generator.getFirstOccupiedHeight(box.minX(), box.minZ(), Heightmap.Types.OCEAN_FLOOR_WG, level,
                level.getChunkSource().randomState());
        for (BlockPos p : BlockPos.betweenClosed(box.minX(), floor, box.minZ(), box.maxX(), generator.getSeaLevel() - 1, box.maxZ())) {
            // The floor layer becomes stone and everything above it, up to sea level minus 1,
            // becomes water.
            level.setBlock(p, (p.getY() == floor ? Blocks.STONE : Blocks.WATER).defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        // The shift rounds down to the chunk, so x of -17 gives chunk -2.
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                ChunkPos chunk = new ChunkPos(cx, cz);
                // Each chunk is placed over the level's full height, as the game's /place does.
                made.placeInChunk(level, level.structureManager(), generator, level.getRandom(), new BoundingBox(
                        chunk.getMinBlockX(), level.getMinBuildHeight(), chunk.getMinBlockZ(), chunk.getMaxBlockX(),
                        level.getMaxBuildHeight(), chunk.getMaxBlockZ()), chunk);
            }
        }
        // The start is cached only after it is placed, so a failure leaves the cache empty and the
        // next call tries again.
        start = made;
        return start;
    }

    /** The start's main island, the one that carries the hut. */
    static TropicalIslandPiece main() {
        // The call throws if the start has no main island.
        return start().getPieces().stream().filter(p -> p instanceof TropicalIslandPiece island && island.isMain())
                .map(TropicalIslandPiece.class::cast).findFirst().orElseThrow();
    }
}
