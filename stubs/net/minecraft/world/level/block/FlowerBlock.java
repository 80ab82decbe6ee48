// Stand-in for Minecraft's FlowerBlock: a one-block flower and the stew effect it gives; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerBlock extends BushBlock {
    public static final MapCodec<FlowerBlock> CODEC = simpleCodec(FlowerBlock::new);
    protected static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 10, 11);

    private final Holder<MobEffect> suspiciousStewEffect;
    private final float effectSeconds;

    public FlowerBlock(Holder<MobEffect> effect, float seconds, BlockBehaviour.Properties properties) {
        super(properties);
        this.suspiciousStewEffect = effect;
        this.effectSeconds = seconds;
    }

    /** A flower without a stew effect (the codec's form). */
    public FlowerBlock(BlockBehaviour.Properties properties) { this(null, 0.0F, properties); }

    @Override
    public MapCodec<? extends FlowerBlock> codec() { return CODEC; }

    public Holder<MobEffect> getSuspiciousStewEffect() { return suspiciousStewEffect; }
    public float getEffectSeconds() { return effectSeconds; }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
