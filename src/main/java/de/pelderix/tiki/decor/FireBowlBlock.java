package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * a copper fire bowl: a campfire that only burns. It goes out and is lit again like one, but holds
 * no food.
 */
public class FireBowlBlock extends CampfireBlock {
    public static final MapCodec<FireBowlBlock> CODEC = simpleCodec(FireBowlBlock::new);

    public FireBowlBlock(BlockBehaviour.Properties properties) {
        // Gives off campfire particles and deals 1 fire damage to entities standing on it.
        super(true, 1, properties);
    }

    @Override
    public MapCodec<CampfireBlock> codec() {
        // Raw cast, since CampfireBlock's codec type is narrower than this subclass's codec.
        return (MapCodec) CODEC;
    }

    /**
     * No cooking block entity: only the fire pit is added to the vanilla campfire type, which
     * would refuse the bowl.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // With no block entity there is no ticker either, so nothing cooks.
        return null;
    }
}
