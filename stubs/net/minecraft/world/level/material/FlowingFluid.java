// Stand-in for Minecraft's FlowingFluid: a fluid with source and flowing forms; not the game (no spreading).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty FALLING = BlockStateProperties.FALLING;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_FLOWING;

    public abstract Fluid getFlowing();
    public abstract Fluid getSource();
    protected abstract BlockState legacyBlock();

    public FluidState getFlowing(int level, boolean falling) {
        return getFlowing().defaultFluidState().setValue(LEVEL, level).setValue(FALLING, falling);
    }

    public FluidState getSource(boolean falling) {
        return getSource().defaultFluidState().setValue(FALLING, falling);
    }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        int amount = state.getAmount();
        // A falling flowing state gives 8 whatever its amount, while Minecraft adds 8 to eight
        // minus the amount (7 falling: 9 there, 8 here).
        int level = state.isSource() ? 0 : state.getValue(FALLING) ? 8 : 8 - amount;
        return legacyBlock().setValue(BlockStateProperties.LEVEL, level);
    }
}
