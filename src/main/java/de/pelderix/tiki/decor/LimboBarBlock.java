/*
 * A two-tall block whose STEP state picks a bar height from BAR. getShape joins the posts from
 * TwoTallBlock with the bar box, but only in the half that contains the bar, turned to FACING. On
 * the server, a click moves both halves to the next step and plays a click whose pitch rises with
 * the step. entityInside, on the lower half at the last step, checks a player's height against the
 * bar and awards every remaining criterion of ADVANCEMENT.
 */
package de.pelderix.tiki.decor;

import de.pelderix.tiki.Tiki;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * two-tall limbo posts with a bar that drops one step per click, wrapping back to the top. a player
 * who fits entirely under the lowest bar is granted How Low.
 */
public class LimboBarBlock extends TwoTallBlock {
    /**
     * The range 0..4 matches BAR's five entries; changing one means changing the other.
     */
    public static final IntegerProperty STEP = IntegerProperty.create("step", 0, 4);
    /** bar bottom heights in pixels above the lower half, one per step, highest first. */
    public static final int[] BAR = {29, 24, 19, 13, 10};
    public static final ResourceLocation ADVANCEMENT = Tiki.id("tiki/how_low");
    /**
     * Two 2-pixel posts at the x edges, 7..9 in z, used as the shape of both halves.
     */
    private static final VoxelShape POSTS = Shapes.or(
            Block.box(0, 0, 7, 2, 16, 9),
            Block.box(14, 0, 7, 16, 16, 9));

    public LimboBarBlock(BlockBehaviour.Properties properties) {
        super(POSTS, POSTS, properties);
        registerDefaultState(defaultBlockState().setValue(STEP, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(STEP);
    }

    /** this state's bar band within its own half, unrotated; null if the bar lies in the other half. */
    static VoxelShape bar(BlockState state) {
        // Worked example: STEP 0 gives 29, which is out of range in the lower half, so the upper
        // half gets 29 - 16 = 13. STEP 3 gives 13, which lands in the lower half, while the upper
        // half gets -3 and returns null.
        int bottom = BAR[state.getValue(STEP)] - (state.getValue(HALF) == DoubleBlockHalf.UPPER ? 16 : 0);
        if (bottom < 0 || bottom >= 16) {
            return null;
        }
        // The bar spans the full width and sits at 7..9 in z, the same depth as the posts.
        return Block.box(0, bottom, 7, 16, bottom + 2, 9);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape posts = super.getShape(state, level, pos, context);
        VoxelShape bar = bar(state);
        return bar == null ? posts : Shapes.or(posts, WallHungBlock.turnShape(bar, state.getValue(FACING)));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            // The step wraps around: from step 4, (4 + 1) % 5 gives 0, back to the highest bar.
            int step = (state.getValue(STEP) + 1) % BAR.length;
            BlockPos other = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
            level.setBlock(pos, state.setValue(STEP, step), Block.UPDATE_ALL);
            BlockState partner = level.getBlockState(other);
            // If the other half is missing or is a different block, only the clicked half changes.
            if (partner.is(this)) {
                // keep both halves on the same step
                level.setBlock(other, partner.setValue(STEP, step), Block.UPDATE_ALL);
            }
            // The pitch runs from 1.0 at step 0 to 1.4 at step 4.
            level.playSound(null, pos, SoundEvents.BAMBOO_WOOD_BUTTON_CLICK_ON, SoundSource.BLOCKS, 0.8F, 1.0F + step * 0.1F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only the lower half at the lowest step checks, so one player is tested once per block
        // pair.
        if (!(entity instanceof ServerPlayer player)
                || state.getValue(HALF) != DoubleBlockHalf.LOWER
                || state.getValue(STEP) != BAR.length - 1) {
            return;
        }
        // the whole body has to fit under the lowest bar
        if (player.getBoundingBox().maxY > pos.getY() + BAR[BAR.length - 1] / 16.0) {
            return;
        }
        // The lookup is null when no advancement with this id is loaded, and then nothing is
        // awarded.
        var adv = player.server.getAdvancements().get(ADVANCEMENT);
        if (adv != null && !player.getAdvancements().getOrStartProgress(adv).isDone()) {
            // Every remaining criterion is awarded, so the advancement completes however many
            // criteria it defines.
            for (String criterion : player.getAdvancements().getOrStartProgress(adv).getRemainingCriteria()) {
                player.getAdvancements().award(adv, criterion);
            }
        }
    }
}
