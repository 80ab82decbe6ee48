// Stand-in for Minecraft's FlowerPotBlock: an empty pot or a pot with one plant; not the game.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerPotBlock extends Block {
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
        // Unlike Minecraft, a pot made this way does not enter itself in any plant table, so
        // getPotFor finds it only after addPlant.
        this(potted == Blocks.AIR ? null : () -> (FlowerPotBlock) Blocks.FLOWER_POT, () -> potted, properties);
    }

    public Block getPotted() { return potted.get(); }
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

    // A plant the empty pot knows goes in from the hand.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        Block pot = stack.getItem() instanceof BlockItem item ? getPotFor(item.getBlock()) : Blocks.AIR;
        if (pot == Blocks.AIR) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (getEmptyPot() != this) return ItemInteractionResult.CONSUME;
        // Unlike Minecraft, this stub awards no stat and sends no block-change game event.
        level.setBlock(pos, pot.defaultBlockState(), Block.UPDATE_ALL);
        stack.consume(1, player);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    // A full pot gives its plant back and is empty again.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (getEmptyPot() == this) return InteractionResult.CONSUME;
        ItemStack plant = new ItemStack(getPotted());
        if (!player.addItem(plant)) player.drop(plant, false);
        level.setBlock(pos, getEmptyPot().defaultBlockState(), Block.UPDATE_ALL);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
