package de.pelderix.tiki.decor;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** a tropical flower: a plain flower with the effect its stew gives, growing where flowers grow. */
public class TropicalFlowerBlock extends FlowerBlock {
    public TropicalFlowerBlock(Holder<MobEffect> effect, float seconds, BlockBehaviour.Properties properties) {
        // seconds is how long the effect from its stew lasts.
        super(effect, seconds, properties);
    }
}
