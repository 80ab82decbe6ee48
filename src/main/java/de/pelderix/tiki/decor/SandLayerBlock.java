/*
 * Layered sand that keeps SnowLayerBlock's layer states, shapes and placement, with random ticking
 * switched off; its codec rebuilds it from properties alone.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** layered sand built on snow layers, but without random ticks, so it never melts away. */
public class SandLayerBlock extends SnowLayerBlock {
    public static final MapCodec<SandLayerBlock> CODEC = simpleCodec(SandLayerBlock::new);

    public SandLayerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<SnowLayerBlock> codec() {
        // The raw cast is needed because the inherited method is typed MapCodec<SnowLayerBlock>.
        return (MapCodec) CODEC;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Returning false keeps the level from choosing this block for random ticks.
        return false;
    }

    /**
     * The empty body means SnowLayerBlock's random-tick logic never runs, even if randomTick is
     * called directly.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }
}
