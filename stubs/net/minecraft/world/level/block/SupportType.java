// Stand-in for Minecraft's SupportType: how much of a face must be solid to hold something; not the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public enum SupportType {
    FULL, CENTER, RIGID;

    /** FULL: the whole face; CENTER: its middle 2x2 pixels; RIGID: its middle 12x12 pixels. */
    public boolean isSupporting(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        VoxelShape shape = state.getBlockSupportShape(level, pos);
        switch (this) {
            case CENTER: return shape.faceCovers(face, 7.0 / 16, 9.0 / 16);
            // Minecraft's RIGID needs the face's outer 2-pixel ring instead.
            case RIGID: return shape.faceCovers(face, 2.0 / 16, 14.0 / 16);
            default: return Block.isFaceFull(shape, face);
        }
    }
}
