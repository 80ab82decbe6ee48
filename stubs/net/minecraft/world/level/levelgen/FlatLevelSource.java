// Stand-in for Minecraft's FlatLevelSource: here a flat ocean, solid up to a floor and water up to sea level; not the game.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class FlatLevelSource extends ChunkGenerator {
    private final int floorY;
    private final int seaLevel;

    // Blocks up to floorY are solid, floorY+1 .. seaLevel-1 are water.
    public FlatLevelSource(BiomeSource biomeSource, int floorY, int seaLevel) {
        super(biomeSource);
        this.floorY = floorY;
        this.seaLevel = seaLevel;
    }

    @Override
    public int getSeaLevel() {
        return seaLevel;
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        boolean floor = type == Heightmap.Types.OCEAN_FLOOR || type == Heightmap.Types.OCEAN_FLOOR_WG;
        return floor ? floorY + 1 : Math.max(floorY + 1, seaLevel);
    }
}
