/*
 * Turns a placed pineapple into a carved one when it is clicked with shears.
 * CarvedFruitBlock.carve replaces the block, turns its face, plays the carving sound and wears the
 * shears by one, and then a wedge drops at the same spot. The block has no state of its own, and
 * any other item passes to the default interaction.
 */
package de.pelderix.tiki.coconut;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A whole pineapple set down as a block. Shears carve it into a carved pineapple, and the cut-out
 * wedge drops beside it.
 */
public class PineappleBlock extends Block {

    public static final MapCodec<PineappleBlock> CODEC = simpleCodec(PineappleBlock::new);

    public PineappleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (!stack.is(Items.SHEARS)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide) {
            // Carving and the drop run only on the server, so the wedge spawns once.
            CarvedFruitBlock.carve(level, pos, player, hand, stack, hit, ModRegistry.CARVED_PINEAPPLE.get());
            Block.popResource(level, pos, new ItemStack(ModRegistry.PINEAPPLE_WEDGE.get()));
        }
        // The client still reports success, so the hand swings.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
