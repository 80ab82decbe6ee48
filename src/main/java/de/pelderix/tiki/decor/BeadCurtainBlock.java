package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * a curtain of beads strung like a pane: it joins the curtains beside it, of any material, and is
 * walked through.
 */
public class BeadCurtainBlock extends IronBarsBlock {
    /**
     * Built from the block properties alone; the curtain has no other fields.
     */
    public static final MapCodec<BeadCurtainBlock> CODEC = simpleCodec(BeadCurtainBlock::new);

    public BeadCurtainBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends IronBarsBlock> codec() {
        // Returns this class's codec rather than the iron bars' one, so the block serializes as a
        // curtain.
        return CODEC;
    }

    /**
     * Panes collide with their shape whatever the properties say, so the collision is emptied
     * here; the outline stays for aiming and breaking.
     */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Entities pass through; the outline still comes from the pane's shape.
        return Shapes.empty();
    }
}
