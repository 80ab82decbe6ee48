// Stand-in for Minecraft's FlowerPotBlock: an empty pot or a pot with one plant; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerPotBlock extends Block {
    public static final MapCodec<FlowerPotBlock> CODEC = simpleCodec(p -> new FlowerPotBlock(Blocks.AIR, p));
    protected static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 6, 11);

    private final Map<ResourceLocation, Supplier<? extends Block>> fullPots;
    private final Supplier<FlowerPotBlock> emptyPot;
    private final Supplier<? extends Block> potted;

    public FlowerPotBlock(Supplier<FlowerPotBlock> emptyPot, Supplier<? extends Block> potted, BlockBehaviour.Properties properties) {
        super(properties);
        this.potted = potted;
        this.emptyPot = emptyPot;
        // only the empty pot keeps the plant -> potted plant table
        this.fullPots = emptyPot == null ? new HashMap<>() : null;
    }

    /** The vanilla form: pots made this way all share the plain flower pot as their empty pot. */
    public FlowerPotBlock(Block potted, BlockBehaviour.Properties properties) {
        this(potted == Blocks.AIR ? null : () -> (FlowerPotBlock) Blocks.FLOWER_POT, () -> potted, properties);
    }

    @Override
    public MapCodec<FlowerPotBlock> codec() { return CODEC; }

    public Block getPotted() { return potted.get(); }
    public Block getContent() { return potted.get(); }
    public FlowerPotBlock getEmptyPot() { return emptyPot == null ? this : emptyPot.get(); }

    public void addPlant(ResourceLocation plant, Supplier<? extends Block> fullPot) {
        if (getEmptyPot() != this) throw new IllegalArgumentException("Cannot add plant to non-empty pot: " + this);
        fullPots.put(plant, fullPot);
    }

    public Map<ResourceLocation, Supplier<? extends Block>> getFullPotsView() { return Collections.unmodifiableMap(fullPots); }

    /** The pot holding the given plant, or air when this empty pot knows no such plant. */
    public Block getPotFor(Block plant) {
        Supplier<? extends Block> s = getEmptyPot().fullPots.get(BuiltInRegistries.BLOCK.getKey(plant));
        return s == null ? Blocks.AIR : s.get();
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
