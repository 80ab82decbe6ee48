/*
 * Keeps the plant's growth in AGE, raised by random ticks or bone meal until RIPE, and harvests
 * one pineapple per click at that age. Unlike the lime bush there is no useItemOn override, so a
 * held item, bone meal included, first reaches useWithoutItem. A ripe plant is picked there; an
 * unripe one passes, and the bone meal can then grow it. All writes use UPDATE_CLIENTS.
 */
package de.pelderix.tiki.coconut;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
 * The pineapple plant, grown from a crown on sand or grass. At age 3 it bears a pineapple; picking
 * it takes the fruit and leaves the plant at age 1 to grow another.
 */
public class PineappleCropBlock extends BushBlock implements BonemealableBlock {

    public static final MapCodec<PineappleCropBlock> CODEC = simpleCodec(PineappleCropBlock::new);
    /**
     * RIPE matches AGE_3's top value of 3, so growth stops exactly at the property's last stage.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
    /** The age that bears fruit. */
    private static final int RIPE = 3;

    public PineappleCropBlock(BlockBehaviour.Properties properties) {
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
     * Any sand- or dirt-tagged block below holds the plant.
     */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(BlockTags.SAND) || state.is(BlockTags.DIRT);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // One random tick in five grows the plant a stage.
        int age = state.getValue(AGE);
        // A ripe plant stops growing and only changes again when picked.
        if (age < RIPE && random.nextInt(5) == 0) {
            level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // An unripe plant passes, leaving the click to the held item or other handlers.
        if (state.getValue(AGE) < RIPE) return InteractionResult.PASS;
        if (!level.isClientSide) {
            // Always exactly one pineapple, with no roll, unlike the lime bush.
            Block.popResource(level, pos, new ItemStack(ModRegistry.PINEAPPLE.get()));
            level.playSound(null, pos, SoundEvents.CROP_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
            // Age 1 rather than 0, so two more stages bring the next fruit: 1, 2, then 3.
            level.setBlock(pos, state.setValue(AGE, 1), Block.UPDATE_CLIENTS);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Bone meal is refused on a ripe plant, so none is spent there.
        return state.getValue(AGE) < RIPE;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    /**
     * Clamped at RIPE, so a direct call on a ripe plant leaves it at 3.
     */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // One stage per bone meal: a fresh crown is ripe after three.
        level.setBlock(pos, state.setValue(AGE, Math.min(RIPE, state.getValue(AGE) + 1)), Block.UPDATE_CLIENTS);
    }
}
