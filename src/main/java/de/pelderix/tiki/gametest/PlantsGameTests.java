/*
 * Game tests that build soil or a flower pot in a small empty template and check the mod's
 * tropical plants against the live level. They cover which soils the plants survive on, how a
 * plant goes into and out of a vanilla flower pot, what a potted block drops, the small-flower
 * tag, composting, and whether the dye recipes are loaded. Each test sets its blocks at
 * template-relative positions, queries block states, the level or the recipe manager directly, and
 * calls succeed at the end. Every assertion throws on failure, so the first broken check ends the
 * test.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.decor.TropicalFlowerBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

/**
 * The tropical plants: where they grow, the flower pots, composting and dye.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class PlantsGameTests {

    // --- palm frond and tropical fern: grass and sand, not stone -------------

    @GameTest(template = "empty_3x3")
    public static void palmFrondSurvivesOnGrass(GameTestHelper h) {
        // Template-relative position; absolutePos turns it into world coordinates, and the plant
        // is judged one block above this soil.
        BlockPos soil = new BlockPos(1, 1, 1);
        h.setBlock(soil, Blocks.GRASS_BLOCK);

        // canSurvive is asked of the default state without placing the plant, so only the soil set
        // just before decides the answer.
        h.assertTrue(ModRegistry.PALM_FROND.get().defaultBlockState()
                        .canSurvive(h.getLevel(), h.absolutePos(soil).above()),
                "palm frond can survive on grass");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void palmFrondSurvivesOnSand(GameTestHelper h) {
        BlockPos soil = new BlockPos(1, 1, 1);
        h.setBlock(soil, Blocks.SAND);

        h.assertTrue(ModRegistry.PALM_FROND.get().defaultBlockState()
                        .canSurvive(h.getLevel(), h.absolutePos(soil).above()),
                "palm frond can survive on sand");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void palmFrondDiesOnStone(GameTestHelper h) {
        BlockPos soil = new BlockPos(1, 1, 1);
        h.setBlock(soil, Blocks.STONE);

        // Stone is the negative case. If this returned true, the soil rule would accept any block
        // and the grass and sand tests would prove nothing.
        h.assertFalse(ModRegistry.PALM_FROND.get().defaultBlockState()
                        .canSurvive(h.getLevel(), h.absolutePos(soil).above()),
                "palm frond cannot survive on stone");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void tropicalFernSurvivesOnGrass(GameTestHelper h) {
        BlockPos soil = new BlockPos(1, 1, 1);
        h.setBlock(soil, Blocks.GRASS_BLOCK);

        h.assertTrue(ModRegistry.TROPICAL_FERN.get().defaultBlockState()
                        .canSurvive(h.getLevel(), h.absolutePos(soil).above()),
                "tropical fern can survive on grass");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void tropicalFernSurvivesOnSand(GameTestHelper h) {
        BlockPos soil = new BlockPos(1, 1, 1);
        h.setBlock(soil, Blocks.SAND);

        h.assertTrue(ModRegistry.TROPICAL_FERN.get().defaultBlockState()
                        .canSurvive(h.getLevel(), h.absolutePos(soil).above()),
                "tropical fern can survive on sand");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void tropicalFernDiesOnStone(GameTestHelper h) {
        BlockPos soil = new BlockPos(1, 1, 1);
        h.setBlock(soil, Blocks.STONE);

        h.assertFalse(ModRegistry.TROPICAL_FERN.get().defaultBlockState()
                        .canSurvive(h.getLevel(), h.absolutePos(soil).above()),
                "tropical fern cannot survive on stone");
        h.succeed();
    }

    // --- the flower pots -----------------------------------------------------

    /**
     * Each plant goes into an empty pot and leaves the hand, an empty hand takes it
     * back out, and breaking the potted block drops both the pot and the plant.
     */
    @GameTest(template = "empty_3x3")
    public static void tikiPlantsGoInFlowerPots(GameTestHelper h) {
        // One pot position is reused for every plant; each pass overwrites it, so nothing carries
        // over between plants.
        BlockPos potPos = new BlockPos(1, 1, 1);
        // A survival player's held stack is used up when planting, which the empty-hand assertion
        // below depends on.
        Player player = h.makeMockPlayer(GameType.SURVIVAL);

        // plant -> its potted block
        Map<Block, Block> plants = Map.of(
                ModRegistry.RED_HIBISCUS.get(), ModRegistry.POTTED_RED_HIBISCUS.get(),
                ModRegistry.YELLOW_HIBISCUS.get(), ModRegistry.POTTED_YELLOW_HIBISCUS.get(),
                ModRegistry.TROPICAL_FERN.get(), ModRegistry.POTTED_TROPICAL_FERN.get(),
                ModRegistry.PLUMERIA.get(), ModRegistry.POTTED_PLUMERIA.get(),
                ModRegistry.BIRD_OF_PARADISE.get(), ModRegistry.POTTED_BIRD_OF_PARADISE.get());

        // Map.of has no defined iteration order, so the plants are tried in any order; each pass
        // resets the pot to make that harmless.
        for (var entry : plants.entrySet()) {
            // The description id only labels failure messages so a failure names the plant.
            String plant = entry.getKey().getDescriptionId();

            // Resets to an empty vanilla pot, replacing whatever the previous pass left there.
            h.setBlock(potPos, Blocks.FLOWER_POT);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(entry.getKey()));

            // The first use, with the plant held, should swap the empty pot for that plant's
            // potted block.
            h.useBlock(potPos, player);
            h.assertBlockPresent(entry.getValue(), potPos);
            h.assertTrue(player.getMainHandItem().isEmpty(), plant + ": the plant left the hand");
            // The potted block must carry the vanilla flower pot tag as well as being the right
            // block.
            h.assertTrue(h.getBlockState(potPos).is(BlockTags.FLOWER_POTS),
                    plant + ": in minecraft:flower_pots");

            // and back out
            h.useBlock(potPos, player);
            // The second use is made with an empty hand and must leave an empty pot behind.
            h.assertBlockPresent(Blocks.FLOWER_POT, potPos);
            // Counts across the whole inventory rather than the hand, so the check holds wherever
            // the returned plant lands; exactly one must come back.
            h.assertTrue(player.getInventory().countItem(entry.getKey().asItem()) == 1,
                    plant + ": an empty hand takes the plant back");

            // breaking the potted block drops the pot and the plant
            player.getInventory().clearContent();
            // The inventory was just cleared, and the potted block is set again because the
            // previous step left the pot empty.
            h.setBlock(potPos, entry.getValue());
            // Evaluates the block's drops with no block entity and no breaking tool, without
            // actually breaking anything.
            List<ItemStack> drops = Block.getDrops(h.getBlockState(potPos), h.getLevel(), h.absolutePos(potPos), null);
            // Both the pot item and the plant item must appear; their order, counts and any extra
            // drops are not checked.
            h.assertTrue(drops.stream().anyMatch(d -> d.is(Items.FLOWER_POT))
                            && drops.stream().anyMatch(d -> d.is(entry.getKey().asItem())),
                    plant + ": breaks into the pot and the plant, got " + drops);
        }
        h.succeed();
    }

    /**
     * Plumeria and bird of paradise grow on grass but not stone, are small flowers,
     * compost, and each have a dye recipe.
     */
    @GameTest(template = "empty_3x3")
    public static void plumeriaAndBirdOfParadiseAreFlowers(GameTestHelper h) {
        // Each flower reuses this one soil position, switching it from grass to stone within the
        // same pass.
        BlockPos soil = new BlockPos(1, 1, 1);

        // The casts throw if either registered block is not a TropicalFlowerBlock, which fails the
        // test before any assertion runs.
        for (TropicalFlowerBlock flower : List.of(
                (TropicalFlowerBlock) ModRegistry.PLUMERIA.get(),
                (TropicalFlowerBlock) ModRegistry.BIRD_OF_PARADISE.get())) {
            h.setBlock(soil, Blocks.GRASS_BLOCK);
            h.assertTrue(flower.defaultBlockState().canSurvive(h.getLevel(), h.absolutePos(soil).above()),
                    flower.getDescriptionId() + " grows on grass");

            h.setBlock(soil, Blocks.STONE);
            // Same spot and same default state as the grass check; only the soil below has
            // changed.
            h.assertFalse(flower.defaultBlockState().canSurvive(h.getLevel(), h.absolutePos(soil).above()),
                    flower.getDescriptionId() + " not on stone");

            h.assertTrue(flower.defaultBlockState().is(BlockTags.SMALL_FLOWERS),
                    flower.getDescriptionId() + " is a small flower");
            // Either the vanilla composter table or the NeoForge compostables data map is
            // accepted, so a flower registered in only one of them still passes.
            h.assertTrue(ComposterBlock.COMPOSTABLES.containsKey(flower.asItem())
                            || flower.asItem().builtInRegistryHolder()
                            .getData(NeoForgeDataMaps.COMPOSTABLES) != null,
                    flower.getDescriptionId() + " composts");
        }

        // Only the presence of each recipe id is checked, not its ingredients or result.
        RecipeManager recipes = h.getLevel().getRecipeManager();
        h.assertTrue(recipes.byKey(Tiki.id("white_dye_from_plumeria")).isPresent(),
                "plumeria makes white dye");
        h.assertTrue(recipes.byKey(Tiki.id("orange_dye_from_bird_of_paradise")).isPresent(),
                "bird of paradise makes orange dye");
        h.succeed();
    }
}
