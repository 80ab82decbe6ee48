/*
 * Block entity for the flamingo, whose only data is drawnYaw, kept in memory and not saved.
 */
package de.pelderix.tiki.decor;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FlamingoBlockEntity extends BlockEntity {
    /**
     * Starts as NaN, which compares unequal to every float including itself, so tests on it need
     * Float.isNaN.
     */
    public float drawnYaw = Float.NaN;

    public FlamingoBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.FLAMINGO_BE.get(), pos, state);
    }
}
