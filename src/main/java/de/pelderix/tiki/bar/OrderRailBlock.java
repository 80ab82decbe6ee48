package de.pelderix.tiki.bar;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.compat.medici.MediciBridge;
import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.logic.OrderRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The order rail: a wall-mounted board of the day's cocktail orders.
 *
 * <p>Each day the rail rolls a fresh set of tickets, seeded from the day and the
 * rail's position. Right-clicking the rail with a cocktail counts it toward an
 * open ticket for that drink; right-clicking empty-handed lists the day's tickets
 * in chat, and sneaking instead buys a hint about a drink the player doesn't know.
 *
 * <p>The state lives in the {@link OrderRailBlockEntity}'s {@link OrderBook};
 * this block shows the number of open tickets (0–3) in its {@code tickets}
 * property and routes clicks.
 */
public class OrderRailBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public static final MapCodec<OrderRailBlock> CODEC = simpleCodec(OrderRailBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /** Open tickets shown on the rail (capped at 3). */
    public static final IntegerProperty TICKETS = IntegerProperty.create("tickets", 0, 3);
    /** The rail's outline per facing. */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);

    static {
        // A 2px-deep plate (y 3–13) flush against the supporting wall, which lies
        // opposite to FACING.
        SHAPES.put(Direction.NORTH, Block.box(1, 3, 14, 15, 13, 16));
        SHAPES.put(Direction.SOUTH, Block.box(1, 3, 0, 15, 13, 2));
        SHAPES.put(Direction.WEST, Block.box(14, 3, 1, 16, 13, 15));
        SHAPES.put(Direction.EAST, Block.box(0, 3, 1, 2, 13, 15));
    }

    public OrderRailBlock(BlockBehaviour.Properties props) {
        super(props);
        // New rails face north with no open tickets until placement or a board sets otherwise.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(TICKETS, 0));
    }

    // ---- block wiring --------------------------------------------------

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, TICKETS);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OrderRailBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Tries horizontal directions in the order the player is looking; the first whose back
        // face has a sturdy wall wins.
        for (Direction d : ctx.getNearestLookingDirections()) {
            if (d.getAxis().isHorizontal()) {
                // FACING points away from the wall the rail hangs on.
                BlockState placed = defaultBlockState().setValue(FACING, d.getOpposite());
                if (placed.canSurvive(ctx.getLevel(), ctx.getClickedPos())) {
                    return placed;
                }
            }
        }
        // Null refuses the placement when no horizontal direction has a supporting wall.
        return null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The supporting block is behind the rail, and its face toward the rail must be sturdy.
        Direction back = state.getValue(FACING).getOpposite();
        return level.getBlockState(pos.relative(back))
                .isFaceSturdy(level, pos.relative(back), state.getValue(FACING));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState other,
                                     LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        // Only a change on the wall side can unhang the rail; it then turns to air.
        return dir == state.getValue(FACING).getOpposite() && !canSurvive(state, level, pos)
                ? net.minecraft.world.level.block.Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring reuses rotate, so FACING follows the mirrored direction.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    // ---- the day & the orderable pool ---------------------------------

    /** Today's day: the Minecraft day, or with Medici present a day derived from
     *  the system clock in the local time zone. */
    public static long today(Level level) {
        // Without Medici the day follows world time, so sleeping or time commands change it.
        if (!Compat.medici()) return OrderRules.minecraftDay(level.getDayTime());
        // The offset is taken for this instant, so daylight saving shifts are honoured when the
        // day is derived.
        long now = System.currentTimeMillis();
        int offset = ZoneId.systemDefault().getRules()
                .getOffset(Instant.ofEpochMilli(now)).getTotalSeconds();
        return OrderRules.decreeDay(now, offset, 360);
    }

    /** A drink that can be ordered: vicious drinks only when allowed, and every
     *  ingredient (pours, float, seal) must match some item. */
    static boolean orderable(Cocktail c) {
        // Vicious drinks drop out entirely when not allowed, even if the player knows them.
        if (c.flags().vicious() && !Bartender.viciousAllowed()) return false;
        // A pour, float or seal whose ingredient matches no item makes the drink unorderable; an
        // absent float or seal is fine.
        return c.pours().stream().noneMatch(p -> p.ingredient().hasNoItems())
                && c.floatPour().map(i -> !i.hasNoItems()).orElse(true)
                && c.seal().map(i -> !i.hasNoItems()).orElse(true);
    }

    /** The drinks the day's orders are rolled from: the orderable drinks the player
     *  knows, padded with the first others in codex order until there are at least
     *  {@code orders}, sorted by codex number, then id. */
    static List<Holder.Reference<Cocktail>> pool(Level level, Player bartender, int orders) {
        Registry<Cocktail> registry = level.registryAccess().registryOrThrow(Cocktail.REGISTRY);
        KnownDrinks known = bartender.getData(ModRegistry.KNOWN_DRINKS);
        List<Holder.Reference<Cocktail>> all = registry.holders()
                .filter(h -> orderable(h.value()))
                .sorted(Comparator.comparingInt((Holder.Reference<Cocktail> h) -> h.value().codex())
                        .thenComparing(h -> h.key().location()))
                .toList();
        // Starts with the known drinks; the padding loop adds unknown ones only while the pool is
        // short of orders.
        List<Holder.Reference<Cocktail>> pool = new ArrayList<>(all.stream()
                .filter(h -> known.knows(h.key().location())).toList());
        for (Holder.Reference<Cocktail> h : all) {     // pad with drinks the player doesn't know
            // With 2 known drinks and 5 orders, the first 3 unknown drinks in codex order are
            // added; if there are fewer orderable drinks than orders the pool stays short.
            if (pool.size() >= orders) break;
            if (!pool.contains(h)) pool.add(h);
        }
        // Sorting again puts padded drinks among the known ones, so indices from the roll map to a
        // stable codex order.
        pool.sort(Comparator.comparingInt((Holder.Reference<Cocktail> h) -> h.value().codex())
                .thenComparing(h -> h.key().location()));
        return pool;
    }

    // ---- the day's board, generated lazily ----------------------------

    /** The rail's book for the current day, rolling and storing a new one when
     *  the day has changed. */
    public static OrderBook refresh(ServerLevel level, BlockPos pos,
                                    OrderRailBlockEntity rail, Player reader) {
        long day = today(level);
        // The stored book is reused for the whole day; only the player who first reads it after
        // the day changes shapes its pool.
        if (rail.book().day() == day) return rail.book();
        int orders = ServerConfig.ORDERS_PER_DAY.get();
        List<Holder.Reference<Cocktail>> pool = pool(level, reader, orders);
        List<OrderBook.Ticket> tickets = new ArrayList<>();
        // The seed mixes the day and the packed position, so rails at different spots roll
        // different boards on the same day.
        for (OrderRules.Order o : OrderRules.roll(
                OrderRules.seed(day, pos.asLong()), pool.size(), orders)) {
            // Each ticket starts undelivered, unrewarded and not done.
            tickets.add(new OrderBook.Ticket(
                    pool.get(o.drink()).key(), o.count(), o.minQuality(), 0, 0, 0L, false));
        }
        OrderBook book = new OrderBook(day, List.copyOf(tickets));
        rail.setBook(book);
        return book;
    }

    /** The localized drink name, keyed "cocktail.<namespace>.<path>". */
    static Component name(ResourceKey<Cocktail> drink) {
        return Component.translatable("cocktail." + drink.location().getNamespace()
                + "." + drink.location().getPath());
    }

    // ---- interaction ---------------------------------------------------

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand,
                                              BlockHitResult hit) {
        if (!stack.is(ModRegistry.COCKTAIL.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client only reports success; all rail state changes happen on the server.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel server)
                || !(level.getBlockEntity(pos) instanceof OrderRailBlockEntity rail)) {
            return ItemInteractionResult.CONSUME;
        }
        if (!ServerConfig.ORDERS.get()) {
            player.displayClientMessage(Component.translatable("block.tiki.order_rail.off"), true);
            return ItemInteractionResult.CONSUME;
        }
        // a cocktail in hand is offered on the rail, whatever its contents: the
        // rail judges, and says which ticket (if any) it fills.
        if (!(player instanceof ServerPlayer sp) || player.isFakePlayer()) {
            return ItemInteractionResult.CONSUME;
        }
        deliver(server, pos, rail, sp, stack, hand);
        return ItemInteractionResult.CONSUME;
    }

    /**
     * Offer a held cocktail on the rail: count it toward the first open ticket for
     * that drink, or say why not. Returns whether the drink was taken.
     */
    public static boolean deliver(ServerLevel level, BlockPos pos, OrderRailBlockEntity rail,
                                  ServerPlayer player, ItemStack stack, InteractionHand hand) {
        OrderBook book = refresh(level, pos, rail, player);
        // A cocktail without a recorded drink is reported as a house special and left in hand.
        Drink d = CocktailItem.drink(stack);
        if (d == null || d.cocktail().isEmpty()) {
            player.displayClientMessage(Component.translatable("block.tiki.order_rail.house_special"), true);
            return false;
        }
        int index = -1;
        // Only the first open ticket for the drink is filled, even when several match.
        for (int i = 0; i < book.tickets().size(); i++) {
            OrderBook.Ticket t = book.tickets().get(i);
            if (!t.done() && t.drink().equals(d.cocktail().get())) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            player.displayClientMessage(Component.translatable(
                    "block.tiki.order_rail.no_ticket", name(d.cocktail().get())), true);
            return false;
        }
        OrderBook.Ticket ticket = book.tickets().get(index);
        // A drink below the ticket's minimum quality is refused and stays in hand.
        if (d.quality() < ticket.minQuality()) {
            player.displayClientMessage(Component.translatable(
                    "block.tiki.order_rail.too_poor", ticket.minQuality(), d.quality()), true);
            return false;
        }
        // outside creative the drink is consumed and the vessel comes back.
        ItemStack vessel = new ItemStack(d.vessel());
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
            // The vessel replaces the stack when this was the last drink, otherwise goes to the
            // inventory or drops at the player.
            if (stack.isEmpty()) player.setItemInHand(hand, vessel);
            else if (!player.getInventory().add(vessel)) player.drop(vessel, false);
        }
        ticket = ticket.deliver(d.quality());
        level.playSound(null, pos, SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 0.8f, 1.2f);
        if (ticket.done()) {
            // A finished ticket is paid at once and stored with its reward.
            ticket = settle(level, pos, player, ticket);
        } else {
            player.displayClientMessage(Component.translatable(
                    "block.tiki.order_rail.handed_in",
                    name(ticket.drink()), ticket.delivered(), ticket.count()), true);
        }
        // The book is replaced by a copy with this ticket updated, which also repaints the tickets
        // property.
        rail.setBook(book.with(index, ticket));
        return true;
    }

    /** Pays out a finished ticket: money through Medici when present, otherwise
     *  experience points plus a one-in-three chance of a codex page. */
    static OrderBook.Ticket settle(ServerLevel level, BlockPos pos,
                                   ServerPlayer player, OrderBook.Ticket ticket) {
        int price = level.registryAccess().registryOrThrow(Cocktail.REGISTRY)
                .getOptional(ticket.drink()).map(Cocktail::price).orElse(0);
        double scale = ServerConfig.ORDER_PAY_SCALE.get();
        level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 0.6f, 1.4f);
        if (Compat.medici()) {
            long owed = OrderRules.pay(price, ticket.qualitySum(), scale);
            long paid = MediciBridge.pay(player, owed, "tiki:order_rail");
            String shown = MediciBridge.format(paid);
            // Medici may pay less than owed; the shortfall message shows both amounts.
            player.displayClientMessage(paid >= owed
                    ? Component.translatable("block.tiki.order_rail.paid", name(ticket.drink()), shown)
                    : Component.translatable("block.tiki.order_rail.paid_short",
                            name(ticket.drink()), shown, MediciBridge.format(owed)), true);
            return ticket.rewarded(paid, false);
        }
        // For example a base of 10 xp with scale 1.5 gives 15 points after rounding.
        int xp = (int) Math.round(OrderRules.xp(ticket.qualitySum()) * scale);
        player.giveExperiencePoints(xp);
        // the page shows a drink the player doesn't know yet, or the delivered
        // one when they know them all.
        boolean page = level.random.nextInt(3) == 0;
        if (page) {
            ItemStack codexPage = CodexPageItem.page(unknownDrink(level, player, level.random).orElse(ticket.drink()));
            if (!player.getInventory().add(codexPage)) player.drop(codexPage, false);
        }
        player.displayClientMessage(page
                ? Component.translatable("block.tiki.order_rail.paid_xp_page", name(ticket.drink()), xp)
                : Component.translatable("block.tiki.order_rail.paid_xp", name(ticket.drink()), xp), true);
        return ticket.rewarded(xp, true);
    }

    /** A random orderable drink the player doesn't know yet, if there is one. */
    static Optional<ResourceKey<Cocktail>> unknownDrink(Level level, Player player, RandomSource random) {
        KnownDrinks known = player.getData(ModRegistry.KNOWN_DRINKS);
        List<ResourceKey<Cocktail>> unknown = level.registryAccess()
                .registryOrThrow(Cocktail.REGISTRY).holders()
                .filter(h -> orderable(h.value())
                        && !known.knows(h.key().location()))
                .map(Holder.Reference::key)
                .sorted(Comparator.comparing(ResourceKey::location))
                .toList();
        return unknown.isEmpty() ? Optional.empty()
                : Optional.of(unknown.get(random.nextInt(unknown.size())));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel server)
                || !(level.getBlockEntity(pos) instanceof OrderRailBlockEntity rail)) {
            return InteractionResult.PASS;
        }
        if (!ServerConfig.ORDERS.get()) {
            player.displayClientMessage(Component.translatable("block.tiki.order_rail.off"), true);
            return InteractionResult.SUCCESS;
        }
        if (player.isFakePlayer() || !(player instanceof ServerPlayer sp)) {
            return InteractionResult.CONSUME;
        }
        // Sneaking asks for a hint instead of reading the board; both outcomes report success.
        if (player.isSecondaryUseActive()) return hint(server, sp) ? InteractionResult.SUCCESS
                : InteractionResult.SUCCESS;   // a refused hint still explains itself in chat
        // Reading the board also rolls a new one when the day has changed.
        OrderBook book = refresh(server, pos, rail, sp);
        player.displayClientMessage(Component.translatable(
                "block.tiki.order_rail.today").withStyle(net.minecraft.ChatFormatting.GOLD), false);
        for (OrderBook.Ticket t : book.tickets()) player.displayClientMessage(line(t), false);
        return InteractionResult.SUCCESS;
    }

    /** One ticket on the rail, as chat reads it. */
    public static Component line(OrderBook.Ticket t) {
        if (!t.done()) {
            return Component.translatable("block.tiki.order_rail.ticket",
                    t.count(), name(t.drink()), t.minQuality(), t.delivered(), t.count());
        }
        // Money rewards without Medici are shown as the raw number with a "p" suffix.
        Component reward = t.xp()
                ? Component.translatable("block.tiki.order_rail.reward_xp", t.reward())
                : Component.literal(Compat.medici()
                        ? MediciBridge.format(t.reward()) : t.reward() + "p");
        return Component.translatable("block.tiki.order_rail.ticket_done",
                        t.count(), name(t.drink()), reward)
                .withStyle(net.minecraft.ChatFormatting.DARK_GREEN);
    }

    /** Reveal one ingredient of a drink the player doesn't know yet. Costs the
     *  configured price through Medici, otherwise one experience level; free in
     *  creative. */
    public static boolean hint(ServerLevel level, ServerPlayer player) {
        Optional<ResourceKey<Cocktail>> drink = unknownDrink(level, player, level.random);
        if (drink.isEmpty()) {
            player.displayClientMessage(Component.translatable("block.tiki.order_rail.hint_none"), true);
            return false;   // the codex is full: nothing to hint
        }
        Cocktail c = level.registryAccess().registryOrThrow(Cocktail.REGISTRY).getOrThrow(drink.get());
        int price = ServerConfig.HINT_PRICE.get();
        // Creative players and a price of 0 skip the charge.
        if (price > 0 && !player.getAbilities().instabuild) {
            if (Compat.medici()) {
                if (!MediciBridge.charge(player, price, "tiki:codex_hint")) {
                    player.displayClientMessage(Component.translatable(
                            "block.tiki.order_rail.hint_cost", MediciBridge.format(price)), true);
                    return false;
                }
            } else if (player.experienceLevel < 1) {
                player.displayClientMessage(Component.translatable("block.tiki.order_rail.hint_cost_xp"), true);
                return false;
            } else {
                player.giveExperienceLevels(-1);
            }
        }
        // one random ingredient of the recipe: a pour, the float or the seal.
        List<Ingredient> parts = new ArrayList<>(c.pours().stream().map(Cocktail.Pour::ingredient).toList());
        c.floatPour().ifPresent(parts::add);
        c.seal().ifPresent(parts::add);
        // A drink with no pours, float or seal would leave this list empty.
        Ingredient part = parts.get(level.random.nextInt(parts.size()));
        player.displayClientMessage(Component.translatable("block.tiki.order_rail.hint",
                name(drink.get()), Component.literal(CodexPageItem.GAME_NAMES.ingredient(part)))
                .withStyle(net.minecraft.ChatFormatting.AQUA), false);
        level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8f, 0.8f);
        return true;
    }
}
