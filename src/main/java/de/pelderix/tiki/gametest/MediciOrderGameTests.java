package de.pelderix.tiki.gametest;

import de.pelderix.tiki.bar.OrderBook;
import de.pelderix.tiki.bar.OrderRailBlock;
import de.pelderix.tiki.bar.OrderRailBlockEntity;
import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.compat.medici.MediciBridge;
import de.pelderix.tiki.config.ServerConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.BeforeBatch;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The coin side of the order rail, run only where the Medici compat is active:
 * <ul>
 *   <li>a filled ticket pays from the purse into the bartender's wallet</li>
 *   <li>a hint is billed the same way: into the purse, not into nowhere</li>
 *   <li>a dry purse pays what it has: the ticket shows zero and nobody gets
 *       coins from nowhere</li>
 * </ul>
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class MediciOrderGameTests {

    /**
     * Only tests in the "medici" batch see the funded purse; the fund is skipped when the compat
     * is off.
     */
    @BeforeBatch(batch = "medici")
    public static void fundThePurse(ServerLevel level) {
        if (Compat.medici()) MediciBridge.fundForTest(level.getServer(), 1000L);
    }

    /**
     * The dry batch starts with an empty purse, so payments there can only come from what it
     * holds.
     */
    @BeforeBatch(batch = "medici_dry")
    public static void drainThePurse(ServerLevel level) {
        if (Compat.medici()) MediciBridge.drainForTest(level.getServer());
    }


    private static ServerPlayer guest(GameTestHelper h) {
        // A mock server player placed in the level is used, since wallet and coin lookups go
        // through a server player.
        ServerPlayer p = h.makeMockServerPlayerInLevel();
        p.setGameMode(GameType.SURVIVAL);
        return p;
    }

    /** Fills a ticket for two Mai Tais with two drinks, which pays it out. */
    private static void fillTwoMaiTais(GameTestHelper h, OrderRailBlockEntity rail, ServerPlayer p) {
        BlockPos at = h.absolutePos(OrderRailGameTests.RAIL);
        // A single ticket for two Mai Tais, dated today so the rail accepts it.
        rail.setBook(new OrderBook(OrderRailBlock.today(h.getLevel()),
                List.of(new OrderBook.Ticket(OrderRailGameTests.MAI_TAI, 2, 50, 0, 0,
                        0L, false))));
        // Two deliveries fill the ticket; the second one completes it and triggers the payout.
        for (int n = 0; n < 2; n++) {
            ItemStack d = OrderRailGameTests.drink(OrderRailGameTests.MAI_TAI, 100);
            p.setItemInHand(InteractionHand.MAIN_HAND, d);
            OrderRailBlock.deliver(h.getLevel(), at, rail, p, d, InteractionHand.MAIN_HAND);
        }
    }

    @GameTest(template = "empty_3x3", batch = "medici")
    public static void aFilledTicketPaysFromThePurse(GameTestHelper h) {
        // Without the compat the test passes at once instead of failing.
        if (!Compat.medici()) { h.succeed(); return; }
        OrderRailBlockEntity rail = OrderRailGameTests.rail(h);
        ServerPlayer p = guest(h);
        long wallet = MediciBridge.wallet(p);
        long purse = MediciBridge.available(h.getLevel().getServer());

        fillTwoMaiTais(h, rail, p);

        // Two Mai Tais at 100: 18 each, times the config scale
        long owed = Math.round(36.0 * ServerConfig.ORDER_PAY_SCALE.get());
        OrderBook.Ticket t = rail.book().tickets().get(0);
        h.assertTrue(t.done() && !t.xp(), "filled, paid in coin");
        h.assertValueEqual(t.reward(), owed, "two Mai Tais at 100: 18 × 2");
        // The coins came out of the purse and into the bartender's wallet
        h.assertValueEqual(MediciBridge.wallet(p) - wallet, owed, "the coins reached the bartender");
        // Equal amounts out of the purse and into the wallet show the payout only moves coins that
        // already exist.
        h.assertValueEqual(purse - MediciBridge.available(h.getLevel().getServer()),
                owed, "and left the purse: nothing minted outside it");
        h.succeed();
    }

    @GameTest(template = "empty_3x3", batch = "medici")
    public static void aHintChargesIntoThePurse(GameTestHelper h) {
        if (!Compat.medici()) { h.succeed(); return; }
        ServerPlayer p = guest(h);
        int price = ServerConfig.HINT_PRICE.get();

        // An empty inventory must refuse the hint before any coins are given.
        h.assertFalse(OrderRailBlock.hint(h.getLevel(), p), "no coins, no hint");
        // Two coins more than the price, so exactly 2 should remain afterwards.
        for (ItemStack coin : MediciBridge.coinsForTest(price + 2)) p.getInventory().add(coin);

        long purse = MediciBridge.available(h.getLevel().getServer());
        h.assertTrue(OrderRailBlock.hint(h.getLevel(), p), "a hint for " + price + " p");
        h.assertValueEqual(MediciBridge.wallet(p), 2L, "the price left the wallet");
        // The price went into the purse
        h.assertValueEqual(MediciBridge.available(h.getLevel().getServer()) - purse,
                (long) price, "and went into the purse");
        h.succeed();
    }

    /** An empty purse takes the drinks but pays no coin: no money is created. */
    @GameTest(template = "empty_3x3", batch = "medici_dry")
    public static void aDryPursePaysWhatItHas(GameTestHelper h) {
        if (!Compat.medici()) { h.succeed(); return; }
        OrderRailBlockEntity rail = OrderRailGameTests.rail(h);
        ServerPlayer p = guest(h);
        long wallet = MediciBridge.wallet(p);

        fillTwoMaiTais(h, rail, p);

        OrderBook.Ticket t = rail.book().tickets().get(0);
        h.assertTrue(t.done(), "the drinks are taken");
        // The ticket counts as done even though nothing was paid, and its reward records the 0
        // actually paid.
        h.assertValueEqual(t.reward(), 0L, "a dry purse pays nothing, and the ticket shows it");
        h.assertValueEqual(MediciBridge.wallet(p), wallet, "no coin from nowhere");
        h.succeed();
    }
}
