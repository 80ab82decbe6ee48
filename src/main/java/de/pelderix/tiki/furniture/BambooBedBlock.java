package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The bamboo bed: a vanilla bed in every way (two halves, sleeping, spawn point, a villager's home)
 * except that it is drawn from block models and so needs no block entity.
 */
public class BambooBedBlock extends BedBlock {

    /**
     * Typed as a BedBlock codec because that is the type the overridden codec() returns.
     */
    public static final MapCodec<BedBlock> CODEC = simpleCodec(BambooBedBlock::new);

    public BambooBedBlock(BlockBehaviour.Properties properties) {
        // The colour only picks the texture of the bed's block entity, which this bed doesn't have.
        super(DyeColor.YELLOW, properties);
    }

    @Override
    public MapCodec<BedBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Drawn from the block model; without this the bed would rely on a block entity renderer
        // it never gets.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // No block entity here, so no bed renderer ever runs for this block.
        return null;
    }
}
