/*
 * Runs the volcano bowl through game tests in a 15x15 template. serve builds a brewer's bowl on
 * stone at BREWER and replays a registered cocktail's recipe into it. A mock survival player
 * holding an empty volcano bowl item then uses the brewer, and serve returns whatever that player
 * holds afterwards. setDown puts that item on stone at TABLE by simulating a click on the floor's
 * top face, and returns the placed bowl's block entity. Most tests chain serve into setDown, then
 * act on the bowl with guests, fire items or a drop calculation, and check servings, quality, lit
 * state and effects.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Bartender;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.bar.VolcanoBowlBlock;
import de.pelderix.tiki.bar.VolcanoBowlBlockEntity;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The volcano bowl: a punch, served for four. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class VolcanoBowlGameTests {

    /**
     * Both positions are relative to the test structure and are turned into world coordinates with
     * absolutePos when a context or hit result needs them. They lie four blocks apart on both
     * horizontal axes, so the brewer and the table never share a block.
     */
    private static final BlockPos BREWER = new BlockPos(3, 1, 3);
    private static final BlockPos TABLE = new BlockPos(7, 1, 7);
    /**
     * The punch is the drink expected to fill a bowl four times. The sour is the drink that is not
     * a punch and so gets one serving and a vessel penalty.
     */
    private static final ResourceKey<Cocktail> PLANTERS =
            ResourceKey.create(Cocktail.REGISTRY, Tiki.id("planters_punch"));
    private static final ResourceKey<Cocktail> SOUR =
            ResourceKey.create(Cocktail.REGISTRY, Tiki.id("castaway_sour"));

    /**
     * Copies the first stack the ingredient lists, at a count of one. An ingredient that lists no
     * items throws ArrayIndexOutOfBoundsException here.
     */
    private static ItemStack first(Ingredient ingredient) {
        return ingredient.getItems()[0].copyWithCount(1);
    }

    /**
     * Mixes a drink in the bowl and draws it, the way a bartender in survival would:
     * with whatever is to hand, rum good enough for the drink.
     */
    static ItemStack serve(GameTestHelper h, ResourceKey<Cocktail> drink) {
        h.setBlock(BREWER.below(), Blocks.STONE);
        h.setBlock(BREWER, ModRegistry.BREWERS_BOWL.get());
        BrewersBowlBlockEntity bowl = h.getBlockEntity(BREWER);
        // getOrThrow fails the test at once if the key is not in the level's cocktail registry.
        Cocktail c = h.getLevel().registryAccess().registryOrThrow(Cocktail.REGISTRY).getOrThrow(drink);
        for (Cocktail.Pour p : c.pours()) {
            // Picks the first listed stack that is either not rum (tier 0) or rum of at least the
            // cocktail's minRum tier, and otherwise falls back to the first listed stack. Example:
            // rums of tiers 1, 2 and 3 with minRum 2 give the tier-2 rum.
            ItemStack item = Arrays.stream(p.ingredient().getItems())
                    .filter(s -> Bartender.rumTier(s) == 0 || Bartender.rumTier(s) >= c.minRum())
                    .findFirst().orElse(first(p.ingredient()));
            // Each part is poured as its own one-item stack, so a pour of 2 parts calls pour twice
            // with the same item.
            for (int n = 0; n < p.parts(); n++) {
                bowl.pour(item.copyWithCount(1));
            }
        }
        for (int n = 0; n < c.dashes(); n++) {
            bowl.dash();
        }
        // A recipe whose ice is NONE skips the ice call entirely rather than passing NONE to the
        // bowl.
        if (c.ice() != MixRules.Ice.NONE) {
            bowl.ice(c.ice());
        }
        // The steps follow the recipe in a fixed order: pours, dashes, ice, method, and only after
        // the method the optional float and seal.
        bowl.method(c.method());
        c.floatPour().ifPresent(f -> bowl.pour(first(f)));
        c.seal().ifPresent(s -> bowl.seal(first(s)));
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.VOLCANO_BOWL_ITEM.get()));
        // Using the brewer with the empty volcano bowl in hand is what draws the drink. The result
        // is read back from the same hand, so a failed draw returns the unfilled bowl.
        h.useBlock(BREWER, player);
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /** Sets a served bowl on the table, as the bartender does: click the top of the floor below. */
    static VolcanoBowlBlockEntity setDown(GameTestHelper h, ItemStack served) {
        h.setBlock(TABLE.below(), Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, served);
        // UseOnContext and BlockHitResult take world coordinates, unlike the helper's relative
        // setBlock, so the floor position is converted first.
        BlockPos floor = h.absolutePos(TABLE.below());
        // The hit point is the floor's centre raised by 0.5, which is exactly its top face, with
        // face UP, so the placed block lands at TABLE.
        served.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0.0, 0.5, 0.0), Direction.UP, floor, false)));
        // Asserting the block before reading the entity fails the test clearly if placement did
        // not happen.
        h.assertBlockPresent(ModRegistry.VOLCANO_BOWL.get(), TABLE);
        return h.getBlockEntity(TABLE);
    }

    /**
     * A fresh guest with an empty hand. With sneaking set, using a lit bowl blows it out without
     * drinking, as itLightsAndGoesOut checks; without it the guest drinks.
     */
    private static Player guest(GameTestHelper h, boolean sneaking) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        p.setShiftKeyDown(sneaking);
        return p;
    }

    @GameTest(template = "empty_15x15")
    public static void aPunchServesFourAnythingElseOne(GameTestHelper h) {
        ItemStack punch = serve(h, PLANTERS);
        h.assertTrue(punch.is(ModRegistry.VOLCANO_BOWL_ITEM.get()),
                "the volcano bowl came back filled, got " + punch);

        // The served item carries its drink and servings as data components, read here with get.
        Drink d = punch.get(ModRegistry.DRINK.get());
        h.assertValueEqual(d.cocktail(), Optional.of(PLANTERS), "the drink");
        // The punch scores 100. The sour below expects 90, which is 100 less the 10 the assertion
        // gives for the wrong vessel.
        h.assertValueEqual(d.quality(), 100, "every punch fits a volcano bowl, quality");
        h.assertValueEqual(punch.get(ModRegistry.SERVINGS.get()), 4, "servings of a punch");
        h.assertValueEqual(punch.getMaxStackSize(), 1, "a served bowl doesn't stack");

        // a drink that isn't a punch, served in the wrong vessel, says so
        ItemStack sour = serve(h, SOUR);
        h.assertValueEqual(sour.get(ModRegistry.SERVINGS.get()), 1, "servings of a sour");
        h.assertValueEqual(sour.get(ModRegistry.DRINK.get()).quality(), 90,
                "a sour isn't served in a volcano bowl: the wrong vessel costs 10");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void fourGuestsShareIt(GameTestHelper h) {
        VolcanoBowlBlockEntity bowl = setDown(h, serve(h, PLANTERS));
        h.assertValueEqual(bowl.servings(), 4, "servings on the table");

        // Four non-sneaking guests drink in turn, and each must have absorption afterwards.
        for (int n = 0; n < 4; n++) {
            Player p = guest(h, false);
            h.useBlock(TABLE, p);
            h.assertTrue(p.hasEffect(MobEffects.ABSORPTION), "guest " + (n + 1) + " got the punch's absorption");
            // Only the first guest retries. After its first sip servings is 3, so the check proves
            // the refused sip did not take it down to 2.
            if (n == 0) {
                // an immediate second sip by the same guest is refused
                h.useBlock(TABLE, p);
                h.assertValueEqual(bowl.servings(), 3, "a second sip at once is refused, servings");
            }
        }

        // After four accepted sips the bowl must report empty, and a fifth guest gets no
        // absorption.
        h.assertTrue(bowl.isEmpty(), "four servings, four guests, an empty bowl");
        Player fifth = guest(h, false);
        h.useBlock(TABLE, fifth);
        h.assertFalse(fifth.hasEffect(MobEffects.ABSORPTION), "the fifth guest is too late");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void itLightsAndGoesOut(GameTestHelper h) {
        // a bowl that was never served won't light
        h.setBlock(TABLE.below(), Blocks.STONE);
        // A bowl set directly with setBlock was never served, so flint and steel must leave LIT
        // false and put no fire north of it.
        h.setBlock(TABLE, ModRegistry.VOLCANO_BOWL.get());
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        h.useBlock(TABLE, p);
        h.assertBlockProperty(TABLE, VolcanoBowlBlock.LIT, false);
        h.assertBlockNotPresent(Blocks.FIRE, TABLE.north());

        // Clearing TABLE first matters because setDown's assertBlockPresent would otherwise pass
        // on this leftover unserved bowl even if placement failed.
        h.setBlock(TABLE, Blocks.AIR);
        VolcanoBowlBlockEntity bowl = setDown(h, serve(h, PLANTERS));
        // The quality is captured before lighting so it can be compared after the bowl is blown
        // out.
        int quality = bowl.drink().quality();

        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        h.useBlock(TABLE, p);
        h.assertBlockProperty(TABLE, VolcanoBowlBlock.LIT, true);
        // A lit bowl must report a light emission of exactly 10 at its absolute position.
        h.assertValueEqual(h.getBlockState(TABLE).getLightEmission(h.getLevel(), h.absolutePos(TABLE)),
                10, "a lit cone's light");
        h.assertTrue(bowl.drink().lit(), "the drink knows it is lit");
        // the flame sets nothing around the bowl alight
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // All four horizontal neighbours and the block above are checked for fire.
            h.assertBlockNotPresent(Blocks.FIRE, TABLE.relative(d));
        }
        h.assertBlockNotPresent(Blocks.FIRE, TABLE.above());

        // A sneaking, empty-handed guest blows it out. Quality is expected to rise by 5 but is
        // capped at 100: a 100 punch stays 100, while a 90 drink would expect 95.
        h.useBlock(TABLE, guest(h, true));
        h.assertBlockProperty(TABLE, VolcanoBowlBlock.LIT, false);
        h.assertValueEqual(bowl.drink().quality(), Math.min(100, quality + 5),
                "blown out, the Ember thanks you");
        h.assertValueEqual(bowl.servings(), 4, "blowing it out drinks nothing");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void drunkLitItBurns(GameTestHelper h) {
        var bowl = setDown(h, serve(h, PLANTERS));
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // A fire charge lights the bowl just as flint and steel does.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FIRE_CHARGE));
        h.useBlock(TABLE, p);
        h.assertBlockProperty(TABLE, VolcanoBowlBlock.LIT, true);

        Player hasty = guest(h, false);
        // A non-sneaking guest drinks the lit bowl: they catch fire and the serving still counts,
        // taking servings from 4 to 3.
        h.useBlock(TABLE, hasty);
        h.assertTrue(hasty.isOnFire(), "drunk lit, it burns");
        h.assertValueEqual(bowl.servings(), 3, "and it still counts as a serving");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void aBrokenBowlKeepsWhatIsLeft(GameTestHelper h) {
        var bowl = setDown(h, serve(h, PLANTERS));
        // One guest drinks first, leaving 3 servings to carry over into the drop.
        h.useBlock(TABLE, guest(h, false));

        ServerLevel level = h.getLevel();
        var at = h.absolutePos(TABLE);
        // getDrops is given the block entity and works out the drops without breaking the block,
        // so the bowl's remaining contents can feed into the result.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(TABLE), level, at, bowl);
        h.assertValueEqual(drops.size(), 1, "one bowl drops");
        ItemStack drop = drops.get(0);
        h.assertTrue(drop.is(ModRegistry.VOLCANO_BOWL_ITEM.get()), "the bowl drops itself");
        h.assertValueEqual(drop.get(ModRegistry.SERVINGS.get()), 3,
                "with the three servings left");
        h.assertValueEqual(drop.get(ModRegistry.DRINK.get()).cocktail(), Optional.of(PLANTERS),
                "of the same punch");
        h.succeed();
    }
}
