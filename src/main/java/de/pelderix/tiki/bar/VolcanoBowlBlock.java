package de.pelderix.tiki.bar;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The volcano bowl on the table: a punch for four. Guests sip from it empty-handed, one serving
 * each; flint and steel or a fire charge lights the cone of a filled bowl, and sneaking puts the
 * flame out again.
 */
public class VolcanoBowlBlock extends Block implements EntityBlock {

    public static final MapCodec<VolcanoBowlBlock> CODEC = simpleCodec(VolcanoBowlBlock::new);
    /** The cone burns: the bowl gives light and a sip burns. */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /** A wide, low bowl; the pool inside stays below its rim. */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 6, 15);

    public VolcanoBowlBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A placed bowl starts unlit unless setPlacedBy finds a lit drink in it.
        registerDefaultState(stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new VolcanoBowlBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The item's drink is already in the block entity here; a bowl served lit stands lit.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof VolcanoBowlBlockEntity bowl
                && !bowl.isEmpty() && bowl.drink().lit()) {
            level.setBlock(pos, state.setValue(LIT, true), Block.UPDATE_ALL);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Only an igniter is handled here. Anything else, and any block without the bowl's entity,
        // falls through.
        if (!(stack.is(Items.FLINT_AND_STEEL) || stack.is(Items.FIRE_CHARGE))
                || !(level.getBlockEntity(pos) instanceof VolcanoBowlBlockEntity bowl)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        boolean client = level.isClientSide;
        // An empty bowl has nothing to light. CONSUME ends the click here, so the igniter never
        // sets a fire beside the bowl instead.
        if (bowl.isEmpty()) {
            if (!client) player.displayClientMessage(Component.translatable("block.tiki.volcano_bowl.nothing_to_light"), true);
            return ItemInteractionResult.CONSUME;
        }
        // A bowl that is already burning takes no wear or charge from a second light.
        if (state.getValue(LIT)) return ItemInteractionResult.CONSUME;
        if (!client) {
            // The lit flag is also set on the drink itself, servings unchanged, so it travels with
            // the bowl's contents apart from the block state.
            bowl.fill(bowl.drink().withLit(true), bowl.servings());
            // UPDATE_ALL tells neighbours and clients, so the light level changes at once.
            level.setBlock(pos, state.setValue(LIT, true), Block.UPDATE_ALL);
            // Flint and steel wears, a fire charge is used up; hurtAndBreak itself spares creative.
            if (stack.is(Items.FLINT_AND_STEEL)) stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            else if (!player.getAbilities().instabuild) stack.shrink(1);
            level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
        return ItemInteractionResult.sidedSuccess(client);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof VolcanoBowlBlockEntity bowl)) return InteractionResult.PASS;
        // The client always reports success. Sipping, lighting out and messages happen only on the
        // server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // A sneaking player never sips, whether the bowl is lit or not.
        if (player.isSecondaryUseActive()) {
            // Sneaking blows a lit bowl out; an unlit one just says what it holds.
            if (state.getValue(LIT)) {
                // The block entity is changed first, then the block state, matching the order used
                // when lighting.
                bowl.blownOut();
                level.setBlock(pos, state.setValue(LIT, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0f, 1.0f);
            } else {
                player.displayClientMessage(status(bowl), true);
            }
            return InteractionResult.SUCCESS;
        }
        if (bowl.isEmpty()) {
            player.displayClientMessage(Component.translatable("block.tiki.volcano_bowl.empty"), true);
            // CONSUME ends an empty-handed click on an empty bowl without anything else happening.
            return InteractionResult.CONSUME;
        }
        // The same guest has to wait a moment between two sips.
        if (!bowl.maySip(player.getUUID(), level.getGameTime())) return InteractionResult.CONSUME;
        // The drink and its cocktail are read before sip takes a serving, since the bowl can be
        // empty right after. A key that has no registry entry gives an empty Optional.
        Drink drink = bowl.drink();
        Optional<Cocktail> named = drink.cocktail()
                .flatMap(k -> level.registryAccess().registry(Cocktail.REGISTRY).flatMap(r -> r.getOptional(k)));
        bowl.sip(player.getUUID(), level.getGameTime());
        // A sip from a burning cone burns, and still counts as a serving.
        CocktailItem.drink(level, player, drink, named, state.getValue(LIT));
        // The burn follows the block's LIT state at the moment of sipping.
        level.playSound(null, pos, SoundEvents.GENERIC_DRINK, SoundSource.PLAYERS, 0.8f, 1.0f);
        if (bowl.isEmpty()) {
            player.displayClientMessage(Component.translatable("block.tiki.volcano_bowl.last"), true);
            // Nothing is left to burn.
            if (state.getValue(LIT)) level.setBlock(pos, state.setValue(LIT, false), Block.UPDATE_ALL);
        } else {
            player.displayClientMessage(Component.translatable("block.tiki.volcano_bowl.left", bowl.servings()), true);
        }
        return InteractionResult.SUCCESS;
    }

    /** What the bowl holds: the drink, the servings left and its quality. */
    public static Component status(VolcanoBowlBlockEntity bowl) {
        // An empty bowl is reported the same way here as when sipping from it.
        if (bowl.isEmpty()) return Component.translatable("block.tiki.volcano_bowl.empty");
        Drink d = bowl.drink();
        // Named cocktails use their own key; a house drink is named by its number.
        Component name = d.cocktail()
                .map(k -> Component.translatable("cocktail." + k.location().getNamespace() + "." + k.location().getPath()))
                .orElse(Component.translatable("item.tiki.cocktail.house", d.house()));
        // Quality comes from the drink record, not from how many servings are left.
        return Component.translatable("block.tiki.volcano_bowl.holds", name, bowl.servings(), d.quality());
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    /**
     * Integer division rounds down. With PUNCH_SERVINGS at 4, one, two and three servings left
     * read 3, 7 and 11.
     */
    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Follows the servings left: a full bowl reads 15.
        return level.getBlockEntity(pos) instanceof VolcanoBowlBlockEntity bowl
                ? bowl.servings() * 15 / VolcanoBowlBlockEntity.PUNCH_SERVINGS : 0;
    }
}
