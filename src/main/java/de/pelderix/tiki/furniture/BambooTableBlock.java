package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The bamboo table: a top board flush with the block's top and a leg in each corner, open
 * underneath so players can walk between the legs.
 */
public class BambooTableBlock extends Block {

    /**
     * Rebuilds the block from its properties through the constructor.
     */
    public static final MapCodec<BambooTableBlock> CODEC = simpleCodec(BambooTableBlock::new);

    /** The board stops a pixel short of every edge; the legs stand inside it. */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(1, 14, 1, 15, 16, 15),   // top
            Block.box(2, 0, 2, 5, 14, 5),      // legs
            Block.box(11, 0, 2, 14, 14, 5),
            Block.box(2, 0, 11, 5, 14, 14),
            Block.box(11, 0, 11, 14, 14, 14));

    public BambooTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Legs stand 2 to 5 and 11 to 14 pixels in along both axes, so the shape looks the same
        // from every side and needs no facing.
        return SHAPE;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Lets fire burn the table.
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Burns like the bar: bamboo wood.
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Goes with the flammability of 20 above; the chair has the same pair.
        return 5;
    }
}
