package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The tiki lantern: a vanilla lantern, standing on a floor or hanging under a ceiling, and
 *  breaking when that support goes; its light comes from the registry's properties. */
public class TikiLanternBlock extends LanternBlock {
    public static final MapCodec<TikiLanternBlock> CODEC = simpleCodec(TikiLanternBlock::new);

    public TikiLanternBlock(BlockBehaviour.Properties properties) {
        // Hanging, standing and waterlogged states all come from LanternBlock; this class adds
        // only its own codec.
        super(properties);
    }

    @Override
    public MapCodec<LanternBlock> codec() {
        // Raw cast, since LanternBlock's codec type is narrower than this subclass's codec.
        return (MapCodec) CODEC;
    }
}
