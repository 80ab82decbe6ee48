package de.pelderix.tiki.gametest;

import de.pelderix.tiki.bar.Bartender;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.CocktailItem;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.bar.ServedDrinksBlock;
import de.pelderix.tiki.logic.MixProfile;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** In-game tests for flaming drinks: only an ember rum float lights, and only once the pour is
 *  sealed; blowing the flame out adds {@code 5} quality; a lit drink burns the drinker and lights
 *  the counter. Also checks layer banding and the tide syrup colour. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class FlameGameTests {

    /**
     * The bowl sits at the centre of the 15x15 template, one block up, so the stone placed beneath
     * it stays inside the structure.
     */
    private static final BlockPos BOWL = new BlockPos(7, 1, 7);

    /**
     * Puts stone under the bowl before the bowl itself, so the bowl always has a solid block to
     * stand on; each call places a fresh, empty bowl at the same spot.
     */
    private static BrewersBowlBlockEntity bowl(GameTestHelper h) {
        h.setBlock(BOWL.below(), Blocks.STONE);
        h.setBlock(BOWL, ModRegistry.BREWERS_BOWL.get());
        return (BrewersBowlBlockEntity) h.getBlockEntity(BOWL);
    }

    /**
     * Holds a new single item in the main hand and uses it on the bowl, then returns what the hand
     * holds afterwards, which is how a served drink is picked up.
     */
    private static ItemStack use(GameTestHelper h, Player p, ItemLike item) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        h.useBlock(BOWL, p);
        return p.getItemInHand(InteractionHand.MAIN_HAND);
    }

    @GameTest(template = "empty_15x15")
    public static void onlyAnOverproofFloatTakesAFlame(GameTestHelper h) {
        BrewersBowlBlockEntity bowl = bowl(h);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);

        // a dark rum float, sealed with mint: the flint does nothing.
        use(h, p, ModRegistry.WHITE_RUM.get());
        // The bar spoon between the two rums is what makes the second rum a float rather than a
        // mix.
        use(h, p, ModRegistry.BAR_SPOON.get());
        use(h, p, ModRegistry.DARK_RUM.get());
        use(h, p, ModRegistry.MINT_SPRIG.get());
        // The flint here reaches a sealed pour, so the check below fails only because of the rum,
        // not because the seal is missing.
        use(h, p, Items.FLINT_AND_STEEL);
        h.assertFalse(bowl.lit(), "dark rum doesn't light");

        // an ember rum float, not yet sealed: still no flame.
        bowl.clear();
        use(h, p, ModRegistry.WHITE_RUM.get());
        use(h, p, ModRegistry.BAR_SPOON.get());
        use(h, p, ModRegistry.EMBER_RUM.get());
        use(h, p, Items.FLINT_AND_STEEL);
        h.assertFalse(bowl.lit(), "not before the seal");

        // sealed with mint, it catches and the served drink stays lit.
        use(h, p, ModRegistry.MINT_SPRIG.get());
        use(h, p, Items.FLINT_AND_STEEL);
        h.assertTrue(bowl.lit(), "ember rum, sealed, takes the flame");
        // Using the mug on a lit bowl serves the drink, and the flame has to carry over into it.
        ItemStack drink = use(h, p, ModRegistry.TIKI_MUG.get());
        Drink d = CocktailItem.drink(drink);
        h.assertTrue(d != null && d.lit(), "the drink comes out lit");
        // Saved before blowing out, so the bonus is checked against this drink's own quality.
        int quality = d.quality();

        // sneak-using the drink blows the flame out for +5 quality, capped at 100.
        p.setShiftKeyDown(true);
        // The drink is used directly rather than on the bowl, and the shift key is held down,
        // which is the sneak-use that blows the flame out.
        drink.use(h.getLevel(), p, InteractionHand.MAIN_HAND);
        Drink blown = CocktailItem.drink(p.getItemInHand(InteractionHand.MAIN_HAND));
        // The cap means a drink at 97 quality comes out at 100, not 102.
        h.assertTrue(!blown.lit() && blown.quality() == Math.min(100, quality + 5),
                "blown out, +5: " + blown.quality());
        h.succeed();
    }

    /** A lit drink sets the drinker on fire, and served on the counter it gives light. */
    @GameTest(template = "empty_15x15")
    public static void aLitDrinkBurnsAndLightsTheCounter(GameTestHelper h) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        ItemStack lit = new ItemStack(ModRegistry.COCKTAIL.get());
        // The only field that matters here is the last flag, true, which marks the drink as lit;
        // the other values are arbitrary.
        lit.set(ModRegistry.DRINK.get(),
                new Drink(Optional.empty(), 1234, ModRegistry.TIKI_MUG.get(), 60, 0x8A3410, true, 1, List.of(), List.of()));
        // Drinks a copy, because the original stack is needed again below to serve onto the
        // counter.
        lit.copy().finishUsingItem(h.getLevel(), p);
        h.assertTrue(p.getRemainingFireTicks() > 0, "drunk lit, it burns");

        BlockPos counter = new BlockPos(3, 1, 3);
        h.setBlock(counter, ModRegistry.TIKI_BAR.get());
        // The served-drinks block sits on top of the tiki bar, and the drink is placed into it by
        // using the block.
        h.setBlock(counter.above(), ModRegistry.SERVED_DRINKS.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, lit);
        h.useBlock(counter.above(), p);
        h.assertBlockProperty(counter.above(), ServedDrinksBlock.LIT, true);
        // Light is read through the level at the absolute position, because the helper's positions
        // are relative to the test.
        h.assertValueEqual(h.getBlockState(counter.above()).getLightEmission(h.getLevel(), h.absolutePos(counter.above())), 6, "light");
        h.succeed();
    }

    /** Pours form bands in pour order (grenadine at the bottom, rum above), and the tide syrup's
     *  colour depends on how sour the pour is. */
    @GameTest(template = "empty_15x15")
    public static void bandsAndTheTideColour(GameTestHelper h) {
        BrewersBowlBlockEntity bowl = bowl(h);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        use(h, p, ModRegistry.GRENADINE.get());
        use(h, p, ModRegistry.WHITE_RUM.get());
        use(h, p, ModRegistry.LIME_WHEEL.get());
        // Bottling the pour brings out the drink with one band for each of the three pours.
        Drink d = CocktailItem.drink(use(h, p, Items.GLASS_BOTTLE));
        h.assertValueEqual(d.layers().size(), 3, "three bands");
        // Band 0 is the first pour, so the order of the use calls above fixes the expected
        // colours.
        h.assertValueEqual(d.layer(0), 0xB3122E, "grenadine at the bottom");
        h.assertValueEqual(d.layer(1), 0xF2EFE2, "rum above it");

        bowl.clear();
        List<ItemStack> pours = List.of(new ItemStack(ModRegistry.TIDE_SYRUP.get()),
                new ItemStack(ModRegistry.LIME.get()));
        // Lime alone gives the pour a sourness of 3, and that value picks the tide syrup's colour.
        h.assertValueEqual(Bartender.colourOf(pours.get(0), Bartender.sours(pours)), MixProfile.tideColour(3),
                "pink with a lime (sour 3)");
        // With sourness 0, the tide syrup keeps its own colour.
        h.assertValueEqual(Bartender.colourOf(pours.get(0), 0), 0x3C5BD8, "blue alone");
        h.succeed();
    }
}
