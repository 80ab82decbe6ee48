package de.pelderix.tiki.bar;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.logic.CaskRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The rum cask. Molasses goes in a bottle at a time, and a glass bottle draws rum back out; what
 * comes out depends on the whole days since the last fill ({@link CaskRules}) and on heat below
 * the cask. A plain right-click reads out what it holds.
 */
public class RumCaskBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * Both the block's codec and its constructor take only block properties, so the block saves no
     * settings of its own.
     */
    public static final MapCodec<RumCaskBlock> CODEC = simpleCodec(RumCaskBlock::new);

    /** Blocks that warm the cask from below, besides a lit campfire. */
    public static final TagKey<Block> HEAT = TagKey.create(Registries.BLOCK, Tiki.id("rum_cask_heat"));

    public RumCaskBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placement always overwrites this, so NORTH only matters for states made without a
        // placement context.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The cask's front faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RumCaskBlockEntity(pos, state);
    }

    /** The bottle of rum a tier pours, or nothing before the first day is up. */
    public static ItemStack rum(CaskRules.Tier tier) {
        // The switch must cover every tier, so a new tier will not compile until it gets a bottle
        // here.
        return switch (tier) {
            case NONE -> ItemStack.EMPTY;
            case WHITE -> new ItemStack(ModRegistry.WHITE_RUM.get());
            case GOLD -> new ItemStack(ModRegistry.GOLD_RUM.get());
            case DARK -> new ItemStack(ModRegistry.DARK_RUM.get());
            case EMBER -> new ItemStack(ModRegistry.EMBER_RUM.get());
        };
    }

    /** Whether the cask stands over heat: a lit campfire or a block in {@link #HEAT}. */
    public static boolean heated(Level level, BlockPos pos) {
        // Only the block straight below counts. Since && binds tighter than ||, LIT is read only
        // after the block is known to be a campfire, which has that property.
        BlockState below = level.getBlockState(pos.below());
        // An unlit campfire gives no heat.
        return below.is(HEAT) || below.getBlock() instanceof CampfireBlock && below.getValue(CampfireBlock.LIT);
    }

    /** Consume one from the stack in hand and hand back what it leaves — creative keeps everything. */
    private static void use(Player player, InteractionHand hand, ItemStack held, ItemStack leftover) {
        // In creative the stack is not shrunk and no leftover is given, so filling gives no glass
        // bottle back.
        if (player.getAbilities().instabuild) return;
        // The shrink comes first so that isEmpty below sees whether this was the last item.
        held.shrink(1);
        // The last item's slot takes the leftover; otherwise it goes to the inventory, or drops at
        // the player's feet if that is full.
        if (held.isEmpty()) player.setItemInHand(hand, leftover);
        else if (!player.getInventory().add(leftover)) player.drop(leftover, false);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Without the cask's own block entity the click falls through, and nothing is filled or
        // drawn.
        if (!(level.getBlockEntity(pos) instanceof RumCaskBlockEntity cask)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        boolean client = level.isClientSide;
        CaskContents contents = cask.contents();

        // Filling: every fill restarts the clock for the whole cask.
        if (stack.is(ModRegistry.MOLASSES.get())) {
            // A full cask refuses on both sides, and the molasses stays in hand.
            if (contents.fills() >= CaskRules.MAX_FILLS) return ItemInteractionResult.FAIL;
            // Contents change only on the server. The client's copy, synced through the block
            // entity update, decides only what the client returns.
            if (!client) {
                // For example, two fills aged three days plus one more become three fills aged
                // zero days.
                cask.setContents(new CaskContents(contents.fills() + 1, level.getGameTime()));
                use(player, hand, stack, new ItemStack(Items.GLASS_BOTTLE));
                level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 0.8f, 0.9f);
            }
            // SUCCESS on the client swings the arm; CONSUME on the server ends the click.
            return ItemInteractionResult.sidedSuccess(client);
        }

        // Drawing: one fill comes out as the rum of the tier reached by now.
        if (stack.is(Items.GLASS_BOTTLE)) {
            // The fills checked here are the client's synced copy on the client side, so both
            // sides agree on refusing.
            if (contents.fills() == 0) {
                if (!client) player.displayClientMessage(Component.translatable("block.tiki.rum_cask.empty"), true);
                // CONSUME ends the click, so the bottle is neither used up nor used on anything
                // else.
                return ItemInteractionResult.CONSUME;
            }
            // Heat is read at the moment of drawing, not over the time spent ageing.
            CaskRules.Tier tier = CaskRules.tier(contents.days(level.getGameTime()), heated(level, pos));
            // Before the first day the wash is still working and the bottle stays empty.
            if (tier == CaskRules.Tier.NONE) {
                if (!client) player.displayClientMessage(Component.translatable("block.tiki.rum_cask.working"), true);
                return ItemInteractionResult.CONSUME;
            }
            if (!client) {
                // Drawing keeps the fill time, so what stays in the cask goes on ageing.
                cask.setContents(new CaskContents(contents.fills() - 1, contents.filledAt()));
                // In survival the rum is the leftover: it takes the last bottle's slot, goes to
                // the inventory, or drops.
                ItemStack rum = rum(tier);
                use(player, hand, stack, rum);
                // In creative the bottle isn't used up, so the rum goes to the inventory.
                if (player.getAbilities().instabuild && !player.getInventory().add(rum)) player.drop(rum, false);
                level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 0.8f, 1.0f);
            }
            return ItemInteractionResult.sidedSuccess(client);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof RumCaskBlockEntity cask)) return InteractionResult.PASS;
        if (!level.isClientSide) {
            // The status uses the server's game time and the heat below at this moment.
            player.displayClientMessage(status(cask.contents(), level.getGameTime(), heated(level, pos)), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** One line on what the cask holds: empty, a working wash, or its rum and when it darkens. */
    public static Component status(CaskContents contents, long gameTime, boolean heated) {
        if (contents.fills() == 0) return Component.translatable("block.tiki.rum_cask.empty");
        int days = contents.days(gameTime);
        CaskRules.Tier tier = CaskRules.tier(days, heated);
        // A negative value means there is no later tier, which the ternary below relies on.
        int next = CaskRules.daysToNext(days);
        if (tier == CaskRules.Tier.NONE) {
            return Component.translatable("block.tiki.rum_cask.status_wash", contents.fills(), next);
        }
        // The name comes from the bottle itself, so the readout matches the item the tier pours.
        Component name = rum(tier).getHoverName();
        // Past the last tier there is nothing darker to wait for.
        return next < 0
                ? Component.translatable("block.tiki.rum_cask.status", name, contents.fills())
                : Component.translatable("block.tiki.rum_cask.status_next", name, contents.fills(), next);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    /**
     * A cask with no block entity reads 0. Otherwise the level follows the fill count through
     * CaskRules.signal.
     */
    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof RumCaskBlockEntity cask
                ? CaskRules.signal(cask.contents().fills()) : 0;
    }
}
