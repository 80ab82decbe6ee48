/*
 * A block eaten in place: each use with an empty hand, by a player who can eat, feeds them one
 * serving and steps SERVINGS down from 6 by one. The server alone changes hunger and the block;
 * the client only reports success. When the last serving is eaten the block is removed instead of
 * stepped down.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** a platter of six servings eaten straight off the block, like a cake; the last one takes it away. */
public class FeastPlatterBlock extends Block {
    public static final MapCodec<FeastPlatterBlock> CODEC = simpleCodec(FeastPlatterBlock::new);
    /**
     * Servings left, 1..6; each value has its own model, and a new platter is full.
     */
    public static final IntegerProperty SERVINGS = IntegerProperty.create("servings", 1, 6);
    /** Hunger filled by one serving. */
    private static final int NUTRITION = 4;
    /**
     * Saturation modifier for FoodData.eat, which adds nutrition times modifier times two: 4 × 0.6
     * × 2 = 4.8 saturation per serving.
     */
    private static final float SATURATION = 0.6F;
    /**
     * In pixels: inset one on each side and four high, a quarter block. The same box is used for
     * every serving count.
     */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 4, 15);

    public FeastPlatterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(SERVINGS, 6));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SERVINGS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // A full player leaves the platter alone, as with a cake.
        if (!player.canEat(false)) {
            // PASS leaves the click to other handling, so nothing is eaten or changed.
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            player.getFoodData().eat(NUTRITION, SATURATION);
            level.playSound(null, pos, SoundEvents.GENERIC_EAT, SoundSource.PLAYERS, 1.0F, 1.0F);
            level.gameEvent(player, GameEvent.EAT, pos);
            // From 1 serving, left is 0, which lies outside the property's 1..6 range, so that
            // case must remove the block rather than set the value.
            int left = state.getValue(SERVINGS) - 1;
            if (left == 0) {
                level.removeBlock(pos, false);
            } else {
                level.setBlock(pos, state.setValue(SERVINGS, left), Block.UPDATE_ALL);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
