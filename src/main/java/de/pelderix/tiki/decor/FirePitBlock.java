package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * a stone fire pit that works as a campfire: it burns, cooks food, goes out under a shovel and is
 * lit again with flint, on the vanilla campfire block entity.
 */
public class FirePitBlock extends CampfireBlock {
    /**
     * Built from properties alone. The spark flag and the damage of one are fixed in the
     * constructor, so every fire pit has them.
     */
    public static final MapCodec<FirePitBlock> CODEC = simpleCodec(FirePitBlock::new);

    /**
     * Sparks and one point of fire damage, as a plain campfire.
     */
    public FirePitBlock(BlockBehaviour.Properties properties) {
        super(true, 1, properties);
    }

    @Override
    public MapCodec<CampfireBlock> codec() {
        // Raw cast, since CampfireBlock's codec type is narrower than this subclass's codec.
        return (MapCodec) CODEC;
    }
}
