package de.pelderix.tiki.decor;

import de.pelderix.tiki.blockentity.SignpostBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * a carved post with a board on top. The board, the upper half, holds the text in its block
 * entity: a named name tag writes it, and the dropped item carries it as its name. Using either
 * half with an empty hand switches both halves on or off.
 */
public class SignpostBlock extends TwoTallBlock implements EntityBlock {
    /**
     * Kept on both halves. useWithoutItem always gives them the same value.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    private static final VoxelShape POST = Block.box(6, 0, 6, 10, 16, 10);
    /** the post with the board across it, drawn facing north. */
    private static final VoxelShape BOARD = Shapes.or(POST, Block.box(0, 6, 6, 16, 14, 10));

    public SignpostBlock(BlockBehaviour.Properties properties) {
        super(POST, BOARD, properties);
        // Builds on the default the parent set and adds the power, off.
        registerDefaultState(defaultBlockState().setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties go in first, and POWERED is added beside them.
        super.createBlockStateDefinition(builder);
        builder.add(POWERED);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only the board has a block entity; the post below has none.
        return state.getValue(HALF) == DoubleBlockHalf.UPPER ? new SignpostBlockEntity(pos, state) : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The item's components only reach the clicked spot, the post, which has no block entity,
        // so a named item's name is written onto the board here.
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        // If no board stands above, nothing is written.
        if (name != null && level.getBlockEntity(pos.above()) instanceof SignpostBlockEntity board) {
            write(level, board, name);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        // Only a named name tag writes; anything else is a plain use of the post.
        if (!stack.is(Items.NAME_TAG) || name == null) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Either half takes the tag. A click on the post writes to the board above it.
        BlockPos boardPos = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos;
        // A post whose board is missing has nowhere to write, and the tag is kept.
        if (!(level.getBlockEntity(boardPos) instanceof SignpostBlockEntity board)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            write(level, board, name);
            // One tag is used per write, and only on the server.
            stack.consume(1, player);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Public, since the power can be switched from outside as a player would: both halves change
     * together.
     */
    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            // The value is worked out from the clicked half and copied, not toggled, onto the
            // partner, so both halves end up matched even if they differed.
            boolean powered = !state.getValue(POWERED);
            // The clicked half is set even when its partner is gone.
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
            BlockPos other = partnerPos(state, pos);
            BlockState partner = level.getBlockState(other);
            // The partner is checked first, since the other half may already be gone.
            if (isPartner(state, partner)) {
                level.setBlock(other, partner.setValue(POWERED, powered), Block.UPDATE_ALL);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Writes the text and sends the board to clients, which the block entity leaves to its caller. */
    private static void write(Level level, SignpostBlockEntity board, Component name) {
        // getString keeps only the plain text, so any colour or style of the name is lost.
        board.setText(name.getString());
        BlockState boardState = board.getBlockState();
        // The same state as old and new sends only the block entity data to clients.
        level.sendBlockUpdated(board.getBlockPos(), boardState, boardState, Block.UPDATE_CLIENTS);
    }
}
