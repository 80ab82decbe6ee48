/*
 * Gives a stool a centred 10-by-10-pixel footprint, 12 pixels tall, and reports that same height
 * as its seat through Seat. Using it with an empty hand hands the player to SeatEntity.sit, and
 * the result of that call decides whether the click is taken.
 */
package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The bar stool: one seat, 12 pixels up, that keeps the sitter's own facing.
 */
public class TikiStoolBlock extends Block implements Seat {

    public static final MapCodec<TikiStoolBlock> CODEC = simpleCodec(TikiStoolBlock::new);

    /** The seat is the stool's top. */
    private static final int SEAT_PIXELS = 12;
    /**
     * Spans pixels 3 to 13 on x and z, so it is centred. Its top is SEAT_PIXELS, so the outline
     * ends at the seat height.
     */
    private static final VoxelShape SHAPE = Block.box(3, 0, 3, 13, SEAT_PIXELS, 13);

    public TikiStoolBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public int seatPixels(BlockState state) {
        // Kept equal to the shape's top through the shared constant, so changing one changes both.
        return SEAT_PIXELS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // A false result returns PASS, so the click is not taken and other handling may still act.
        // On success, sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return SeatEntity.sit(level, pos, state, player)
                ? InteractionResult.sidedSuccess(level.isClientSide)
                : InteractionResult.PASS;
    }
}
