package de.pelderix.tiki.gametest;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.CaskContents;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.MixerProfiles;
import de.pelderix.tiki.bar.OrderBook;
import de.pelderix.tiki.bar.OrderRailBlock;
import de.pelderix.tiki.bar.OrderRailBlockEntity;
import de.pelderix.tiki.bar.RumCaskBlockEntity;
import de.pelderix.tiki.compat.BarRecipes;
import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.compat.TikiBlockInfo;
import de.pelderix.tiki.compat.computercraft.ComputerCraftCompat;
import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The bar's interfaces, proved against the real block entities: Jade reads the
 * cask and the bowl and the rail; the recipe viewers list the drinks; the CC
 * peripherals answer; optional recipes follow Create; the KubeJS example loads.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class BarCompatGameTests {

    /**
     * The three positions are two blocks apart, so the bowl, cask and rail never touch each other
     * in the same template.
     */
    private static final BlockPos BOWL = new BlockPos(1, 1, 1);
    private static final BlockPos CASK = new BlockPos(3, 1, 1);
    private static final BlockPos RAIL = new BlockPos(5, 1, 1);

    /**
     * Tests compare translation keys, not rendered text, so they hold in any language; anything
     * not translatable falls back to its plain string.
     */
    private static String key(Component c) {
        return c.getContents() instanceof TranslatableContents t ? t.getKey() : c.getString();
    }

    /** A Mai Tai in the bowl: two gold rums, lime, orgeat and simple syrup, crushed ice, shaken, sealed with a mint sprig. */
    private static BrewersBowlBlockEntity maiTaiBowl(GameTestHelper h) {
        // The bowl gets stone to stand on before it is placed.
        h.setBlock(BOWL.below(), Blocks.STONE);
        h.setBlock(BOWL, ModRegistry.BREWERS_BOWL.get());
        BrewersBowlBlockEntity bowl = (BrewersBowlBlockEntity) h.getBlockEntity(BOWL);
        for (var item : List.of(ModRegistry.GOLD_RUM.get(), ModRegistry.GOLD_RUM.get(),
                ModRegistry.LIME.get(), ModRegistry.ORGEAT.get(), ModRegistry.SIMPLE_SYRUP.get())) {
            // Two rums are two pours, so the list keeps its duplicate on purpose.
            bowl.pour(new ItemStack(item));
        }
        bowl.ice(MixRules.Ice.CRUSHED);
        bowl.method(MixRules.Method.SHAKE);
        bowl.seal(new ItemStack(ModRegistry.MINT_SPRIG.get()));
        return bowl;
    }

    /** A filled cask, started the given number of days ago. */
    private static RumCaskBlockEntity agedCask(GameTestHelper h, int days) {
        h.setBlock(CASK, ModRegistry.RUM_CASK.get());
        RumCaskBlockEntity cask = (RumCaskBlockEntity) h.getBlockEntity(CASK);
        // A game day is 24000 ticks, so 4 days sets the start time 96000 ticks before now.
        cask.setContents(new CaskContents(3, h.getLevel().getGameTime() - days * 24000L));
        return cask;
    }

    /** Jade names what the bowl likely makes, the cask's age and tier, and the rail's tickets. */
    @GameTest(template = "empty_15x15")
    public static void jadeReadsTheBar(GameTestHelper h) {
        ServerLevel level = h.getLevel();

        maiTaiBowl(h);
        List<String> bowl = TikiBlockInfo.lines(h.getBlockState(BOWL), level, h.absolutePos(BOWL))
                .stream().map(BarCompatGameTests::key).toList();
        // Checking only the key leaves the drink's name free to change.
        h.assertTrue(bowl.contains("info.tiki.bowl.likely"), "the bowl names its likely drink: " + bowl);

        agedCask(h, 4);
        List<String> cask = TikiBlockInfo.lines(h.getBlockState(CASK), level, h.absolutePos(CASK))
                .stream().map(BarCompatGameTests::key).toList();
        // The cask shows exactly one status line; the age and tier go in as arguments, not extra
        // lines.
        h.assertTrue(cask.size() == 1 && cask.get(0).startsWith("block.tiki.rum_cask.status"),
                "the cask's age and tier: " + cask);

        // The order rail: unread at first, then one line per ticket.
        h.setBlock(RAIL.south(), Blocks.STONE);
        h.setBlock(RAIL, ModRegistry.ORDER_RAIL.get().defaultBlockState()
                .setValue(OrderRailBlock.FACING, Direction.NORTH));
        OrderRailBlockEntity rail = (OrderRailBlockEntity) h.getBlockEntity(RAIL);

        // With no book set, the first line is the unread marker.
        h.assertValueEqual(key(TikiBlockInfo.lines(h.getBlockState(RAIL), level, h.absolutePos(RAIL)).get(0)),
                "info.tiki.order_rail.unread", "an unread rail");

        // Two tickets should give two lines; line count is the only thing checked, not their
        // contents.
        rail.setBook(new OrderBook(OrderRailBlock.today(level), List.of(
                new OrderBook.Ticket(OrderRailGameTests.MAI_TAI, 2, 70, 0, 0, 0L, false),
                new OrderBook.Ticket(OrderRailGameTests.MAI_TAI, 1, 50, 1, 90, 18L, false))));
        h.assertValueEqual(TikiBlockInfo.lines(h.getBlockState(RAIL), level, h.absolutePos(RAIL)).size(), 2,
                "a line per ticket");
        h.succeed();
    }

    /** The recipe viewers' data: every drink in codex order with full pages, the cask steps, and hiding unknown drinks. */
    @GameTest(template = "empty_3x3")
    public static void viewersShowEveryDrinkAndTheCask(GameTestHelper h) {
        var access = h.getLevel().registryAccess();
        List<BarRecipes.DrinkView> drinks = BarRecipes.drinks(access);

        // Each registered cocktail appears once in the viewer list, none dropped and none doubled.
        h.assertValueEqual(drinks.size(), access.registryOrThrow(Cocktail.REGISTRY).size(),
                "every drink in the registry");
        for (var d : drinks) {
            h.assertTrue(!d.pours().isEmpty() && !d.vessels().isEmpty()
                            && d.result().is(ModRegistry.COCKTAIL.get()),
                    "a full page for " + d.key().location());
            // Punch drinks must list the volcano bowl among their vessels.
            if (d.drink().flags().punch()) {
                h.assertTrue(d.vessels().stream().anyMatch(s -> s.is(ModRegistry.VOLCANO_BOWL_ITEM.get())),
                        d.key().location() + " fits a volcano bowl");
            }
        }
        // This only compares the first and last entry; it does not check that the whole list is
        // ordered.
        h.assertTrue(drinks.get(0).drink().codex() <= drinks.get(drinks.size() - 1).drink().codex(),
                "in codex order");

        h.assertValueEqual(BarRecipes.caskSteps().size(), 4, "white, gold, dark and ember");

        h.assertFalse(BarRecipes.hidden(false), "nothing hidden by default");
        // The config is shared by the whole server, so the finally resets it even when an
        // assertion fails, leaving later tests unaffected.
        ServerConfig.HIDE_UNKNOWN_RECIPES.set(true);
        try {
            h.assertTrue(BarRecipes.hidden(false), "on: an unknown drink is hidden");
            h.assertFalse(BarRecipes.hidden(true), "on: a known drink shows");
        } finally {
            ServerConfig.HIDE_UNKNOWN_RECIPES.set(false);
        }
        h.succeed();
    }

    /** The ComputerCraft peripherals: the cask's aged tier and the bowl's likely drink. */
    @GameTest(template = "empty_15x15")
    public static void computersReadTheCaskAndTheBowl(GameTestHelper h) {
        // With ComputerCraft absent, the test passes rather than fails, so one suite serves both
        // setups.
        if (!Compat.computercraft()) {
            h.succeed(); // nothing to check without ComputerCraft
            return;
        }
        ServerLevel level = h.getLevel();

        maiTaiBowl(h);
        agedCask(h, 4);

        h.assertValueEqual(ComputerCraftCompat.peripheralType(level, h.absolutePos(CASK)),
                "tiki_rum_cask", "cask peripheral");
        // A cask started four days ago is expected to read as gold.
        h.assertValueEqual(ComputerCraftCompat.caskTier(level, h.absolutePos(CASK)), "gold", "4 days: gold");

        h.assertValueEqual(ComputerCraftCompat.peripheralType(level, h.absolutePos(BOWL)),
                "tiki_brewers_bowl", "bowl peripheral");
        h.assertValueEqual(ComputerCraftCompat.bowlLikelyDrink(level, h.absolutePos(BOWL)),
                "tiki:mai_tai", "it sees a Mai Tai");
        h.succeed();
    }

    /**
     * The optional-mod recipes: molasses, simple syrup and crushed ice exist
     * exactly when Create is loaded, and never otherwise.
     */
    @GameTest(template = "empty_3x3")
    public static void createMixesTheSyrupsOnlyWithCreate(GameTestHelper h) {
        var recipes = h.getLevel().getRecipeManager();
        for (String id : List.of("create/mixing/molasses", "create/mixing/simple_syrup",
                "create/milling/crushed_ice")) {
            // This checks both directions: each recipe is present with Create loaded and absent
            // without it.
            boolean there = recipes.byKey(Tiki.id(id)).isPresent();
            h.assertTrue(there == Compat.create(),
                    id + (Compat.create() ? " loads with Create" : " stays out without Create"));
        }
        h.succeed();
    }

    /**
     * Parses the KubeJS example's drink and mixer profile with the real codecs
     * and checks that its lang file names the drink. Runs only when the
     * tiki.examples system property points at the examples directory.
     */
    @GameTest(template = "empty_3x3")
    public static void kubeJsExampleDrinkLoads(GameTestHelper h) {
        String dir = System.getProperty("tiki.examples");
        // Without the property this test passes with nothing done, so runs outside the source tree
        // are not affected.
        if (dir == null) {
            h.succeed();
            return;
        }
        var root = Path.of(dir, "kubejs");
        var ops = h.getLevel().registryAccess().createSerializationContext(JsonOps.INSTANCE);
        try {
            var drinkJson = JsonParser.parseString(Files.readString(
                    root.resolve("data/mypack/tiki/cocktail/sunset_sling.json")));
            // The test parses with the real codec and registry-aware ops, so bad example JSON
            // stops the test here by throwing.
            Cocktail drink = Cocktail.CODEC.parse(ops, drinkJson).getOrThrow();
            h.assertValueEqual(drink.codex(), 100, "the example drink's number");
            h.assertValueEqual(drink.pours().size(), 4, "its pours");

            var profileJson = JsonParser.parseString(Files.readString(
                    root.resolve("data/mypack/data_maps/item/mixer_profile.json")));
            // A data map keeps its entries under "values", keyed by item id.
            var apple = profileJson.getAsJsonObject().getAsJsonObject("values").get("minecraft:apple");
            MixerProfiles.Profile profile = MixerProfiles.CODEC.parse(ops, apple).getOrThrow();
            h.assertValueEqual(profile.sweet(), 2, "the apple's profile");

            // The drink's name must come from the example's own lang file.
            var lang = JsonParser.parseString(Files.readString(
                    root.resolve("assets/mypack/lang/en_us.json")));
            h.assertTrue(lang.getAsJsonObject().has(drink.name()),
                    "the drink's name is in the example's lang file");
        } catch (IOException e) {
            // The property was set, so a missing file counts as a failure, not a skip.
            h.fail("the KubeJS example is missing: " + e.getMessage());
        }
        h.succeed();
    }
}
