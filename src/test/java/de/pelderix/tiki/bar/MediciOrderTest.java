/*
 * Checks that, with the Medici compat active, the order rail pays finished tickets in Medici coins
 * drawn from a server-wide purse, and that paid hints put coins back into it. fillTwoMaiTais is
 * the shared driver: it gives a freshly built rail a one-ticket OrderBook, delivers two Mai Tai
 * stacks through OrderRailBlock.deliver and returns the ticket. Balances are compared before and
 * after through MediciBridge. Its fundForTest, drainForTest and coinsForTest calls set up the
 * purse and the wallets.
 */
package de.pelderix.tiki.bar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.compat.medici.MediciBridge;
import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/**
 * J13: with Medici installed the order rail pays from Tiki's purse in coins and bills hints into it. Runs in its own
 * JVM (pom.xml, surefire execution "medici"), where standin.mods names medici and Medici's API is on the class path.
 */
@EnabledIfSystemProperty(named = "standin.mods", matches = "(.*,)?medici(,.*)?")
class MediciOrderTest {

    /**
     * The test reuses BrewersBowlTest's key, so both test classes name the same cocktail.
     */
    private static final ResourceKey<Cocktail> MAI_TAI = BrewersBowlTest.MAI_TAI;
    private static final BlockPos RAIL = new BlockPos(1, 1, 1);

    private static OrderRailBlockEntity rail(GameTestHelper h) {
        // A stone block is set on the rail's south side before the rail itself is placed facing
        // north.
        h.setBlock(RAIL.south(), Blocks.STONE);
        h.setBlock(RAIL, ModRegistry.ORDER_RAIL.get().defaultBlockState().setValue(OrderRailBlock.FACING, Direction.NORTH));
        return h.getBlockEntity(RAIL);
    }

    private static ServerPlayer guest(GameTestHelper h) {
        ServerPlayer p = h.makeMockServerPlayerInLevel();
        // Survival mode matters here because the tests show that hints are free in creative.
        p.setGameMode(GameType.SURVIVAL);
        return p;
    }

    /** One ticket for two Mai Tais, filled with two at 100: the second delivery settles it. */
    private static OrderBook.Ticket fillTwoMaiTais(GameTestHelper h, OrderRailBlockEntity rail, ServerPlayer p) {
        // Each call replaces the rail's book with one dated today and holding a single ticket for
        // two Mai Tais. That way, repeated calls start from an unfilled ticket.
        rail.setBook(new OrderBook(OrderRailBlock.today(h.getLevel()),
                List.of(new OrderBook.Ticket(MAI_TAI, 2, 50, 0, 0, 0L, false))));
        for (int n = 0; n < 2; n++) {
            ItemStack d = new ItemStack(ModRegistry.COCKTAIL.get());
            // Each delivery builds a new Mai Tai stack, puts it in the main hand and delivers it
            // from that hand.
            d.set(ModRegistry.DRINK.get(), new Drink(Optional.of(MAI_TAI), 0, ModRegistry.TIKI_MUG.get(), 100, 0xD9822B,
                    false, 2, List.of(), List.of()));
            p.setItemInHand(InteractionHand.MAIN_HAND, d);
            OrderRailBlock.deliver(h.getLevel(), h.absolutePos(RAIL), rail, p, d, InteractionHand.MAIN_HAND);
        }
        return rail.book().tickets().get(0);
    }

