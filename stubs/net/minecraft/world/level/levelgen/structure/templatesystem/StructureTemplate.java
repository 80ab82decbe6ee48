// Stand-in for Minecraft's StructureTemplate: a saved block layout that can be placed (empty until loading exists); not the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public class StructureTemplate {
    private Vec3i size = Vec3i.ZERO;

    public Vec3i getSize() {
        return size;
    }

    // Nothing to place while the template holds no blocks.
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        return false;
    }
}
