/*
 * Tests three linked features: codex pages that teach drinks, the sync of a player's known drinks
 * to their client, and the order rail that posts daily tickets and pays for drinks delivered to
 * it. The codex tests use TestGame players and read back the player's KNOWN_DRINKS data, the
 * payloads on their connection, and the client handler registered with ModLoader. The rail tests
 * build the rail through rail, can swap in a fixed one-ticket book through oneTicket, and make
 * cocktail stacks through drink. The players stand at (1, 1, 0), on the north side, which the rail
 * faces.
 */
package de.pelderix.tiki.bar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import org.junit.jupiter.api.Test;

/** J10-J12: codex pages teach drinks, known drinks reach the client; the order rail posts the day's tickets and pays for them. */
class CodexAndOrdersTest {

    /**
     * The same Mai Tai key as the bowl tests, so both files refer to one drink.
     */
    private static final ResourceKey<Cocktail> MAI_TAI = BrewersBowlTest.MAI_TAI;
    private static final BlockPos RAIL = new BlockPos(1, 1, 1);

    /** J10: reading a Mai Tai page teaches it once and completes its codex advancement; a stray page teaches nothing. */
    @Test
    void learnDrinksFromCodexPages() {
        // Each test uses its own world coordinates, so players and rails from different tests stay
        // apart.
        ServerLevel level = TestGame.level();
        ServerPlayer player = TestGame.player(new BlockPos(1600, 64, 1000));
        ItemStack page = CodexPageItem.page(MAI_TAI);
        player.setItemInHand(InteractionHand.MAIN_HAND, page);
        assertFalse(Codex.knows(player, MAI_TAI));
        // Using the page is what teaches the drink and awards its codex advancement.
        page.use(level, player, InteractionHand.MAIN_HAND);
        assertTrue(Codex.knows(player, MAI_TAI));
        // The advancement id is derived from the drink's location by Codex.advancement, so looking
        // it up here checks that the two match.
        AdvancementHolder advancement = TestGame.server().getAdvancements().get(Codex.advancement(MAI_TAI.location()));
        assertTrue(player.getAdvancements().getOrStartProgress(advancement).isDone());
        // The page is not used up by reading it; the stack still holds 1.
        assertEquals(1, player.getMainHandItem().getCount());
        // learn returns false when the drink is already known, so a second read does not count.
        assertFalse(Codex.learn(player, MAI_TAI));
        // A page for a key with no registered drink teaches nothing, so the known set stays at the
        // single Mai Tai.
        CodexPageItem.page(ResourceKey.create(Cocktail.REGISTRY, Tiki.id("no_such_drink")))
                .use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.getData(ModRegistry.KNOWN_DRINKS).drinks().size());
    }

    /**
     * J11: a joined player's payload holds exactly their known drinks, sent at login and again on the earned codex
     * advancement; handled, the client knows them; fake players get none.
     */
    @Test
    @SuppressWarnings("unchecked")
    void knownDrinksReachThePlayersClient() {
        ServerPlayer player = TestGame.player(new BlockPos(1600, 64, 1050));
        // A new player is sent one payload at login, and its list is empty because they know no
        // drinks yet.
        assertEquals(List.of(new KnownDrinksSync.Payload(List.of())), player.connection.sent(), "at login");
        player.setItemInHand(InteractionHand.MAIN_HAND, CodexPageItem.page(MAI_TAI));
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        List<CustomPacketPayload> sent = player.connection.sent();
        // The newest payload reflects the state after learning.
        KnownDrinksSync.Payload payload = (KnownDrinksSync.Payload) sent.get(sent.size() - 1);
        assertEquals(Set.copyOf(player.getData(ModRegistry.KNOWN_DRINKS).drinks()), Set.copyOf(payload.drinks()));
        assertEquals(List.of(MAI_TAI.location()), payload.drinks());
        // The same payload is sent twice after the login one: once when the drink is learned and
        // again when the codex advancement is earned.
        assertEquals(List.of(sent.get(0), payload, payload), sent, "at login, on learning, on the earned advancement");

        // The client handler is looked up by payload type from the ModLoader registry. The map
        // holds handlers of unknown type, hence the unchecked cast.
        IPayloadHandler<KnownDrinksSync.Payload> handler =
                (IPayloadHandler<KnownDrinksSync.Payload>) ModLoader.getClientPayloadHandlers().get(KnownDrinksSync.Payload.TYPE);
        handler.handle(payload, () -> player);
        assertTrue(KnownDrinksSync.clientKnows(MAI_TAI.location()));
        assertFalse(KnownDrinksSync.clientKnows(Tiki.id("grog")));
        // Handling a payload replaces the client's whole set rather than adding to it, so an empty
        // list forgets the Mai Tai.
        handler.handle(new KnownDrinksSync.Payload(List.of()), () -> player);
        assertFalse(KnownDrinksSync.clientKnows(MAI_TAI.location()), "the client's set is replaced, as it was before");

        FakePlayer machine = FakePlayerFactory.getMinecraft(TestGame.level());
        KnownDrinksSync.send(machine);
        // A fake player either has no connection or receives nothing.
        assertTrue(machine.connection == null || machine.connection.sent().isEmpty());
    }

    /**
     * Places stone to the south of the rail, then a north-facing rail. The rail's block entity is
     * returned for direct reads of its book.
     */
    private static OrderRailBlockEntity rail(GameTestHelper h) {
        h.setBlock(RAIL.south(), Blocks.STONE);
        h.setBlock(RAIL, ModRegistry.ORDER_RAIL.get().defaultBlockState().setValue(OrderRailBlock.FACING, Direction.NORTH));
        return h.getBlockEntity(RAIL);
    }

    /**
     * Builds a cocktail item whose Drink has the given key and quality; house 0, the tiki mug
     * vessel, not lit, no layers and no effects are fixed.
     */
    private static ItemStack drink(ResourceKey<Cocktail> key, int quality) {
        ItemStack stack = new ItemStack(ModRegistry.COCKTAIL.get());
        stack.set(ModRegistry.DRINK.get(), new Drink(Optional.of(key), 0, ModRegistry.TIKI_MUG.get(), quality, 0xD9822B,
                false, 2, List.of(), List.of()));
        return stack;
    }

    /**
     * Replaces the rail's book with one for today that holds a single Mai Tai ticket for 2 drinks
     * at minimum quality 70, with nothing yet delivered, so that delivery results can be
     * predicted.
     */
    private static void oneTicket(GameTestHelper h, OrderRailBlockEntity rail) {
        rail.setBook(new OrderBook(OrderRailBlock.today(h.getLevel()),
                List.of(new OrderBook.Ticket(MAI_TAI, 2, 70, 0, 0, 0L, false))));
    }

    /** J12: a day's first look posts 3 tickets, new ones next day; a Mai Tai below the ticket is refused, 80 and 100 pay 9 XP. */
    @Test
    void theBarsDailyOrders() {
        GameTestHelper h = TestGame.helper(new BlockPos(1700, 64, 1000), 100);
        ServerLevel level = h.getLevel();
        OrderRailBlockEntity rail = rail(h);
        ServerPlayer player = TestGame.player(h.absolutePos(new BlockPos(1, 1, 0)));
        // An empty hand makes the use a look at the rail rather than a delivery, and the first
        // look of the day posts the tickets.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        h.useBlock(RAIL, player);
        OrderBook book = rail.book();
        assertEquals(3, book.tickets().size());
        Registry<Cocktail> drinks = level.registryAccess().registryOrThrow(Cocktail.REGISTRY);
        for (OrderBook.Ticket t : book.tickets()) {
            // Each posted ticket names a registered drink and asks for 1 to 4 drinks at a minimum
            // quality between 50 and 90.
            assertTrue(drinks.containsKey(t.drink()) && t.count() >= 1 && t.count() <= 4
                    && t.minQuality() >= 50 && t.minQuality() <= 90, t.toString());
        }
        assertEquals(3L, book.tickets().stream().map(OrderBook.Ticket::drink).distinct().count());
        // The block's TICKETS state mirrors the number of open tickets.
        assertEquals(3, h.getBlockState(RAIL).getValue(OrderRailBlock.TICKETS));
        h.useBlock(RAIL, player);
        // A second look on the same day keeps the same book instead of posting a new one.
        assertEquals(book, rail.book());
        // Moving forward one full day of 24000 ticks makes the next look post a new book. The
        // finally block moves the clock back, so the rest of the test runs on the original day.
        level.setDayTime(level.getDayTime() + 24000L);
        try {
            h.useBlock(RAIL, player);
            assertTrue(rail.book().day() != book.day());
        } finally {
            level.setDayTime(level.getDayTime() - 24000L);
        }

        // The fixed book is put in place after the day change above, since that change replaced
        // the book.
        oneTicket(h, rail);
        int xp = player.totalExperience;
        for (int quality : new int[] {60, 80, 100}) {
            player.setItemInHand(InteractionHand.MAIN_HAND, drink(MAI_TAI, quality));
            h.useBlock(RAIL, player);
            // 60 is below the ticket's 70, so that drink stays in hand. 80 and 100 are accepted,
            // and each leaves the empty tiki mug behind.
            assertEquals(quality > 60, player.getMainHandItem().is(ModRegistry.TIKI_MUG.get()), "quality " + quality);
        }
        OrderBook.Ticket ticket = rail.book().tickets().get(0);
        // The two accepted drinks meet the ticket's count of 2, so the ticket is done and has paid
        // 9 XP. No open tickets remain.
        assertTrue(ticket.done() && ticket.xp());
        assertEquals(9L, ticket.reward());
        assertEquals(9, player.totalExperience - xp);
        assertEquals(0, h.getBlockState(RAIL).getValue(OrderRailBlock.TICKETS));
    }

    /** No ticket, no sale; machines are turned away; a hint costs a level; the broken rail keeps its book; no Medici API. */
    @Test
    void theRailsRefusalsAndPrices() {
        GameTestHelper h = TestGame.helper(new BlockPos(1700, 64, 1050), 100);
        ServerLevel level = h.getLevel();
        OrderRailBlockEntity rail = rail(h);
        oneTicket(h, rail);
        ServerPlayer player = TestGame.player(h.absolutePos(new BlockPos(1, 1, 0)));
        ItemStack grog = drink(ResourceKey.create(Cocktail.REGISTRY, Tiki.id("grog")), 100);
        // The only ticket asks for a Mai Tai, so a grog, even at quality 100, is not delivered.
        assertFalse(OrderRailBlock.deliver(level, h.absolutePos(RAIL), rail, player, grog, InteractionHand.MAIN_HAND));

        FakePlayer machine = FakePlayerFactory.getMinecraft(level);
        machine.setItemInHand(InteractionHand.MAIN_HAND, drink(MAI_TAI, 100));
        // A fake player is turned away: nothing is counted as delivered and the cocktail stays in
        // its hand.
        h.useBlock(RAIL, machine);
        assertEquals(0, rail.book().tickets().get(0).delivered());
        assertTrue(machine.getMainHandItem().is(ModRegistry.COCKTAIL.get()));
        // The machine's hand is emptied so it no longer holds the test drink.
        machine.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);

        // Without enough experience the hint is refused. After two levels are added it succeeds
        // and costs one level, leaving 1.
        assertFalse(OrderRailBlock.hint(level, player));
        player.giveExperienceLevels(2);
        assertTrue(OrderRailBlock.hint(level, player));
        assertEquals(1, player.experienceLevel);

        // Breaking the rail drops a single item that carries the rail's current book as its
        // ORDER_BOOK component.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(RAIL), level, h.absolutePos(RAIL), rail);
        assertEquals(1, drops.size());
        assertEquals(rail.book(), drops.get(0).get(ModRegistry.ORDER_BOOK.get()));

        // The class is looked up without being initialised, and the test passes only if it is not
        // on the classpath.
        assertThrows(ClassNotFoundException.class, () -> Class.forName("de.pelderix.medici.api.MediciTreasury", false,
                CodexAndOrdersTest.class.getClassLoader()));
    }
}
