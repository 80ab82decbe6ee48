package de.pelderix.tiki.coconut;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.PalmFeatures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A coconut as a block: hanging under a palm's frond base, or lying on the ground, where more
 * coconuts pile up on it to a heap of three. A single coconut on sand or dirt sprouts into its palm
 * with bone meal; shears carve the plain coconut.
 */
public class CoconutBlock extends Block implements BonemealableBlock {

    /**
     * Field "tree" maps to the two-argument constructor. Properties plus tree key are the whole of
     * what a coconut block is built from.
     */
    public static final MapCodec<CoconutBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            propertiesCodec(),
            ResourceKey.codec(Registries.CONFIGURED_FEATURE).fieldOf("tree").forGetter(b -> b.tree)
    ).apply(i, CoconutBlock::new));
    /** Hangs from the block above instead of lying on the one below. */
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;
    /** How many coconuts lie here, 1 to a heap of 3. */
    public static final IntegerProperty COCONUTS = IntegerProperty.create("coconuts", 1, 3);

    /** The chance that one bone meal sprouts the coconut. */
    private static final float SPROUT_CHANCE = 0.45F;
    /** Eight pixels across and half a block tall, on the floor or from the ceiling. */
    private static final VoxelShape GROUND = Block.box(4, 0, 4, 12, 8, 12);
    /**
     * The top half of the cell, from 8 to 16 pixels, hanging from the block above.
     */
    private static final VoxelShape HANGING_SHAPE = Block.box(4, 8, 4, 12, 16, 12);

    /** The tree bone meal grows from this nut. */
    private final ResourceKey<ConfiguredFeature<?, ?>> tree;

    /** A coconut that grows the plain palm. */
    public CoconutBlock(BlockBehaviour.Properties properties) {
        // The one-argument form always grows PalmFeatures.PALM.
        this(properties, PalmFeatures.PALM);
    }

    public CoconutBlock(BlockBehaviour.Properties properties, ResourceKey<ConfiguredFeature<?, ?>> tree) {
        super(properties);
        this.tree = tree;
        // A new coconut lies on the ground as a single nut.
        registerDefaultState(stateDefinition.any().setValue(HANGING, false).setValue(COCONUTS, 1));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HANGING, COCONUTS);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return state.getValue(HANGING) ? HANGING_SHAPE : GROUND;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // A hanging coconut needs the block above, a lying one the block below.
        return state.getValue(HANGING)
                ? Block.canSupportCenter(level, pos.above(), Direction.DOWN)
                : Block.canSupportCenter(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the side it rests on matters: a lost support drops the coconut at once.
        Direction support = state.getValue(HANGING) ? Direction.UP : Direction.DOWN;
        if (direction == support && !state.canSurvive(level, pos)) return Blocks.AIR.defaultBlockState();
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Placed onto a pile, the pile grows by one.
        BlockState there = context.getLevel().getBlockState(context.getClickedPos());
        // A pile of 2 becomes 3. The cap keeps a full pile at 3, and the pile keeps its own
        // HANGING. A fresh placement always lies; nothing here sets HANGING.
        if (there.is(this)) return there.setValue(COCONUTS, Math.min(3, there.getValue(COCONUTS) + 1));
        return defaultBlockState();
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // Like sea pickles: the same coconut in hand adds to a lying pile until it holds three.
        if (!context.isSecondaryUseActive() && context.getItemInHand().is(asItem())
                && !state.getValue(HANGING) && state.getValue(COCONUTS) < 3) {
            // Returning true places into this cell, so getStateForPlacement finds this coconut
            // there and grows the pile. Sneaking places beside it instead.
            return true;
        }
        return super.canBeReplaced(state, context);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Shears carve a single plain coconut; the dark palm nut has no carved form.
        if (!stack.is(Items.SHEARS) || !state.is(ModRegistry.COCONUT_BLOCK.get())
                || state.getValue(HANGING) || state.getValue(COCONUTS) != 1) {
            // Anything else, a hanging nut or a pile of two or three falls through to the default
            // interaction.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Carving runs only on the server.
        if (!level.isClientSide) {
            CarvedFruitBlock.carve(level, pos, player, hand, stack, hit, ModRegistry.CARVED_COCONUT.get());
        }
        // The client reports success so the hand swings; the server consumes the interaction.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Only a single lying coconut roots, and only into sand or dirt.
        if (state.getValue(HANGING) || state.getValue(COCONUTS) != 1) return false;
        // A sprout needs sand or dirt under the nut; the grass block is in the dirt tag.
        BlockState ground = level.getBlockState(pos.below());
        return ground.is(BlockTags.SAND) || ground.is(BlockTags.DIRT);
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // About 45 in 100 tries succeed, so a sprout takes roughly two bone meal on average. A
        // failed try still uses the bone meal up.
        return random.nextFloat() < SPROUT_CHANCE;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        Optional<Holder.Reference<ConfiguredFeature<?, ?>>> feature =
                level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).getHolder(tree);
        // If the tree key is not registered, the nut stays as it is.
        if (feature.isEmpty()) return;
        // The nut makes way for the trunk; if the tree does not fit it is put back.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
        if (!feature.get().value().place(level, level.getChunkSource().getGenerator(), random, pos)) {
            // Put back with the same silent flag, so a failed sprout shows no change at all.
            level.setBlock(pos, state, Block.UPDATE_INVISIBLE);
        }
    }
}
