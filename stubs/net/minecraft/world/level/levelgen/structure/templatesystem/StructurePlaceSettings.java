// Stand-in for Minecraft's StructurePlaceSettings: the rotation and pivot a template is placed with, unread while templates hold no blocks; not the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    public StructurePlaceSettings setRotation(Rotation rotation) {
        return this;
    }

    public StructurePlaceSettings setRotationPivot(BlockPos rotationPivot) {
        return this;
    }
}
