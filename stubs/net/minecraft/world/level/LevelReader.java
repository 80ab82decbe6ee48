// Stand-in for Minecraft's LevelReader: reads of a level (blocks, chunks, heights, collisions); not the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface LevelReader extends BlockAndTintGetter, SignalGetter {
    ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean create);
    int getHeight(Heightmap.Types type, int x, int z);
    Holder<Biome> getBiome(BlockPos pos);
    boolean isClientSide();
    int getSeaLevel();
    RegistryAccess registryAccess();
    FeatureFlagSet enabledFeatures();

    default ChunkAccess getChunk(int x, int z, ChunkStatus status) { return getChunk(x, z, status, true); }
    default ChunkAccess getChunk(int x, int z) { return getChunk(x, z, ChunkStatus.FULL, true); }
    /**
     * Always true here; Minecraft asks the chunk source whether the chunk is loaded.
     */
    default boolean hasChunk(int x, int z) { return true; }
    default boolean hasChunkAt(BlockPos pos) { return hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    /**
     * This compares against the surface height, whereas Minecraft judges it by full sky light.
     */
    default boolean canSeeSky(BlockPos pos) { return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()); }

    default boolean noCollision(AABB box) { return noCollision(null, box); }
    default boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }

    /** True when no block's collision shape overlaps the box. */
    default boolean noCollision(Entity entity, AABB box) {
        // Only block shapes are checked, with no entity context; Minecraft also counts entity
        // collisions and the world border.
        for (BlockPos p : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ),
                Mth.floor(box.maxX), Mth.floor(box.maxY), Mth.floor(box.maxZ))) {
            VoxelShape s = getBlockState(p).getCollisionShape(this, p);
            for (AABB b : s.move(p.getX(), p.getY(), p.getZ()).toAabbs()) {
                if (b.intersects(box)) return false;
            }
        }
        return true;
    }

}
