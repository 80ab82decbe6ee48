/*
 * Game tests for drinks with a delayed bill: a finished drink applies its effects at once and
 * writes a due entry to the player's BAR_TAB data. CocktailItem.settle later applies that entry's
 * effects and clears it. The tests also cover the doubled bill after a third strong drink on the
 * same day, BarTab's codec with and without saved bills, a registry sweep that no vicious cocktail
 * gives or bills a lethal effect, the instant Drift effect, and the VICIOUS_DRINKS server switch.
 * The drink helper builds finished cocktail stacks directly; only the last test mixes through a
 * bowl.
 */
package de.pelderix.tiki.gametest;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.BarTab;
import de.pelderix.tiki.bar.Bartender;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.CocktailItem;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.bar.MixerProfiles;
import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class ViciousShelfGameTests {
    private static final BlockPos BOWL = new BlockPos(7, 1, 7);

    /**
     * Builds a served cocktail stack whose DRINK component names the cocktail key Tiki.id(name)
     * and carries the given strength in a pufferfish mug; all other component fields are fixed for
     * every call.
     */
    private static ItemStack drink(String name, int strength) {
        ItemStack stack = new ItemStack(ModRegistry.COCKTAIL.get());
        stack.set(ModRegistry.DRINK.get(), new Drink(
                Optional.of(ResourceKey.create(Cocktail.REGISTRY, Tiki.id(name))), 0,
                ModRegistry.PUFFERFISH_TIKI_MUG.get(), 100, 0xE8C84A, false, strength,
                List.of(), List.of()));
        return stack;
    }

    /** A matched pufferfish_bargain: the effect at once, the bill later. */
    @GameTest(template = "empty_15x15")
    public static void theBillComesLaterNotAtOnce(GameTestHelper h) {
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Captured before drinking because the bill is expected due exactly 1200 ticks after this
        // game time.
        long now = h.getLevel().getGameTime();
        drink("pufferfish_bargain", 2).finishUsingItem(h.getLevel(), player);
        h.assertTrue(player.hasEffect(MobEffects.WATER_BREATHING), "the bargain: water breathing at once");
        h.assertFalse(player.hasEffect(MobEffects.CONFUSION), "no nausea yet");
        h.assertValueEqual(player.getData(ModRegistry.BAR_TAB).bills().size(), 1, "one bill on the tab");

        // The bill is a promise on the ledger: a tick less and it is not due.
        CocktailItem.settle(player, now + 1200L - 1L);
        // 1199 ticks after drinking the bill must not fire, and at 1200 it must, so the due check
        // includes its own tick.
        h.assertFalse(player.hasEffect(MobEffects.CONFUSION), "not due a tick early");

        CocktailItem.settle(player, now + 1200L);
        h.assertTrue(player.hasEffect(MobEffects.CONFUSION)
                && player.hasEffect(MobEffects.POISON), "the bill: nausea and poison");
        // Settling removes the paid entry, leaving an empty bill list.
        h.assertTrue(player.getData(ModRegistry.BAR_TAB).bills().isEmpty(), "and the tab is settled");
        h.succeed();
    }

    /** A third strong drink on the day, payment called for twice as hard. */
    @GameTest(template = "empty_15x15")
    public static void aThirdStrongDrinkDoublesTheBill(GameTestHelper h) {
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Day index from day time, e.g. 30000 / 24000 = day 1; seeding the tab with two strong
        // drinks today makes the drink below the third.
        long today = h.getLevel().getDayTime() / 24000L;
        player.setData(ModRegistry.BAR_TAB, new BarTab(today, 2, List.of()));

        drink("pufferfish_bargain", 2).finishUsingItem(h.getLevel(), player);
        List<BarTab.Due> bill = player.getData(ModRegistry.BAR_TAB).bills();
        h.assertValueEqual(bill.size(), 1, "one bill");
        // 400 ticks is 20 s, double the 200-tick nausea of an ordinary bill; only the first bill
        // effect is checked.
        h.assertValueEqual(bill.get(0).effects().get(0).duration(), 400, "nausea for 20 s, not 10");
        h.succeed();
    }

    /** A bill saved with the tab comes back when the tab loads; a tab saved
     *  without bills still loads. */
    @GameTest(template = "empty_15x15")
    public static void aBillOutlivesARelog(GameTestHelper h) {
        // One bill due at tick 4800 holding 200 ticks of nausea; the round trip through JSON must
        // give back an equal tab.
        BarTab tab = new BarTab(3, 1, List.of(new BarTab.Due(4800L,
                List.of(new Cocktail.Effect(ResourceLocation.parse("minecraft:nausea"), 200, 0, false)))));
        JsonElement json = BarTab.CODEC.encodeStart(JsonOps.INSTANCE, tab).getOrThrow();
        h.assertValueEqual(BarTab.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow(), tab,
                "the tab saves its bills");

        // Saved by an older version: no bills, still a tab.
        BarTab old = BarTab.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"day\":3,\"strong\":1}")).getOrThrow();
        h.assertTrue(old.bills().isEmpty(), "an old tab loads with no bills");
        h.succeed();
    }

    /** No drink on the shelf gives a lethal effect or names one in its bill,
     *  however vicious its tab runs. */
    @GameTest(template = "empty_15x15")
    public static void nothingOnTheShelfCanKill(GameTestHelper h) {
        // Hunger counts as lethal for cocktail effects and bills, but the hint check further down
        // tests only wither and instant_damage.
        Set<ResourceLocation> lethal = Set.of(ResourceLocation.withDefaultNamespace("wither"),
                ResourceLocation.withDefaultNamespace("instant_damage"),
                ResourceLocation.withDefaultNamespace("hunger"));

        Registry<Cocktail> registry = h.getLevel().registryAccess().registryOrThrow(Cocktail.REGISTRY);
        int shelf = 0;
        for (Cocktail c : registry) {
            // Only cocktails flagged vicious are checked and counted, and each of them must carry
            // a bill.
            if (!c.flags().vicious()) continue;
            shelf++;
            h.assertTrue(c.bill().isPresent(), c.name() + " has a bill");
            for (Cocktail.Effect e : c.effects()) {
                h.assertFalse(lethal.contains(e.id()), c.name() + " gives " + e.id());
            }
            for (Cocktail.Effect e : c.bill().get().effects()) {
                h.assertFalse(lethal.contains(e.id()), c.name() + "'s bill holds " + e.id());
            }
        }
        // The exact count ties the test to the registered data: adding or removing a vicious
        // cocktail needs this number changed.
        h.assertValueEqual(shelf, 8, "eight drinks on the shelf");

        // Nor do the House Special hints of these ingredients.
        for (Item item : List.of(Items.WITHER_ROSE, Items.PUFFERFISH, Items.SPIDER_EYE,
                Items.SCULK, Items.ENDER_PEARL)) {
            // Items without a profile, or whose profile has no effect, yield an empty Optional and
            // are skipped without an assertion.
            MixerProfiles.of(new ItemStack(item)).flatMap(MixerProfiles.Profile::effect)
                    .ifPresent(id -> h.assertFalse(id.equals(ResourceLocation.withDefaultNamespace("wither"))
                            || id.equals(ResourceLocation.withDefaultNamespace("instant_damage")),
                            item + " hints " + id));
        }
        h.succeed();
    }

    /** Drift is instant: it moves the drinker a few blocks and leaves no
     *  effect behind. */
    @GameTest(template = "empty_15x15")
    public static void driftJumpsTheDrinker(GameTestHelper h) {
        // A stone floor under the whole volume, so there is somewhere to land.
        for (int x = 0; x < 15; x++)
            for (int z = 0; z < 15; z++)
                h.setBlock(new BlockPos(x, 0, z), Blocks.STONE);

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Centre of the volume, one block above the stone floor laid at y 0.
        Vec3 start = h.absoluteVec(new Vec3(7.5, 1, 7.5));
        player.moveTo(start.x, start.y, start.z);

        // Apply the effect directly.
        CocktailItem.give(player, ModRegistry.DRIFT, 1, 0);
        h.assertTrue(player.position().distanceTo(start) > 0.5,
                "Drift moved the drinker from " + start + " to " + player.position());
        // 8 × √3 + 1 ≈ 14.86 blocks, the diagonal of an 8-block cube plus one block of slack.
        h.assertTrue(player.position().distanceTo(start) < 8 * Math.sqrt(3) + 1,
                "within 8 blocks a side");
        // The effect must act during give and not stay on the player as an active effect.
        h.assertFalse(player.hasEffect(ModRegistry.DRIFT), "an instant effect, nothing lingers");
        h.succeed();
    }

    /** vicious_drinks false: the shelf comes down off the menu. */
    @GameTest(template = "empty_15x15")
    public static void theServerCanTakeTheShelfDown(GameTestHelper h) {
        h.setBlock(BOWL.below(), Blocks.STONE);
        h.setBlock(BOWL, ModRegistry.BREWERS_BOWL.get());
        BrewersBowlBlockEntity bowl = (BrewersBowlBlockEntity) h.getBlockEntity(BOWL);

        // The config value is global, so it is restored in finally even when an assertion throws,
        // keeping later tests on the server's own setting.
        boolean was = ServerConfig.VICIOUS_DRINKS.get();
        try {
            ServerConfig.VICIOUS_DRINKS.set(false);
            for (int n = 0; n < 2; n++) bowl.pour(new ItemStack(ModRegistry.WHITE_RUM.get()));
            bowl.pour(new ItemStack(ModRegistry.LIME.get()));
            // With the shelf enabled this mix would match pufferfish_bargain, which is what makes
            // the switch visible here.
            bowl.pour(new ItemStack(Items.PUFFERFISH)); // the shelf would say bargain
            bowl.pour(new ItemStack(ModRegistry.SIMPLE_SYRUP.get()));
            bowl.ice(MixRules.Ice.CRUSHED);
            bowl.method(MixRules.Method.SHAKE);
            bowl.seal(new ItemStack(ModRegistry.MINT_SPRIG.get()));

            Drink d = CocktailItem.drink(Bartender.serve(h.getLevel(), bowl,
                    new ItemStack(ModRegistry.PUFFERFISH_TIKI_MUG.get())));
            // An empty cocktail key means the mix was served unnamed, as a House Special.
            h.assertTrue(d.cocktail().isEmpty(), "with the shelf down, the bargain is only a House Special");
            h.assertTrue(d.houseEffects().stream().noneMatch(
                    e -> e.id().equals(ResourceLocation.withDefaultNamespace("water_breathing"))),
                    "and the pufferfish lends it nothing");
        } finally {
            ServerConfig.VICIOUS_DRINKS.set(was);
        }
        h.succeed();
    }
}
