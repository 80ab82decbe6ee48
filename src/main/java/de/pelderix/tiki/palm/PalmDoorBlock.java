package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Palm doors: vanilla wooden doors, opened by hand, with the palm block set's sounds. Breaking
 *  either half takes both, and the loot drops the door once from the lower half. */
public class PalmDoorBlock extends DoorBlock {
    /**
     * simpleCodec rebuilds the door from its properties alone. The set type is fixed in the
     * constructor, so the codec does not carry it.
     */
    public static final MapCodec<PalmDoorBlock> CODEC = simpleCodec(PalmDoorBlock::new);

    /**
     * Palm and dark palm doors share the one palm set type, since one class serves both.
     */
    public PalmDoorBlock(BlockBehaviour.Properties properties) {
        super(PalmWoodType.SET, properties);
    }

    @Override
    public MapCodec<? extends DoorBlock> codec() {
        return CODEC;
    }
}
