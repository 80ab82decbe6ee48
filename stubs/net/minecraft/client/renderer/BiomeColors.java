// Stand-in for Minecraft's BiomeColors: biome tints; colours are not worked out here (plain 0).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public final class BiomeColors {
    private BiomeColors() {}

    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) {
        return 0;
    }

    public static int getAverageFoliageColor(BlockAndTintGetter level, BlockPos pos) {
        return 0;
    }

    public static int getAverageWaterColor(BlockAndTintGetter level, BlockPos pos) {
        return 0;
    }
}
