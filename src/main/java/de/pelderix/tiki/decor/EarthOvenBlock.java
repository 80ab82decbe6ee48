package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.logic.EarthOvenRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.ItemAbilities;

/**
 * an earth oven, worked in order: flint lights it, meat goes in while it is hot, a palm frond lays
 * over the meat, sand covers it, and a day later a shovel digs up the roasts. The timing is
 * {@link EarthOvenRules}'; the contents are kept in {@link EarthOvenBlockEntity}.
 */
public class EarthOvenBlock extends Block implements EntityBlock {
    /**
     * Built from the block properties alone; the stage lives in the state and the contents in the
     * block entity.
     */
    public static final MapCodec<EarthOvenBlock> CODEC = simpleCodec(EarthOvenBlock::new);

    /**
     * The oven's stages in the order they are worked; serialized lowercase, so the models are
     * "earth_oven_cold" and so on.
     */
    public enum Stage implements StringRepresentable {
        /**
         * Adding or renaming a stage needs a matching model, since each serialized name selects
         * one.
         */
        COLD, HOT, FILLED, COVERED;

        @Override public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final EnumProperty<Stage> STAGE = EnumProperty.create("stage", Stage.class);
    /** Ticks in one hour of the day clock, for the "not yet" message. */
    private static final int TICKS_PER_HOUR = 1000;

    public EarthOvenBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A placed oven starts cold and must be lit first.
        registerDefaultState(stateDefinition.any().setValue(STAGE, Stage.COLD));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EarthOvenBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Without its block entity the oven takes no items.
        if (!(level.getBlockEntity(pos) instanceof EarthOvenBlockEntity oven)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Only the server changes the oven; the client just reports success so the hand swings.
        boolean client = level.isClientSide;
        // Each stage takes exactly one kind of item; anything else, food on a cold oven included,
        // is left to its own use.
        switch (state.getValue(STAGE)) {
            // Arrow cases never fall through. A stage whose item test fails goes on to the pass at
            // the end.
            case COLD -> {
                if (stack.is(Items.FLINT_AND_STEEL)) {
                    if (!client) {
                        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
                        level.setBlock(pos, state.setValue(STAGE, Stage.HOT), Block.UPDATE_ALL);
                        // Lighting costs the flint and steel one point of durability.
                        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                    }
                    return ItemInteractionResult.sidedSuccess(client);
                }
            }
            case HOT -> {
                if (stack.is(ItemTags.MEAT)) {
                    // The fifth piece is refused by the block entity and stays in the hand.
                    if (!client && oven.meatCount() < EarthOvenRules.MAX_MEAT && oven.addMeat(stack)) {
                        stack.consume(1, player);
                    }
                    return ItemInteractionResult.sidedSuccess(client);
                }
                // A frond needs at least one piece of meat under it.
                if (stack.is(ModRegistry.PALM_FROND_ITEM.get()) && oven.meatCount() > 0) {
                    if (!client) {
                        // Set before the stage changes, so canCover sees the frond.
                        oven.frond = true;
                        oven.setChanged();
                        level.setBlock(pos, state.setValue(STAGE, Stage.FILLED), Block.UPDATE_ALL);
                        stack.consume(1, player);
                    }
                    return ItemInteractionResult.sidedSuccess(client);
                }
            }
            case FILLED -> {
                // canCover decides from the meat count and the frond whether sand may go on.
                if (stack.is(Items.SAND) && EarthOvenRules.canCover(oven.meatCount(), oven.frond)) {
                    if (!client) {
                        // The day clock times the roast.
                        oven.coveredAt = level.getDayTime();
                        oven.setChanged();
                        level.setBlock(pos, state.setValue(STAGE, Stage.COVERED), Block.UPDATE_ALL);
                        stack.consume(1, player);
                    }
                    return ItemInteractionResult.sidedSuccess(client);
                }
            }
            case COVERED -> {
                // Any item able to dig as a shovel works, not only vanilla shovels.
                if (stack.canPerformAction(ItemAbilities.SHOVEL_DIG)) {
                    if (!client) {
                        dig(state, level, pos, player, oven);
                    }
                    return ItemInteractionResult.sidedSuccess(client);
                }
            }
        }
        // Reached when the held item does not fit the current stage.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The loot table only drops the oven, so the meat inside is dropped here.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof EarthOvenBlockEntity oven) {
            Containers.dropContents(level, pos, oven.meat);
        }
        // Called after the drop, because the base removal discards the block entity.
        super.onRemove(state, level, pos, newState, moved);
    }

    /** Opens a covered oven once the roast is done, or tells the player how long is left. */
    private static void dig(BlockState state, Level level, BlockPos pos, Player player, EarthOvenBlockEntity oven) {
        long now = level.getDayTime();
        if (!EarthOvenRules.ready(oven.coveredAt, now)) {
            // Hours are rounded up, so the last few ticks still read "about 1 more hours".
            long hours = (EarthOvenRules.left(oven.coveredAt, now) + TICKS_PER_HOUR - 1) / TICKS_PER_HOUR;
            player.displayClientMessage(Component.translatable("block.tiki.earth_oven.not_yet", hours), true);
            return;
        }
        // The yield depends on the meat count and on whether the frond was laid.
        int roasts = EarthOvenRules.roasts(oven.meatCount(), oven.frond);
        // One roast per popped stack, each landing a little apart.
        for (int i = 0; i < roasts; i++) {
            // Popped above the oven, so the items do not spawn inside the block.
            Block.popResource(level, pos.above(), new ItemStack(ModRegistry.ISLAND_ROAST.get()));
        }
        // Emptied before going cold, so the next round starts with no meat, no frond and no cover
        // time.
        oven.clear();
        level.setBlock(pos, state.setValue(STAGE, Stage.COLD), Block.UPDATE_ALL);
    }
}
