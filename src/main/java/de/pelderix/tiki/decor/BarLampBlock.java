/*
 * Lanterns whose outline and placement rules depend on a Kind fixed when the block is built. The
 * constructor works out a standing and a hanging outline once, and getShape picks between them
 * from the inherited HANGING state. For the swag kind, placement forces HANGING to true and the
 * survival check rejects any standing state. The codec rebuilds the block from its kind plus block
 * properties, so the outlines are recomputed on decode.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** bar lamps: pufferfish, glass float, and a swag that can only hang. */
public class BarLampBlock extends LanternBlock {
    public enum Kind implements StringRepresentable {
        PUFFERFISH, GLASS_FLOAT, SWAG;
        public static final Codec<Kind> CODEC = StringRepresentable.fromEnum(Kind::values);

        /**
         * Serialized names are the lower-cased constant names, so GLASS_FLOAT is written as
         * "glass_float", and Kind.CODEC reads and writes those names.
         */
        @Override public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Decoding goes through the constructor, so the outlines always match the decoded kind.
     */
    public static final MapCodec<BarLampBlock> CODEC =
            RecordCodecBuilder.mapCodec(i -> i.group(
                    Kind.CODEC.fieldOf("kind").forGetter(b -> b.kind),
                    propertiesCodec()
            ).apply(i, BarLampBlock::new));

    private final Kind kind;
    /**
     * Outlines are in pixels from 0 to 16; for SWAG, standing and hanging are the same object.
     */
    private final VoxelShape standing;
    private final VoxelShape hanging;

    public BarLampBlock(Kind kind, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
        switch (kind) {
            case PUFFERFISH -> {
                // The pufferfish's hanging body is its standing body raised by 4 pixels (0..7
                // becomes 4..11, and the fin 2..5 becomes 6..9). A 2-pixel cord from 11 to 16 then
                // reaches the block's top face.
                standing = Shapes.or(Block.box(4, 0, 4, 12, 7, 12), Block.box(7, 2, 12, 9, 5, 14));
                hanging = Shapes.or(Block.box(4, 4, 4, 12, 11, 12),
                        Block.box(7, 6, 12, 9, 9, 14),
                        Block.box(7, 11, 7, 9, 16, 9));
            }
            case GLASS_FLOAT -> {
                standing = Block.box(4, 0, 4, 12, 8, 12);
                hanging = Shapes.or(Block.box(4, 4, 4, 12, 12, 12), Block.box(7, 12, 7, 9, 16, 9));
            }
            // Reached only by SWAG; its one outline already runs up to the top face, so the
            // hanging outline reuses it.
            default -> {
                standing = Shapes.or(Block.box(4, 5, 4, 12, 11, 12), Block.box(7, 11, 7, 9, 16, 9));
                hanging = standing;
            }
        }
    }

    @Override
    public MapCodec<LanternBlock> codec() {
        // The raw cast is needed because the inherited method is typed MapCodec<LanternBlock> and
        // CODEC is a MapCodec<BarLampBlock>.
        return (MapCodec) CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(HANGING) ? hanging : standing;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A null from super, which means no placement, is passed on unchanged.
        BlockState state = super.getStateForPlacement(context);
        if (kind == Kind.SWAG && state != null) {
            // A swag is switched to hanging even when super chose standing, for example when
            // clicked on a floor. If nothing above can hold it, null cancels the placement.
            BlockState hung = state.setValue(HANGING, true);
            return hung.canSurvive(context.getLevel(), context.getClickedPos()) ? hung : null;
        }
        return state;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // A standing swag fails here whatever lies below it.
        if (kind == Kind.SWAG && !state.getValue(HANGING)) {
            return false;
        }
        return super.canSurvive(state, level, pos);
    }
}
