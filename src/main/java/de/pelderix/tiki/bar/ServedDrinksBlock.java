package de.pelderix.tiki.bar;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.Tiki;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Drinks and vessels set down on a counter: up to four of them on a sturdy top. A servable item
 * adds one, an empty hand takes the last one back, and the block goes when the counter does,
 * dropping what stood on it. It glows while a lit drink stands there.
 */
public class ServedDrinksBlock extends Block implements EntityBlock {

    public static final MapCodec<ServedDrinksBlock> CODEC = simpleCodec(ServedDrinksBlock::new);
    /** True while any drink standing here is lit. */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    /** Items that can be set down on a counter. */
    public static final TagKey<Item> SERVABLE = TagKey.create(Registries.ITEM, Tiki.id("servable"));
    /** Where each slot stands, as x and z in pixels: one to a quarter of the block. */
    public static final int[][] PLACES = {{4, 4}, {12, 4}, {4, 12}, {12, 12}};

    /** Covers the four places, as high as a mug. */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 8, 15);

    public ServedDrinksBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Drinks are set down unlit. LIT changes only through setBlock with the same block.
        registerDefaultState(stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ServedDrinksBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The shape is the same whether one drink stands here or four.
        return SHAPE;
    }

    /**
     * This is checked on placement and again by updateShape whenever the block below changes.
     */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // A full, sturdy top is needed: stone or a bar counter, not a slab.
        BlockPos below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Without its counter the block turns to air; onRemove then drops the drinks.
        if (direction == Direction.DOWN && !state.canSurvive(level, pos)) return Blocks.AIR.defaultBlockState();
        // Changes on any other side leave the state as it is.
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The loot table drops nothing, so the drinks themselves are dropped here.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ServedDrinksBlockEntity served) {
            // This is reached only when the block itself goes. A state change on the same block,
            // such as LIT toggling, keeps the drinks where they stand.
            Containers.dropContents(level, pos, served.items());
        }
        // The drinks are dropped before the super call, which removes the block entity they are
        // read from.
        super.onRemove(state, level, pos, newState, moved);
    }

    /**
     * Stands one item of the held stack on the served block at {@code pos}, turned the way the
     * player faces. False, and the stack untouched, when all four places are taken.
     */
    public static boolean setDown(Level level, BlockPos pos, Player player, ItemStack held) {
        if (!(level.getBlockEntity(pos) instanceof ServedDrinksBlockEntity served)) return false;
        // The facing is stored as its 2D data value, 0 to 3 (south, west, north, east). A full
        // block returns false before the shrink, so nothing is used up.
        if (!served.add(held, player.getDirection().get2DDataValue())) return false;
        // Creative players keep what they set down.
        if (!player.getAbilities().instabuild) held.shrink(1);
        // A null player plays the sound to everyone nearby, including the one who set the drink
        // down.
        level.playSound(null, pos, SoundEvents.DECORATED_POT_INSERT, SoundSource.BLOCKS, 0.6f, 1.2f);
        return true;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // An empty hand falls through to useWithoutItem, which takes a drink back.
        if (stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Anything else is left to the item itself.
        if (!stack.is(SERVABLE)) return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        // The client cannot know whether a place is free, so it always reports success and the
        // server decides.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;
        // A fifth has nowhere to go: CONSUME ends the click without the item being used elsewhere.
        return setDown(level, pos, player, stack) ? ItemInteractionResult.SUCCESS : ItemInteractionResult.CONSUME;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof ServedDrinksBlockEntity served)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // Taking from an empty block gives an empty stack, which is neither added nor dropped.
        ItemStack taken = served.takeLast();
        if (!taken.isEmpty() && !player.getInventory().add(taken)) player.drop(taken, false);
        // With the last one taken nothing is left to stand there.
        if (served.count() == 0) level.removeBlock(pos, false);
        // removeBlock runs onRemove, which finds nothing left to drop.
        return InteractionResult.SUCCESS;
    }
}