    /** J13: two Mai Tais at 100 move round(36 × scale) from the purse to the wallet; a hint moves its price back; a dry purse pays 0. */
    @Test
    void theRailPaysInMediciCoins() {
        assertTrue(Compat.medici());
        GameTestHelper h = TestGame.helper(new BlockPos(1900, 64, 1000), 100);
        MinecraftServer server = h.getLevel().getServer();
        MediciBridge.fundForTest(server, 1000L);
        ServerPlayer p = guest(h);
        long wallet = MediciBridge.wallet(p);
        long purse = MediciBridge.available(server);
        OrderBook.Ticket t = fillTwoMaiTais(h, rail(h), p);
        // The expected pay is scaled and rounded from 36. For example, a scale of 1.0 gives 36 and
        // a scale of 1.5 gives 54.
        long owed = Math.round(36.0 * ServerConfig.ORDER_PAY_SCALE.get());
        assertTrue(t.done() && !t.xp());
        assertEquals(owed, t.reward());
        assertEquals(owed, MediciBridge.wallet(p) - wallet);
        // The purse shrinks by the same amount the wallet grows, so the coins are moved rather
        // than created.
        assertEquals(owed, purse - MediciBridge.available(server));

        ServerPlayer q = guest(h);
        int price = ServerConfig.HINT_PRICE.get();
        assertFalse(OrderRailBlock.hint(h.getLevel(), q), "no coins, no hint");
        // The player is given price + 2 coins. After one hint, 2 coins remain and the purse has
        // grown by exactly the price; for example, with a price of 5, 7 coins go in and 2 are
        // left.
        for (ItemStack coin : MediciBridge.coinsForTest(price + 2)) q.getInventory().add(coin);
        purse = MediciBridge.available(server);
        assertTrue(OrderRailBlock.hint(h.getLevel(), q));
        assertEquals(2L, MediciBridge.wallet(q));
        assertEquals(price, MediciBridge.available(server) - purse);

        // With the purse drained, the ticket still completes, but its reward is 0 and the wallet
        // stays the same.
        MediciBridge.drainForTest(server);
        assertEquals(0L, MediciBridge.available(server));
        wallet = MediciBridge.wallet(p);
        t = fillTwoMaiTais(h, rail(h), p);
        assertTrue(t.done());
        assertEquals(0L, t.reward());
        assertEquals(wallet, MediciBridge.wallet(p));
    }

    /** A short purse pays what it has; no payout below one penny; a short wallet keeps its coins; creative hints are free; coin days. */
    @Test
    void theCoinRailsBranches() {
        GameTestHelper h = TestGame.helper(new BlockPos(1950, 64, 1000), 100);
        ServerLevel level = h.getLevel();
        MinecraftServer server = level.getServer();
        MediciBridge.drainForTest(server);
        // After draining, the purse holds exactly 10.
        MediciBridge.fundForTest(server, 10L);
        ServerPlayer p = guest(h);
        OrderBook.Ticket t = fillTwoMaiTais(h, rail(h), p);
        assertEquals(10L, t.reward(), "owed 36, the purse had 10");
        assertEquals(10L, MediciBridge.wallet(p));
        assertEquals(0L, MediciBridge.available(server));
        // The third argument of the ticket line's translatable text is the reward. It must read as
        // the Medici-formatted amount actually paid.
        Component reward = (Component) ((TranslatableContents) OrderRailBlock.line(t).getContents()).getArgs()[2];
        assertEquals(MediciBridge.format(10L), reward.getString());

        MediciBridge.fundForTest(server, 5L);
        assertEquals(0L, MediciBridge.pay(p, 0L, "test"));
        assertEquals(0L, MediciBridge.pay(p, -5L, "test"));
        assertEquals(5L, MediciBridge.available(server));
        assertEquals(10L, MediciBridge.wallet(p));

        ServerPlayer q = guest(h);
        int price = ServerConfig.HINT_PRICE.get();
        // With one coin short of the price, the hint is refused, and both balances are left as
        // they were.
        for (ItemStack coin : MediciBridge.coinsForTest(price - 1)) q.getInventory().add(coin);
        assertFalse(OrderRailBlock.hint(level, q));
        assertEquals(price - 1, MediciBridge.wallet(q));
        assertEquals(5L, MediciBridge.available(server));
        q.setGameMode(GameType.CREATIVE);
        // In creative mode the hint succeeds, yet the wallet and the purse do not change.
        assertTrue(OrderRailBlock.hint(level, q));
        assertEquals(price - 1, MediciBridge.wallet(q));
        assertEquals(5L, MediciBridge.available(server));

        long day = OrderRailBlock.today(level);
        // Advancing the world clock by a full day (24000 ticks) must not change
        // OrderRailBlock.today. The clock is wound back in finally.
        level.setDayTime(level.getDayTime() + 24000L);
        try {
            assertEquals(day, OrderRailBlock.today(level), "Medici's days follow the clock, not world time");
        } finally {
            level.setDayTime(level.getDayTime() - 24000L);
        }
    }
}
