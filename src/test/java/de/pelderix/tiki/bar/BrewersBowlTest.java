/*
 * Tests a Brewer's Bowl set on stone in a game-test arena, driven by a mock survival player who
 * holds one item at a time and uses it on the block. helper builds each test's arena at its own x
 * position. use swaps a fresh stack into the main hand, uses the bowl and returns whatever the
 * hand then holds. serve and all are built on use. The bowl keeps its pours between calls, so
 * within a test the order of the use calls is the recipe, and a mix is finished only when a vessel
 * is served or the bowl is cleared or tipped out.
 */
package de.pelderix.tiki.bar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.gametest.CocktailCodexGameTests;
import de.pelderix.tiki.logic.MixProfile;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J01 and J02: a player mixes at the Brewer's Bowl, and lights what is flammable. */
class BrewersBowlTest {

    /**
     * Package-visible so CodexAndOrdersTest can reuse the same key for its pages, payloads and
     * tickets.
     */
    static final ResourceKey<Cocktail> MAI_TAI = ResourceKey.create(Cocktail.REGISTRY, Tiki.id("mai_tai"));
    /**
     * Position relative to the arena; helper puts stone one block below it.
     */
    private static final BlockPos BOWL = new BlockPos(0, 1, 0);

    /**
     * Each test passes a different x, so every test gets its own arena position; the 100 is passed
     * on to TestGame.helper unchanged.
     */
    private static GameTestHelper helper(int x) {
        GameTestHelper h = TestGame.helper(new BlockPos(x, 64, 1200), 100);
        h.setBlock(BOWL.below(), Blocks.STONE);
        h.setBlock(BOWL, ModRegistry.BREWERS_BOWL.get());
        return h;
    }

