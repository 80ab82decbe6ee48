// Stand-in for Minecraft's FlowerBlock: a one-block flower; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerBlock extends BushBlock {
    public static final MapCodec<FlowerBlock> CODEC = simpleCodec(FlowerBlock::new);
    protected static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 10, 11);

    /**
     * The effect and seconds are dropped, and the codec has no effect field; the game keeps them
     * as the flower's stew effects.
     */
    public FlowerBlock(Holder<MobEffect> effect, float seconds, BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** A flower without a stew effect (the codec's form). */
    public FlowerBlock(BlockBehaviour.Properties properties) { this(null, 0.0F, properties); }

    @Override
    public MapCodec<? extends FlowerBlock> codec() { return CODEC; }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
