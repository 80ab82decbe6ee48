/*
 * Game tests that drive the bowl block with a mock survival player who clicks it with one item at
 * a time, then read the block entity and the served Drink. Each test places a fresh bowl on stone
 * through bowl(), feeds it with use(), and finishes with serve(), which clicks with an empty
 * vessel and decodes the cocktail stack it becomes. The tests cover a recipe made correctly
 * scoring 100, pours out of order still matching at lower quality, an unmatched mix becoming a
 * numbered house drink, the sealed bowl refusing pours and tipping out, and drinking.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.CocktailItem;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The bar bench from end to end: pours, method, the lid, both vessels.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class BrewersBowlGameTests {
    /**
     * Relative to the test structure; GameTestHelper translates it, and every helper here clicks
     * this one block.
     */
    private static final BlockPos BOWL = new BlockPos(7, 1, 7);
    /**
     * Compared against Drink.cocktail(), which holds an Optional of a registry key rather than the
     * Cocktail value.
     */
    private static final ResourceKey<Cocktail> MAI_TAI = ResourceKey.create(Cocktail.REGISTRY, Tiki.id("mai_tai"));

    private static BrewersBowlBlockEntity bowl(GameTestHelper h) {
        // The stone goes in first so the bowl has a solid block beneath it when it is placed.
        h.setBlock(BOWL.below(), Blocks.STONE);
        h.setBlock(BOWL, ModRegistry.BREWERS_BOWL.get());
        // The cast fails the test with a ClassCastException if the placed block carries a
        // different block entity.
        return (BrewersBowlBlockEntity) h.getBlockEntity(BOWL);
    }

    /** One click with one thing in hand, the way a player does it. */
    private static ItemStack use(GameTestHelper h, Player player, ItemLike item) {
        // A fresh single-item stack replaces whatever the last click left in hand, so no leftovers
        // carry over between steps.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        h.useBlock(BOWL, player);
        // The stack after the click: a poured bottle comes back as a glass bottle, and a refused
        // item comes back unchanged.
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /** Serve whatever the bowl holds in {@code vessel}, and hand back what it became. */
    private static Drink serve(GameTestHelper h, Player player, ItemLike vessel) {
        var out = use(h, player, vessel);
        // Fails here when the bowl did not turn the vessel into a cocktail item, so
        // CocktailItem.drink only ever sees a cocktail stack.
        h.assertTrue(out.is(ModRegistry.COCKTAIL.get()), "the vessel came back as a drink, got " + out);
        return CocktailItem.drink(out);
    }

    /** Pours the given list, then crushed ice, the shaker and the mint garnish. */
    private static void maiTai(GameTestHelper h, Player player, List<ItemLike> pours) {
        // Results are ignored; only the bowl's state is checked afterwards.
        for (var p : pours) use(h, player, p);
        use(h, player, ModRegistry.CRUSHED_ICE.get());
        use(h, player, ModRegistry.SHAKER.get());
        use(h, player, ModRegistry.MINT_SPRIG.get());
    }

    @GameTest(template = "empty_15x15")
    public static void aMaiTaiByTheBookIsAHundred(GameTestHelper h) {
        var bowl = bowl(h);
        var player = h.makeMockPlayer(GameType.SURVIVAL);

        // a bottle comes back empty
        h.assertTrue(use(h, player, ModRegistry.GOLD_RUM.get()).is(Items.GLASS_BOTTLE),
                "a bottle comes back empty");

        maiTai(h, player, List.of(ModRegistry.GOLD_RUM.get(), ModRegistry.LIME.get(),
                ModRegistry.ORGEAT.get(), ModRegistry.SIMPLE_SYRUP.get()));
        // Five, not four: the rum poured by the bottle check above stays in the bowl and counts
        // with the four listed pours.
        h.assertValueEqual(bowl.pours().size(), 5, "pours");

        var d = serve(h, player, ModRegistry.TIKI_MUG.get());
        h.assertValueEqual(d.cocktail(), Optional.of(MAI_TAI), "the drink");
        h.assertValueEqual(d.quality(), 100, "quality");
        h.assertTrue(d.vessel() == ModRegistry.TIKI_MUG.get(), "served in the mug");
        // Serving both empties the bowl and lifts any seal, so the same bowl can start the next
        // drink.
        h.assertTrue(bowl.isEmpty() && !bowl.sealed(), "the bowl is empty after serving");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void theWrongOrderIsTheSameDrinkWorse(GameTestHelper h) {
        bowl(h);
        var player = h.makeMockPlayer(GameType.SURVIVAL);

        // everything in Mai Tai, none of it in its place
        for (var p : List.of(ModRegistry.SIMPLE_SYRUP.get(), ModRegistry.ORGEAT.get(),
                ModRegistry.LIME.get(), ModRegistry.GOLD_RUM.get(), ModRegistry.GOLD_RUM.get()))
            use(h, player, p);
        use(h, player, ModRegistry.CRUSHED_ICE.get());
        // The bar spoon stands where maiTai uses the shaker, which is the method loss the quality
        // assertion subtracts: 100 − 16 − 15 = 69.
        use(h, player, ModRegistry.BAR_SPOON.get());
        use(h, player, ModRegistry.MINT_SPRIG.get());

        var d = serve(h, player, ModRegistry.TIKI_MUG.get());
        // still a Mai Tai — the quality mechanic, not the recipe, carries the lesson
        h.assertValueEqual(d.cocktail(), Optional.of(MAI_TAI), "still a Mai Tai");
        // 16 lost to the order and 15 to the method
        h.assertValueEqual(d.quality(), 69, "quality: the order (at most 16) and the method (15)");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void whatMatchesNothingIsAHouseSpecial(GameTestHelper h) {
        bowl(h);
        var player = h.makeMockPlayer(GameType.SURVIVAL);

        use(h, player, Items.MELON_SLICE);
        use(h, player, Items.SUGAR);
        use(h, player, Items.GLOW_INK_SAC);
        // A plain glass bottle works as a vessel too; serve still requires it to come back as a
        // cocktail.
        var d = serve(h, player, Items.GLASS_BOTTLE);

        h.assertTrue(d.cocktail().isEmpty(), "no recipe: a House Special");
        // The house number is always four digits, from 1000 to 9999.
        h.assertTrue(d.house() >= 1000 && d.house() <= 9999, "it has a number: " + d.house());
        h.assertTrue(d.quality() <= 85, "the house is never perfect");
        h.assertTrue(d.houseEffects().stream().anyMatch(e -> e.id().getPath().equals("glowing")),
                "the glow ink leans it towards glowing");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void aSealedBowlTakesOnlyAVessel(GameTestHelper h) {
        var bowl = bowl(h);
        var player = h.makeMockPlayer(GameType.SURVIVAL);
        use(h, player, ModRegistry.LIME.get());
        // Placed after a single pour, the lime wheel seals the bowl instead of counting as a pour.
        use(h, player, ModRegistry.LIME_WHEEL.get());
        h.assertTrue(bowl.sealed(), "sealed");

        // after the seal the rum has nowhere to go and stays in hand
        var rum = use(h, player, ModRegistry.GOLD_RUM.get());
        h.assertTrue(rum.is(ModRegistry.GOLD_RUM.get()), "the rum stays in hand");
        // Only the lime counts; neither the lime wheel nor the refused rum adds a pour.
        h.assertValueEqual(bowl.pours().size(), 1, "pours after the seal");

        // and the bowl tips out on a crouched, empty hand
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // useBlock is called directly because use() would put a fresh item back in hand.
        h.useBlock(BOWL, player);
        h.assertTrue(bowl.isEmpty() && !bowl.sealed(), "tipped out");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void aDrinkGivesItsEffectsAndTheVesselBack(GameTestHelper h) {
        var player = h.makeMockPlayer(GameType.SURVIVAL);
        ItemStack drink = new ItemStack(ModRegistry.COCKTAIL.get());
        // Built by hand rather than mixed, so this test depends only on the drink item and not on
        // the bowl.
        drink.set(ModRegistry.DRINK.get(), new Drink(Optional.of(MAI_TAI), 0,
                ModRegistry.TIKI_MUG.get(), 100, 0xD9822B, false, 2, List.of(), List.of()));
        h.assertTrue(drink.getHoverName().getString().equals("Mai Tai"),
                "named from the registry: " + drink.getHoverName().getString());

        ItemStack back = drink.finishUsingItem(h.getLevel(), player);
        // 60 s at quality 50, 90 s at 100
        h.assertTrue(player.hasEffect(MobEffects.REGENERATION), "regeneration from the Mai Tai");
        // 1800 ticks is 90 s at 20 ticks a second, the quality-100 end of the range.
        h.assertValueEqual(player.getEffect(MobEffects.REGENERATION).getDuration(), 1800,
                "60 s at quality 50, 90 s at 100");
        // finishUsingItem returns the stack that replaces the drink, here the mug it was served
        // in.
        h.assertTrue(back.is(ModRegistry.TIKI_MUG.get()), "the mug comes back");

        // the registered drinks themselves
        h.assertValueEqual(h.getLevel().registryAccess().registryOrThrow(Cocktail.REGISTRY).size() >= 3,
                true, "the drinks are registered");
        h.succeed();
    }
}