    /**
     * Whatever the hand held before is replaced by a single new stack. The returned stack is how
     * callers see the bowl's answer: a glass bottle after a pour, the same item when a pour is
     * refused, or a drink when a vessel is served.
     */
    private static ItemStack use(GameTestHelper h, Player player, ItemLike item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        h.useBlock(BOWL, player);
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /**
     * Fails the test with the returned stack in the message unless serving produced a cocktail
     * item, then reads its Drink data.
     */
    private static Drink serve(GameTestHelper h, Player player, ItemLike vessel) {
        ItemStack out = use(h, player, vessel);
        assertTrue(out.is(ModRegistry.COCKTAIL.get()), "served: " + out);
        return CocktailItem.drink(out);
    }

    /**
     * The stacks returned by use are dropped here; only the bowl's state is checked afterwards.
     */
    private static void all(GameTestHelper h, Player player, ItemLike... items) {
        for (ItemLike item : items) {
            use(h, player, item);
        }
    }

    /** J01: by the book a Mai Tai at 100, out of order with the spoon 69, melon and glow ink a House Special. */
    @Test
    void brewACocktail() {
        GameTestHelper h = helper(1000);
        BrewersBowlBlockEntity bowl = h.getBlockEntity(BOWL);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // The first of the recipe's two gold rum pours, which also checks that a pour hands back a
        // glass bottle; the second rum opens the list on the next line.
        assertTrue(use(h, player, ModRegistry.GOLD_RUM.get()).is(Items.GLASS_BOTTLE));
        all(h, player, ModRegistry.GOLD_RUM.get(), ModRegistry.LIME.get(), ModRegistry.ORGEAT.get(),
                ModRegistry.SIMPLE_SYRUP.get(), ModRegistry.CRUSHED_ICE.get(), ModRegistry.SHAKER.get(),
                ModRegistry.MINT_SPRIG.get());
        Drink maiTai = serve(h, player, ModRegistry.TIKI_MUG.get());
        assertEquals(Optional.of(MAI_TAI), maiTai.cocktail());
        assertEquals(100, maiTai.quality());
        assertTrue(maiTai.vessel() == ModRegistry.TIKI_MUG.get());
        // Serving empties and unseals the bowl, so the next mix below starts from nothing.
        assertTrue(bowl.isEmpty() && !bowl.sealed());

        // The same ingredients as the Mai Tai above but shuffled, with the bar spoon in place of
        // the shaker; it still mixes as a Mai Tai, but the quality drops to 69.
        all(h, player, ModRegistry.SIMPLE_SYRUP.get(), ModRegistry.ORGEAT.get(), ModRegistry.LIME.get(),
                ModRegistry.GOLD_RUM.get(), ModRegistry.GOLD_RUM.get(), ModRegistry.CRUSHED_ICE.get(),
                ModRegistry.BAR_SPOON.get(), ModRegistry.MINT_SPRIG.get());
        Drink worse = serve(h, player, ModRegistry.TIKI_MUG.get());
        assertEquals(Optional.of(MAI_TAI), worse.cocktail());
        assertEquals(69, worse.quality());

        // Melon, sugar and glow ink match no codex drink, so the bowl serves a house special: it
        // has no cocktail key, a four-digit house number, quality of at most 85, and a glowing
        // effect.
        all(h, player, Items.MELON_SLICE, Items.SUGAR, Items.GLOW_INK_SAC);
        Drink house = serve(h, player, Items.GLASS_BOTTLE);
        assertTrue(house.cocktail().isEmpty());
        assertTrue(house.house() >= 1000 && house.house() <= 9999, "house " + house.house());
        assertTrue(house.quality() <= 85);
        assertTrue(house.houseEffects().stream().anyMatch(e -> e.id().getPath().equals("glowing")));
    }

    /** The bowl's rules: every codex drink mixes as itself at 100; a seal takes only a vessel; pours band in order; tipping out. */
    @Test
    void theBowlsRules() {
        GameTestHelper h = helper(1050);
        BrewersBowlBlockEntity bowl = h.getBlockEntity(BOWL);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Runs every codex drink through the bowl at its absolute position and gathers the wrong
        // mixes, missing effects and drinks that were not granted.
        CocktailCodexGameTests.Report report = CocktailCodexGameTests.check(h.getLevel(), h.absolutePos(BOWL), player);
        assertTrue(report.wrong().isEmpty() && report.missingEffects().isEmpty() && report.notGranted().isEmpty(),
                report.toString());
        // At least 12 drinks must mix here, and together with those that need other mods the count
        // must reach at least 34.
        assertTrue(report.mixed() >= 12 && report.mixed() + report.needMods() >= 34, report.toString());

        // The codex run leaves the bowl in an unknown state, so it is cleared before the seal
        // checks.
        bowl.clear();
        // The lime wheel garnish after the lime seals the bowl.
        all(h, player, ModRegistry.LIME.get(), ModRegistry.LIME_WHEEL.get());
        assertTrue(bowl.sealed());
        // Once the bowl is sealed, a further pour is refused: the rum stays in hand and the bowl
        // still holds its single pour.
        assertTrue(use(h, player, ModRegistry.GOLD_RUM.get()).is(ModRegistry.GOLD_RUM.get()));
        assertEquals(1, bowl.pours().size());
        // Sneak-using with an empty hand tips the bowl out. Shift is released afterwards so the
        // following uses are plain pours.
        player.setShiftKeyDown(true);
        use(h, player, Items.AIR);
        assertTrue(bowl.isEmpty() && !bowl.sealed());
        player.setShiftKeyDown(false);

        all(h, player, ModRegistry.GRENADINE.get(), ModRegistry.WHITE_RUM.get(), ModRegistry.LIME_WHEEL.get());
        Drink bands = serve(h, player, Items.GLASS_BOTTLE);
        // Each ingredient gives one band, in pour order: grenadine's red first, then white rum's
        // pale colour.
        assertEquals(3, bands.layers().size());
        assertEquals(0xB3122E, bands.layer(0));
        assertEquals(0xF2EFE2, bands.layer(1));
        List<ItemStack> pours = List.of(new ItemStack(ModRegistry.TIDE_SYRUP.get()), new ItemStack(ModRegistry.LIME.get()));
        // Lime's profile carries sour 3, and with the lime in the list the tide syrup takes
        // tideColour(3). With no sours it keeps its plain blue.
        assertEquals(MixProfile.tideColour(3), Bartender.colourOf(pours.get(0), Bartender.sours(pours)));
        assertEquals(0x3C5BD8, Bartender.colourOf(pours.get(0), 0));
    }

    /** J02: an ember rum float lights once sealed and is served lit; dark rum or unsealed stays dark; sneak-use blows it out; drunk lit, it burns. */
    @Test
    void flamingDrinks() {
        GameTestHelper h = helper(1100);
        BrewersBowlBlockEntity bowl = h.getBlockEntity(BOWL);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // This mix is sealed by the mint sprig, but its float is dark rum, so the flint does not
        // light it.
        all(h, player, ModRegistry.WHITE_RUM.get(), ModRegistry.BAR_SPOON.get(), ModRegistry.DARK_RUM.get(),
                ModRegistry.MINT_SPRIG.get(), Items.FLINT_AND_STEEL);
        assertFalse(bowl.lit(), "dark rum");
        bowl.clear();
        // Ember rum is poured, but no garnish has sealed the bowl yet, so the flint cannot light
        // it.
        all(h, player, ModRegistry.WHITE_RUM.get(), ModRegistry.BAR_SPOON.get(), ModRegistry.EMBER_RUM.get(),
                Items.FLINT_AND_STEEL);
        assertFalse(bowl.lit(), "unsealed");
        // The failed lighting must also leave the four sides and the top of the bowl free of fire.
        for (BlockPos pos : List.of(BOWL.north(), BOWL.south(), BOWL.east(), BOWL.west(), BOWL.above())) {
            assertFalse(h.getBlockState(pos).is(Blocks.FIRE), pos.toString());
        }
        // The mint sprig seals the ember rum mix, and this time the flint lights it.
        all(h, player, ModRegistry.MINT_SPRIG.get(), Items.FLINT_AND_STEEL);
        assertTrue(bowl.lit());
        ItemStack drink = use(h, player, ModRegistry.TIKI_MUG.get());
        Drink lit = CocktailItem.drink(drink);
        assertTrue(lit.lit());

        // Copied while still lit, so that a lit drink is still available to drink after the
        // original is blown out.
        ItemStack copy = drink.copy();
        player.setShiftKeyDown(true);
        drink.use(h.getLevel(), player, InteractionHand.MAIN_HAND);
        Drink blown = CocktailItem.drink(player.getItemInHand(InteractionHand.MAIN_HAND));
        assertFalse(blown.lit());
        // Blowing the drink out adds 5 quality, capped at 100.
        assertEquals(Math.min(100, lit.quality() + 5), blown.quality());

        Player drinker = h.makeMockPlayer(GameType.SURVIVAL);
        // A second player drinks the lit copy and is set burning.
        copy.finishUsingItem(h.getLevel(), drinker);
        assertTrue(drinker.getRemainingFireTicks() > 0);
    }
}
