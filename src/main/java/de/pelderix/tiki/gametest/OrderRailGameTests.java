/*
 * Game tests that drive the order rail's static entry points (refresh, deliver and hint) and its
 * block drops, on a rail that each test places itself. rail() sets down a wall and a north-facing
 * rail and returns the rail's block entity. oneTicket() then swaps the generated book for a single
 * Mai Tai ticket, so delivery and drop checks run against known numbers. Tests whose outcome
 * depends on Medici being present check Compat.medici() first and succeed early when their branch
 * doesn't apply. The one test that moves the clock forward moves it back before succeeding.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.bar.OrderBook;
import de.pelderix.tiki.bar.OrderRailBlock;
import de.pelderix.tiki.bar.OrderRailBlockEntity;
import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for the order rail: a day's tickets, delivery against them, the XP payout, hints
 * and what breaking the rail does.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class OrderRailGameTests {

    /** Where the rail hangs; the block south of it is its wall. */
    static final BlockPos RAIL = new BlockPos(1, 1, 1);

    /**
     * Registry key of the cocktail that every hand-built ticket and most test drinks refer to.
     */
    static final ResourceKey<Cocktail> MAI_TAI = ResourceKey.create(Cocktail.REGISTRY, Tiki.id("mai_tai"));

    /** A rail waiting in the middle of the template. */
    static OrderRailBlockEntity rail(GameTestHelper helper) {
        // The stone goes down before the rail, so the wall south of a north-facing rail is already
        // in place when the rail is set.
        helper.setBlock(RAIL.south(), Blocks.STONE);
        helper.setBlock(RAIL, ModRegistry.ORDER_RAIL.get().defaultBlockState()
                .setValue(OrderRailBlock.FACING, Direction.NORTH));
        // The cast assumes the order rail block always carries an OrderRailBlockEntity; the
        // position is relative to the test structure.
        return (OrderRailBlockEntity) helper.getBlockEntity(RAIL);
    }

    static ServerPlayer bartender(GameTestHelper helper) {
        // Any ServerPlayer will do where the tests need a bartender; an InkCodexGameTests.Reader
        // built on the test level serves.
        return new InkCodexGameTests.Reader(helper.getLevel());
    }

    static ItemStack drink(ResourceKey<Cocktail> key, int quality) {
        ItemStack stack = new ItemStack(ModRegistry.COCKTAIL.get());
        // Only the cocktail key and the quality vary between test drinks; the rest is fixed,
        // including the tiki mug that delivery is expected to hand back.
        stack.set(ModRegistry.DRINK.get(), new Drink(Optional.of(key), 0, ModRegistry.TIKI_MUG.get(),
                quality, 0xD9822B, false, 2, List.of(), List.of()));
        return stack;
    }

    /** Puts one ticket up for the Mai Tai and nothing else. */
    static void oneTicket(GameTestHelper helper, OrderRailBlockEntity rail, int count, int minQuality) {
        // Dating the book with OrderRailBlock.today makes it the current day's book, and the first
        // test shows refresh keeps a book of the same day instead of posting a new one.
        long day = OrderRailBlock.today(helper.getLevel());
        // The ticket's other numbers start at zero and false, so deliveries and reward are counted
        // from nothing.
        rail.setBook(new OrderBook(day, List.of(new OrderBook.Ticket(MAI_TAI, count, minQuality, 0, 0, 0L, false))));
    }

    /** The day's orders are three tickets, the same all day, and the next day posts again. */
    @GameTest(template = "empty_3x3")
    public static void aDayPostsItsOrdersOnce(GameTestHelper helper) {
        OrderRailBlockEntity rail = rail(helper);
        ServerPlayer player = bartender(helper);
        BlockPos absolute = helper.absolutePos(RAIL);

        // On a fresh rail, refresh posts the day's book and returns it.
        OrderBook book = OrderRailBlock.refresh(helper.getLevel(), absolute, rail, player);
        helper.assertValueEqual(book.tickets().size(), 3, "orders a day");

        Registry<Cocktail> drinks = helper.getLevel().registryAccess().registryOrThrow(Cocktail.REGISTRY);
        for (OrderBook.Ticket ticket : book.tickets()) {
            helper.assertTrue(drinks.containsKey(ticket.drink()), "a drink of the pack: " + ticket.drink());
            // Both bounds are inclusive: counts from 1 to 4, minimum qualities from 50 to 90.
            helper.assertTrue(ticket.count() >= 1 && ticket.count() <= 4
                            && ticket.minQuality() >= 50 && ticket.minQuality() <= 90,
                    "a ticket in range: " + ticket);
        }
        helper.assertValueEqual(book.tickets().stream().map(OrderBook.Ticket::drink).distinct().count(),
                3L, "three different drinks");
        // The TICKETS block property mirrors the open tickets: 3 here, and 0 once the only ticket
        // is filled in the XP test.
        helper.assertBlockProperty(RAIL, OrderRailBlock.TICKETS, 3);

        // A second refresh on the same day must return a book equal to the first, not a newly
        // rolled one.
        helper.assertValueEqual(OrderRailBlock.refresh(helper.getLevel(), absolute, rail, player), book,
                "the same all day");

        // A day later a new book is posted; checked only without Medici.
        if (!Compat.medici()) {
            // 24000 ticks is one full day; the matching subtraction below puts the clock back for
            // whatever runs next on this level.
            helper.getLevel().setDayTime(helper.getLevel().getDayTime() + 24000L);
            // Only the day stamp is compared, because a new roll could by chance repeat the same
            // tickets.
            helper.assertFalse(OrderRailBlock.refresh(helper.getLevel(), absolute, rail, player).day()
                    == book.day(), "the next day posts again");
            helper.getLevel().setDayTime(helper.getLevel().getDayTime() - 24000L);
        }
        helper.succeed();
    }

    /** Without Medici a filled ticket is paid out as experience; quality the ticket can't use isn't. */
    @GameTest(template = "empty_3x3")
    public static void aFilledTicketPaysXpWithoutMedici(GameTestHelper helper) {
        if (Compat.medici()) {
            helper.succeed();
            return;
        }
        OrderRailBlockEntity rail = rail(helper);
        oneTicket(helper, rail, 2, 70);
        ServerPlayer player = bartender(helper);
        BlockPos absolute = helper.absolutePos(RAIL);

        // Two drinks the ticket won't take.
        ItemStack rotgut = drink(MAI_TAI, 60); // the ticket's quality is 70+
        player.setItemInHand(InteractionHand.MAIN_HAND, rotgut);
        // deliver returns false and takes nothing when the drink's quality of 60 falls below the
        // ticket's minimum of 70.
        helper.assertFalse(OrderRailBlock.deliver(helper.getLevel(), absolute, rail, player, rotgut,
                InteractionHand.MAIN_HAND), "quality 60 for a 70+ ticket is refused");

        // Quality 100 doesn't help a drink that has no ticket at all.
        ItemStack wrong = drink(ResourceKey.create(Cocktail.REGISTRY, Tiki.id("grog")), 100);
        helper.assertFalse(OrderRailBlock.deliver(helper.getLevel(), absolute, rail, player, wrong,
                InteractionHand.MAIN_HAND), "no ticket for grog");

        // Two that fit, and the glass comes back for the next one.
        int xpBefore = player.totalExperience;
        // Both qualities clear the minimum of 70, and two deliveries fill the count of 2.
        for (int quality : new int[]{80, 100}) {
            ItemStack fits = drink(MAI_TAI, quality);
            player.setItemInHand(InteractionHand.MAIN_HAND, fits);
            helper.assertTrue(OrderRailBlock.deliver(helper.getLevel(), absolute, rail, player, fits,
                    InteractionHand.MAIN_HAND), "a Mai Tai at " + quality + " is taken");
            // The cocktail in hand is swapped for its empty mug, ready for the next drink.
            helper.assertTrue(player.getMainHandItem().is(ModRegistry.TIKI_MUG.get()), "the mug comes back");
        }

        OrderBook.Ticket ticket = rail.book().tickets().get(0);
        helper.assertTrue(ticket.done() && ticket.xp(), "filled, paid in XP");
        // With 5 XP for a drink at quality 100, a drink at 80 earns 4, so the two deliveries make
        // 9.
        helper.assertValueEqual(ticket.reward(), 9L, "5 XP a drink at 100: 80 and 100 make 9");
        // The reward recorded on the ticket equals the experience actually added to the player.
        helper.assertValueEqual(player.totalExperience - xpBefore, 9, "the bartender got the XP");
        helper.assertBlockProperty(RAIL, OrderRailBlock.TICKETS, 0);
        helper.succeed();
    }

    /** The block pays out players, not machines: a fake player keeps its drink. */
    @GameTest(template = "empty_3x3")
    public static void aMachineIsTurnedAway(GameTestHelper helper) {
        OrderRailBlockEntity rail = rail(helper);
        oneTicket(helper, rail, 1, 50);
        // The factory's generic fake player stands in for a machine using the block.
        FakePlayer machine = FakePlayerFactory.getMinecraft(helper.getLevel());
        machine.setItemInHand(InteractionHand.MAIN_HAND, drink(MAI_TAI, 100));
        // useBlock goes through the block's normal use path, unlike the direct deliver calls
        // above, so the player check there is what refuses it.
        helper.useBlock(RAIL, machine);
        helper.assertValueEqual(rail.book().tickets().get(0).delivered(), 0,
                "a machine's drink isn't taken");
        helper.assertTrue(machine.getMainHandItem().is(ModRegistry.COCKTAIL.get()), "it keeps its drink");
        // The factory hands out the same fake player per level, so the drink is taken back to keep
        // it from leaking into later uses.
        machine.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        helper.succeed();
    }

    /** A hint costs a level - without Medici. */
    @GameTest(template = "empty_3x3")
    public static void aHintCostsALevelWithoutMedici(GameTestHelper helper) {
        if (Compat.medici()) {
            helper.succeed();
            return;
        }
        ServerPlayer player = bartender(helper);
        // A fresh bartender has no levels, so the hint is refused.
        helper.assertFalse(OrderRailBlock.hint(helper.getLevel(), player), "no level, no hint");
        player.giveExperienceLevels(2);
        helper.assertTrue(OrderRailBlock.hint(helper.getLevel(), player), "a hint for a level");
        // With 2 levels given and 1 spent on the hint, 1 is left.
        helper.assertValueEqual(player.experienceLevel, 1, "levels left");
        helper.succeed();
    }

    /** A broken rail drops itself with the day's tickets. */
    @GameTest(template = "empty_3x3")
    public static void aBrokenRailKeepsItsTickets(GameTestHelper helper) {
        OrderRailBlockEntity rail = rail(helper);
        oneTicket(helper, rail, 3, 60);

        // Passing the block entity lets the drop carry the rail's book.
        List<ItemStack> drops = Block.getDrops(helper.getBlockState(RAIL), helper.getLevel(),
                helper.absolutePos(RAIL), rail);
        helper.assertValueEqual(drops.size(), 1, "the rail drops itself");
        // The dropped item's ORDER_BOOK component must equal the rail's current book, ticket for
        // ticket.
        helper.assertValueEqual(drops.get(0).get(ModRegistry.ORDER_BOOK.get()), rail.book(),
                "with today's tickets");
        helper.succeed();
    }

    /** Without Medici on the class path, no Medici class can be loaded: its API stays compile-only. */
    @GameTest(template = "empty_3x3")
    public static void withoutMediciNoMediciClassIsThere(GameTestHelper helper) {
        if (Compat.medici()) {
            helper.succeed();
            return;
        }
        try {
            // Passing initialize=false only asks whether the class can be found; nothing is run,
            // and the lookup uses this class's loader.
            Class.forName("de.pelderix.medici.api.MediciTreasury", false, OrderRailGameTests.class.getClassLoader());
            helper.fail("Medici's API is on the class path without Medici: the jar must stay compile-only");
        } catch (ClassNotFoundException expected) {
            helper.succeed();
        }
    }
}
