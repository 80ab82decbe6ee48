/*
 * Hangs a net flat against a floor, a ceiling or the side of a block. Its outline comes from the
 * face it hangs on and, on a wall, from its facing. A DECOR state records whether the net is plain
 * or carries shells or floats. Using a seashell-tagged item or a glass bottle on a plain net sets
 * DECOR on the server and takes one item from the hand, while the client only reports success.
 * Once the net is decorated, every item use is passed on to the default interaction.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.Tiki;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * a fishing net hung flat against any sturdy face: a wall, a ceiling or a floor. A plain net takes
 * one decoration, a shell or a glass-bottle float, and keeps it.
 */
public class FishingNetBlock extends FaceAttachedHorizontalDirectionalBlock {
    /**
     * Built from the block properties alone, since the net keeps no fields beyond its state
     * properties.
     */
    public static final MapCodec<FishingNetBlock> CODEC = simpleCodec(FishingNetBlock::new);

    /**
     * Serialized lowercase, so the property reads "plain", "floats" or "shells".
     */
    public enum Decor implements StringRepresentable {
        PLAIN, FLOATS, SHELLS;

        @Override public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * The property's three values, combined with FACE and FACING, multiply the number of block
     * states the net has.
     */
    public static final EnumProperty<Decor> DECOR = EnumProperty.create("decor", Decor.class);
    /** The shells that hang in a net; filled by data generation. */
    public static final TagKey<Item> SEASHELLS = TagKey.create(Registries.ITEM, Tiki.id("seashells"));

    /**
     * A one-pixel sheet lying on the bottom of the block space.
     */
    private static final VoxelShape FLOOR = Block.box(0, 0, 0, 16, 1, 16);
    /**
     * A one-pixel sheet pressed against the top of the block space.
     */
    private static final VoxelShape CEILING = Block.box(0, 15, 0, 16, 16, 16);
    /** wall shapes by facing, from one drawn against the south face for NORTH. */
    private static final Map<Direction, VoxelShape> WALL = new EnumMap<>(Direction.class);

    static {
        // The horizontal plane holds four directions, and FACING only takes horizontal values, so
        // the lookup in getShape always finds an entry.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            WALL.put(facing, WallHungBlock.turnShape(Block.box(0, 0, 15, 16, 16, 16), facing));
        }
    }

    public FishingNetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placement keeps DECOR from this default, so every newly placed net starts plain.
        registerDefaultState(stateDefinition.any()
                .setValue(FACE, AttachFace.WALL)
                .setValue(FACING, Direction.NORTH)
                .setValue(DECOR, Decor.PLAIN));
    }

    @Override
    protected MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties must be registered here, or the setValue calls in the constructor
        // would fail for an unknown property.
        builder.add(FACE, FACING, DECOR);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The switch covers all three AttachFace values, so it needs no default branch.
        return switch (state.getValue(FACE)) {
            case FLOOR -> FLOOR;
            case CEILING -> CEILING;
            case WALL -> WALL.get(state.getValue(FACING));
        };
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Shells are checked first; a glass bottle gives FLOATS, and any other item gives null.
        Decor decor = stack.is(SEASHELLS) ? Decor.SHELLS : stack.is(Items.GLASS_BOTTLE) ? Decor.FLOATS : null;
        // A decorated net keeps what it has; the item is left for its own use.
        if (decor == null || state.getValue(DECOR) != Decor.PLAIN) {
            // Passing lets the empty-hand interaction and then the item's own use run as normal.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // UPDATE_ALL notifies neighbours and sends the new state to clients, which is how they
            // see the decoration.
            level.setBlock(pos, state.setValue(DECOR, decor), Block.UPDATE_ALL);
            stack.consume(1, player);
        }
        // The client gets SUCCESS, which swings the arm; the server gets CONSUME.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
