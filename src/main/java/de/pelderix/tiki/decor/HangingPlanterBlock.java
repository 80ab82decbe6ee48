/*
 * Hangs a pot beneath a block and keeps at most one plant in a HangingPlanterBlockEntity. Using a
 * bush-type block item puts a single copy into the pot, and using an empty hand gives the plant
 * back. Removing the planter pops the plant into the world. The plant is the only shared state:
 * every path reads it through plant() and changes it through setPlant, and each change happens on
 * the server only.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * a planter hung under a block, holding one plant: a plant goes in from the hand and comes back
 * out to an empty hand, and falls out when the planter breaks.
 */
public class HangingPlanterBlock extends Block implements EntityBlock {
    public static final MapCodec<HangingPlanterBlock> CODEC = simpleCodec(HangingPlanterBlock::new);
    /** the pot with its hanging cords up to the block above. */
    private static final VoxelShape SHAPE = Block.box(3, 0, 3, 13, 16, 13);

    public HangingPlanterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every planter gets its own block entity, created together with the block, which the
        // interaction methods rely on finding.
        return new HangingPlanterBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The bottom face of the block above must be able to hold up its centre, the same test a
        // hanging lantern uses.
        return Block.canSupportCenter(level, pos.above(), Direction.DOWN);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the block above supports it, so only a change there can make it fall.
        if (direction == Direction.UP && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /** A plant is anything that places a bush-like block, which the renderer can draw in the pot. */
    static boolean isPlant(ItemStack stack) {
        // Items that are not block items, and block items whose block is not a bush, fail the
        // test.
        return stack.getItem() instanceof BlockItem item && item.getBlock() instanceof BushBlock;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Anything that is not a plant, or a missing block entity, falls through to the default
        // handling, which is the empty-hand path.
        if (!isPlant(stack) || !(level.getBlockEntity(pos) instanceof HangingPlanterBlockEntity planter)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // A planted planter takes no second plant.
        if (!planter.plant().isEmpty()) {
            // CONSUME ends the interaction, so the held plant is not placed as a block against the
            // full planter.
            return ItemInteractionResult.CONSUME;
        }
        if (!level.isClientSide) {
            // The copy is taken before consume shrinks the same stack; from a stack of five, the
            // pot gets one and the hand keeps four.
            planter.setPlant(stack.copyWithCount(1));
            stack.consume(1, player);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // An empty planter has nothing to give back, so the click passes.
        if (!(level.getBlockEntity(pos) instanceof HangingPlanterBlockEntity planter) || planter.plant().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // The stored stack object itself is handed to the player, and the planter's reference
            // to it is replaced by EMPTY.
            ItemStack plant = planter.plant();
            planter.setPlant(ItemStack.EMPTY);
            // A full inventory drops the plant at the player's feet instead.
            if (!player.addItem(plant)) {
                player.drop(plant, false);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The loot table only drops the planter, so the plant is dropped here.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof HangingPlanterBlockEntity planter
                && !planter.plant().isEmpty()) {
            Block.popResource(level, pos, planter.plant());
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
