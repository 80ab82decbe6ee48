/*
 * Keeps the bush's growth in AGE, raised by random ticks or bone meal up to LimeRules.MAX_AGE, and
 * turns a click into a harvest once LimeRules.limes reports fruit. useItemOn first decides whether
 * held bone meal grows the bush or falls through to picking. useWithoutItem then picks on the
 * server while the client only reports success. Every write uses UPDATE_CLIENTS, so clients see
 * the new stage and neighbours get no update.
 */
package de.pelderix.tiki.coconut;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.logic.LimeRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The lime bush, planted from a lime on grass or sand. It grows up to {@link LimeRules#MAX_AGE},
 * and picking it drops the limes {@link LimeRules#limes} gives and cuts it back to age 1.
 */
public class LimeBushBlock extends BushBlock implements BonemealableBlock {

    public static final MapCodec<LimeBushBlock> CODEC = simpleCodec(LimeBushBlock::new);
    /**
     * AGE_3 allows 0 to 3, so LimeRules.MAX_AGE must stay within that range or setValue throws
     * when the bush reaches it.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;

    public LimeBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected MapCodec<? extends BushBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    /**
     * Tests the block below by tag, so any dirt-tagged block, not only grass, carries the bush.
     */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(BlockTags.DIRT) || state.is(BlockTags.SAND);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // One random tick in five grows the bush a stage.
        int age = state.getValue(AGE);
        // A bush already at MAX_AGE stops growing, so ticks never push AGE past its range.
        if (age < LimeRules.MAX_AGE && random.nextInt(5) == 0) {
            level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * With SKIP, useWithoutItem is not reached, so bone meal on a bush that already bears grows it
     * instead of picking it; at full age it passes and the click picks.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Below full age bone meal goes to the item's own use and grows the bush; any other hand picks.
        return stack.is(Items.BONE_MEAL) && state.getValue(AGE) < LimeRules.MAX_AGE
                ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION
                : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The probe uses a roll of 0, so client and server, which roll separately, both decide
        // from age alone whether the click is taken.
        int age = state.getValue(AGE);
        // A bush too young to bear leaves the click to others.
        if (LimeRules.limes(age, 0) == 0) return InteractionResult.PASS;
        if (!level.isClientSide) {
            // The server rolls 0 or 1 and hands it to LimeRules.limes, so the count for one age
            // can vary with that roll.
            int limes = LimeRules.limes(age, level.random.nextInt(2));
            Block.popResource(level, pos, new ItemStack(ModRegistry.LIME.get(), limes));
            level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS,
                    1.0f, 0.8f + level.random.nextFloat() * 0.4f);
            // Cuts back to age 1, not the fresh age 0, whatever age was picked.
            level.setBlock(pos, state.setValue(AGE, 1), Block.UPDATE_CLIENTS);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Bone meal is refused at full age, so none is used up on a grown bush.
     */
    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return state.getValue(AGE) < LimeRules.MAX_AGE;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Each bone meal is one stage, so three take a fresh bush to full.
        level.setBlock(pos, state.setValue(AGE, Math.min(LimeRules.MAX_AGE, state.getValue(AGE) + 1)),
                Block.UPDATE_CLIENTS);
    }
}
