/*
 * Tests for the drink codex, built around a Reader fake player that lazily creates real
 * PlayerAdvancements so that unlocked() can see codex advancement progress. One test reads a page
 * item to teach a drink, including a repeat read and a page naming an unknown drink. Another mixes
 * a Mai Tai in a brewers bowl through a fixed sequence of clicks. A third checks that each
 * registered cocktail has a codex advancement. The remaining tests sample the hut chest and tiki
 * rod fishing loot tables many times to check how many pages appear and that each page names a
 * drink.
 */
package de.pelderix.tiki.gametest;

import com.mojang.authlib.GameProfile;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Codex;
import de.pelderix.tiki.bar.CodexPageItem;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The Ink Codex is the recipe book: each drink page teaches its drink to whoever reads it, mixing a drink unlocks its codex entry, and island hut chests hold pages. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class InkCodexGameTests {

    /**
     * Key of the Mai Tai in the cocktail registry, shared by the page and mixing tests.
     */
    private static final ResourceKey<Cocktail> MAI_TAI = ResourceKey.create(Cocktail.REGISTRY, Tiki.id("mai_tai"));

    /** A fake player with real advancements, so codex unlocks can be checked. */
    static final class Reader extends FakePlayer {
        /**
         * Created on the first getAdvancements call and then cached, so progress gathers on a
         * single object across calls.
         */
        private PlayerAdvancements real;

        Reader(ServerLevel level) {
            // A fresh random UUID per reader gives each one its own advancement file path.
            super(level, new GameProfile(UUID.randomUUID(), "codex-reader"));
        }

        @Override
        public PlayerAdvancements getAdvancements() {
            // Built from the server's data fixer, player list and advancement manager, with a file
            // named by this player's UUID in the player advancements folder.
            if (real == null) real = new PlayerAdvancements(
                    server.getFixerUpper(), server.getPlayerList(), server.getAdvancements(),
                    server.getWorldPath(LevelResource.PLAYER_ADVANCEMENTS_DIR).resolve(getUUID() + ".json"),
                    this);
            return real;
        }
    }

    /**
     * Every call makes a new reader, so tests never share known drinks or progress.
     */
    private static ServerPlayer reader(GameTestHelper h) {
        return new Reader(h.getLevel());
    }

    private static boolean unlocked(ServerPlayer p, ResourceKey<Cocktail> drink) {
        // An id with no loaded advancement counts as not unlocked instead of throwing.
        AdvancementHolder adv = p.server.getAdvancements().get(Codex.advancement(drink.location()));
        return adv != null && p.getAdvancements().getOrStartProgress(adv).isDone();
    }

    // --- the page ---

    @GameTest(template = "empty_3x3")
    public static void aPageTeachesItsDrinkOnce(GameTestHelper h) {
        ServerPlayer p = reader(h);
        ItemStack page = CodexPageItem.page(MAI_TAI);
        p.setItemInHand(InteractionHand.MAIN_HAND, page);
        h.assertFalse(Codex.knows(p, MAI_TAI), "a new player doesn't know the Mai Tai");

        // The stack's use is called directly, with the page already in the main hand.
        page.use(h.getLevel(), p, InteractionHand.MAIN_HAND);
        h.assertTrue(Codex.knows(p, MAI_TAI), "reading the page teaches it");
        h.assertTrue(unlocked(p, MAI_TAI), "and unlocks its entry in the Ink Codex");
        // Reading does not consume the page; the count stays 1.
        h.assertValueEqual(p.getMainHandItem().getCount(), 1, "the page stays, to be passed on");
        // learn returns false for a drink already known.
        h.assertFalse(Codex.learn(p, MAI_TAI), "a second reading teaches nothing new");
        h.assertValueEqual(p.getData(ModRegistry.KNOWN_DRINKS).drinks().size(), 1, "known drinks");

        // A page naming an unknown drink teaches nothing.
        ItemStack stray = CodexPageItem.page(ResourceKey.create(Cocktail.REGISTRY,
                Tiki.id("no_such_drink")));
        // A page naming a drink missing from the registry leaves the known-drinks set unchanged at
        // 1.
        stray.use(h.getLevel(), p, InteractionHand.MAIN_HAND);
        h.assertValueEqual(p.getData(ModRegistry.KNOWN_DRINKS).drinks().size(), 1,
                "a stray page teaches nothing");
        h.succeed();
    }

    // --- teaching by mixing ---

    @GameTest(template = "empty_15x15")
    public static void aDrinkMixedByChanceIsLearned(GameTestHelper h) {
        // Centre of the 15x15 template, with stone placed under the bowl.
        BlockPos bowl = new BlockPos(7, 1, 7);
        h.setBlock(bowl.below(), Blocks.STONE);
        h.setBlock(bowl, ModRegistry.BREWERS_BOWL.get());
        ServerPlayer p = reader(h);

        // The Mai Tai: two rums, lime, orgeat, syrup, ice; shake, add mint, serve in a mug.
        for (Item item : List.of(ModRegistry.GOLD_RUM.get(), ModRegistry.GOLD_RUM.get(),
                ModRegistry.LIME.get(), ModRegistry.ORGEAT.get(), ModRegistry.SIMPLE_SYRUP.get(),
                ModRegistry.CRUSHED_ICE.get(), ModRegistry.SHAKER.get(), ModRegistry.MINT_SPRIG.get(),
                ModRegistry.TIKI_MUG.get())) {
            // Each step puts a fresh stack in the main hand and clicks the bowl, so the list order
            // is the recipe order.
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            h.useBlock(bowl, p);
        }
        // After the final click with the mug, the hand must hold a cocktail item.
        h.assertTrue(p.getMainHandItem().is(ModRegistry.COCKTAIL.get()), "a Mai Tai was served, got " + p.getMainHandItem());
        h.assertTrue(Codex.knows(p, MAI_TAI), "mixing the Mai Tai teaches it");
        h.assertTrue(unlocked(p, MAI_TAI), "and unlocks its entry");
        h.succeed();
    }

    // --- the advancements back the entries ---

    @GameTest(template = "empty_3x3")
    public static void everyDrinkHasItsAdvancement(GameTestHelper h) {
        MinecraftServer server = h.getLevel().getServer();
        // Collects cocktail ids with no matching advancement; an empty list means every drink has
        // one.
        List<ResourceLocation> missing = h.getLevel().registryAccess()
                .registryOrThrow(Cocktail.REGISTRY).keySet().stream()
                .filter(id -> server.getAdvancements().get(Codex.advancement(id)) == null)
                .toList();
        h.assertTrue(missing.isEmpty(), "drinks without a codex advancement: " + missing);
        h.succeed();
    }

    // --- loot ---

    @GameTest(template = "empty_3x3")
    public static void hutChestsHoldTwoOrThreePages(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(TikiDataGen.ISLAND_HUT_CHEST);
        Registry<Cocktail> registry = level.registryAccess().registryOrThrow(Cocktail.REGISTRY);
        // The table is random, so it is rolled 40 times and every roll must hold 2 or 3 pages.
        for (int n = 0; n < 40; n++) {
            List<ItemStack> loot = table.getRandomItems(new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(h.absolutePos(BlockPos.ZERO)))
                    .create(LootContextParamSets.CHEST));
            List<ItemStack> pages = loot.stream()
                    .filter(s -> s.is(ModRegistry.CODEX_PAGE_ITEM.get())).toList();
            h.assertTrue(pages.size() >= 2 && pages.size() <= 3,
                    "2 or 3 pages in a hut chest, got " + pages.size());
            for (ItemStack page : pages) {
                // The CODEX_PAGE component holds the drink key, which must exist in the cocktail
                // registry.
                ResourceKey<Cocktail> drink = page.get(ModRegistry.CODEX_PAGE.get());
                h.assertTrue(drink != null && registry.containsKey(drink),
                        "each page names a drink of the pack, got " + drink);
            }
        }
        h.succeed();
    }

    // --- fishing ---

    @GameTest(template = "empty_3x3")
    public static void theTikiRodBringsUpAPageNowAndThen(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(TikiDataGen.TIKI_ROD_FISHING);
        // Bounds of 5 to 60 pages in 4000 casts allow a per-cast rate between 0.125% and 1.5%,
        // wide enough for random variation.
        int pages = 0, casts = 4000;
        for (int n = 0; n < casts; n++) {
            for (ItemStack loot : table.getRandomItems(new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(h.absolutePos(BlockPos.ZERO)))
                    .withParameter(LootContextParams.TOOL, new ItemStack(ModRegistry.TIKI_FISHING_ROD.get()))
                    .create(LootContextParamSets.FISHING))) {
                if (loot.is(ModRegistry.CODEX_PAGE_ITEM.get())) {
                    pages++;
                    h.assertTrue(loot.has(ModRegistry.CODEX_PAGE.get()), "a fished page names a drink");
                }
            }
        }
        h.assertTrue(pages >= 5 && pages <= 60, "pages in " + casts + " casts: " + pages);
        h.succeed();
    }
}
