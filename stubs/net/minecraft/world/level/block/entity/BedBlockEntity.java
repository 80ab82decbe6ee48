// Stand-in for Minecraft's BedBlockEntity: the block entity a bed has; not the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockState;

public class BedBlockEntity extends BlockEntity {
    public BedBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BED, pos, state); }

    /**
     * Colour ignored; the game stores it.
     */
    public BedBlockEntity(BlockPos pos, BlockState state, DyeColor color) { this(pos, state); }
}
