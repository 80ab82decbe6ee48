package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * a carved mask: it hangs on a wall like any wall decoration, and its plain block item is worn on
 * the head, since the game asks the block of a block item whether it can be worn.
 */
public class TikiMaskBlock extends WallHungBlock implements Equipable {
    /**
     * Unlike WallHungBlock, this has a codec, because its shape is fixed here and needs no
     * argument.
     */
    public static final MapCodec<TikiMaskBlock> CODEC = simpleCodec(TikiMaskBlock::new);

    public TikiMaskBlock(BlockBehaviour.Properties properties) {
        // the mask's back against the wall, drawn facing north
        super(Block.box(3, 1, 14, 13, 15, 16), properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public EquipmentSlot getEquipmentSlot() {
        // Only the head slot, for the worn block item.
        return EquipmentSlot.HEAD;
    }
}
