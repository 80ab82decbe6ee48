/*
 * In-world GameTests for the dark palm. A mock survival player places and breaks every wood piece,
 * and each piece must drop exactly one of itself. Other tests check axe stripping, tags and burn
 * values, sign block entities, bone-meal growth, the configured tree feature, and the island
 * piece's choice between dark and light palms. Each test builds its own layout in a fresh template
 * and finishes synchronously with succeed().
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.logic.IslandDecorRules;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.PalmFeatures;
import de.pelderix.tiki.world.TropicalIslandPiece;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** In-world verification for the dark palm. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class DarkPalmGameTests {
    /**
     * Holds only static test methods, so it is never instantiated.
     */
    private DarkPalmGameTests() {}

    static final String EMPTY = "empty_3x3";

    // -- Blocks ----------------------------------------------------------------

    /** Place and break: the trunk, the wood, and all the carpentry pieces. */
    @GameTest(template = EMPTY)
    public static void darkPalmWoodPlacesAndBreaks(GameTestHelper h) {
        // `at` is relative to the test origin; the stone under it is the face the player clicks to
        // place each piece.
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at.below(), Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Puts the player outside the grid at relative z = -1.5, so its body is clear of the
        // target cell when a piece with a collision shape is placed there.
        player.moveTo(h.absoluteVec(new Vec3(1.5, 1, -1.5)));
        // BlockHitResult takes world coordinates, so the floor position is converted to absolute
        // here.
        BlockPos floor = h.absolutePos(at.below());
        List<Block> pieces = List.of(ModRegistry.DARK_PALM_LOG.get(), ModRegistry.DARK_PALM_WOOD.get(),
                ModRegistry.STRIPPED_DARK_PALM_LOG.get(), ModRegistry.STRIPPED_DARK_PALM_WOOD.get(),
                ModRegistry.DARK_PALM_PLANKS.get(), ModRegistry.DARK_PALM_STAIRS.get(), ModRegistry.DARK_PALM_SLAB.get(),
                ModRegistry.DARK_PALM_FENCE.get(), ModRegistry.DARK_PALM_FENCE_GATE.get(), ModRegistry.DARK_PALM_WALL.get(),
                ModRegistry.DARK_PALM_TRAPDOOR.get(), ModRegistry.DARK_PALM_DOOR.get(), ModRegistry.DARK_PALM_NUT.get());
        // One round per piece: place, check, break, count drops. Every piece goes onto the same
        // cell, so each must be fully removed before the next round.
        for (Block piece : pieces) {
            // Runs at the top of each round, before this piece's drop is produced and counted, so
            // the count is not mixed with earlier rounds.
            GameTestSupport.clearAround(h, ItemEntity.class, 4.0);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(piece.asItem()));
            // Simulates a click on the stone's top face: the floor centre plus 0.5 in y lands on
            // its upper surface and Direction.UP is the face, so the item places into
            // floor.above(), which is `at`.
            player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
            h.assertBlockPresent(piece, at);
            // The true argument makes the level drop the block's loot as item entities, which the
            // count below looks for.
            h.getLevel().destroyBlock(h.absolutePos(at), true);
            h.assertBlockPresent(Blocks.AIR, at);
            // Every piece, including the two-tall door, must yield exactly one item of its own
            // kind; the piece's toString labels a failure.
            h.assertValueEqual(GameTestSupport.countDrops(h, at, piece.asItem()), 1, piece + " drops itself once");
        }
        // Runs once more after the last piece, so it does not leave its drop behind.
        GameTestSupport.clearAround(h, ItemEntity.class, 4.0);
        h.succeed();
    }

    /** An axe strips the dark trunk and wood. */
    @GameTest(template = EMPTY)
    public static void axeStripsDarkPalmLogAndWood(GameTestHelper h) {
        // Uses the helper shared with the light palm tests, passing the unstripped block, then the
        // stripped one.
        PalmGameTests.assertAxeStrips(h, ModRegistry.DARK_PALM_LOG.get(), ModRegistry.STRIPPED_DARK_PALM_LOG.get());
        PalmGameTests.assertAxeStrips(h, ModRegistry.DARK_PALM_WOOD.get(), ModRegistry.STRIPPED_DARK_PALM_WOOD.get());
        h.succeed();
    }

    /** The vanilla and common tags plus the burn values, so it works where palm wood does — and
     *  it stays out of the light palm log tag, which makes light planks. */
    @GameTest(template = EMPTY)
    public static void darkPalmTagsAndFire(GameTestHelper h) {
        // Every tag check below uses the log's default state.
        BlockState log = ModRegistry.DARK_PALM_LOG.get().defaultBlockState();
        h.assertTrue(log.is(BlockTags.LOGS) && log.is(BlockTags.LOGS_THAT_BURN), "dark palm log is a log that burns");
        h.assertTrue(log.is(TikiDataGen.DARK_PALM_LOGS) && log.is(TikiDataGen.C_LOGS_PALM),
                "in #tiki:dark_palm_logs and #c:logs/palm");
        h.assertTrue(!log.is(TikiDataGen.PALM_LOGS), "not in #tiki:palm_logs (that makes light planks)");
        h.assertTrue(ModRegistry.DARK_PALM_PLANKS.get().defaultBlockState().is(BlockTags.PLANKS), "planks");
        h.assertTrue(ModRegistry.DARK_PALM_PLANKS.get().defaultBlockState().is(TikiDataGen.C_PLANKS_PALM),
                "in #c:planks/palm");
        h.assertTrue(ModRegistry.DARK_PALM_WALL.get().defaultBlockState().is(BlockTags.WALLS),
                "the wall joins walls");
        h.assertTrue(ModRegistry.DARK_PALM_DOOR.get().defaultBlockState().is(BlockTags.WOODEN_DOORS),
                "wooden door");

        // The flammability lookup takes a level, position and face; here the answer is compared
        // against fixed values, 20 for planks and 5 for logs.
        BlockPos at = h.absolutePos(new BlockPos(1, 1, 1));
        h.assertValueEqual(ModRegistry.DARK_PALM_PLANKS.get().defaultBlockState()
                .getFlammability(h.getLevel(), at, Direction.UP), 20, "planks burn like oak planks");
        h.assertValueEqual(log.getFlammability(h.getLevel(), at, Direction.UP), 5, "logs burn like oak logs");
        h.succeed();
    }

    /** A standing, a wall, a hanging and a wall hanging sign each get their block entity. */
    @GameTest(template = EMPTY)
    public static void darkPalmSignsHaveBlockEntities(GameTestHelper h) {
        // Each sign gets its own cell so the four placements don't overwrite each other.
        PalmGameTests.assertSignEntity(h, new BlockPos(0, 1, 0), ModRegistry.DARK_PALM_SIGN.get().defaultBlockState(),
                BlockEntityType.SIGN);
        PalmGameTests.assertSignEntity(h, new BlockPos(1, 1, 0),
                ModRegistry.DARK_PALM_WALL_SIGN.get().defaultBlockState(), BlockEntityType.SIGN);
        // The hanging variants must carry the HANGING_SIGN block entity type, not SIGN.
        PalmGameTests.assertSignEntity(h, new BlockPos(0, 1, 2),
                ModRegistry.DARK_PALM_HANGING_SIGN.get().defaultBlockState(), BlockEntityType.HANGING_SIGN);
        PalmGameTests.assertSignEntity(h, new BlockPos(2, 1, 2),
                ModRegistry.DARK_PALM_WALL_HANGING_SIGN.get().defaultBlockState(), BlockEntityType.HANGING_SIGN);
        h.succeed();
    }

    // -- Growth ----------------------------------------------------------------

    /** Bone meal grows a nut into a tree — and a dark-palm nut into a <em>dark</em> palm. */
    @GameTest(template = "empty_15x15", timeoutTicks = 100)
    public static void boneMealSproutsANutIntoADarkPalm(GameTestHelper h) {
        // Sand sits on the template floor at y = 0 and the nut goes directly on top of it.
        BlockPos sand = new BlockPos(7, 0, 7);
        BlockPos nut = sand.above();
        h.setBlock(sand, Blocks.SAND);
        h.setBlock(nut, ModRegistry.DARK_PALM_NUT.get());
        CoconutBlock block = ModRegistry.DARK_PALM_NUT.get();
        // Applies bone meal up to 40 times and stops as soon as the cell no longer holds the nut.
        // A fresh stack is used each time, so no stack runs out. If all 40 tries fail, the nut
        // stays and the next assertion fails.
        for (int i = 0; i < 40 && h.getBlockState(nut).is(block); i++) {
            BoneMealItem.growCrop(new ItemStack(Items.BONE_MEAL), h.getLevel(), h.absolutePos(nut));
        }
        // A successful growth puts the trunk base exactly where the nut stood.
        h.assertBlockPresent(ModRegistry.DARK_PALM_LOG.get(), nut);
        h.succeed();
    }

    /** The feature hangs nuts and grows no coconuts and no light palm log. */
    @GameTest(template = "empty_15x15", timeoutTicks = 100)
    public static void darkPalmFeatureBearsNuts(GameTestHelper h) {
        // Resolves the feature through the level's registry; getHolderOrThrow throws if
        // PalmFeatures.DARK_PALM is not registered.
        ConfiguredFeature<?, ?> feature = h.getLevel().registryAccess()
                .registryOrThrow(Registries.CONFIGURED_FEATURE).getHolderOrThrow(PalmFeatures.DARK_PALM).value();
        BlockPos sand = new BlockPos(7, 0, 7);
        int nuts = 0, coconuts = 0;
        // Tries seeds 1 to 12 and stops after the first seed whose tree hangs a nut. Coconut
        // counts and the light-log check add up over every seed tried: if seed 3 is the first with
        // nuts, seeds 1, 2 and 3 are all scanned.
        for (long seed = 1; seed <= 12 && nuts == 0; seed++) {
            // Empties the box from relative (0,1,0) to (14,15,14) before each attempt. Flag 2
            // updates clients without neighbour updates.
            for (BlockPos p : BlockPos.betweenClosed(h.absolutePos(new BlockPos(0, 1, 0)),
                    h.absolutePos(new BlockPos(14, 15, 14)))) {
                h.getLevel().setBlock(p, Blocks.AIR.defaultBlockState(), 2);
            }
            h.setBlock(sand, Blocks.SAND);
            // place() reports whether the feature was placed; the seed in the message identifies
            // which attempt failed.
            h.assertTrue(feature.place(h.getLevel(), h.getLevel().getChunkSource().getGenerator(),
                    RandomSource.create(seed), h.absolutePos(sand.above())),
                    "tiki:dark_palm placed on sand (seed " + seed + ")");
            h.assertBlockPresent(ModRegistry.DARK_PALM_LOG.get(), sand.above());
            for (BlockPos p : BlockPos.betweenClosed(h.absolutePos(new BlockPos(0, 1, 0)),
                    h.absolutePos(new BlockPos(14, 15, 14)))) {
                BlockState s = h.getLevel().getBlockState(p);
                // Only nuts with HANGING set count toward `nuts`.
                if (s.is(ModRegistry.DARK_PALM_NUT.get()) && s.getValue(CoconutBlock.HANGING)) nuts++;
                if (s.is(ModRegistry.COCONUT_BLOCK.get())) coconuts++;
                h.assertTrue(!s.is(ModRegistry.PALM_LOG.get()), "no light palm log in a dark palm");
            }
        }
        h.assertTrue(nuts > 0, "a dark palm hangs black palm nuts within 12 seeds");
        h.assertValueEqual(coconuts, 0, "a dark palm bears no coconuts");
        h.succeed();
    }

    // -- The island ------------------------------------------------------------

    /** A freshly grown island now and then raises a dark palm — and one saved with
     *  decor style 1 never does. */
    @GameTest(template = "empty_32x32", timeoutTicks = 200)
    public static void newIslandsGrowSomeDarkPalmsOldOnesNone(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        // The island is centred at relative (16,10,16), the middle of the 32x32 template.
        BlockPos c = h.absolutePos(new BlockPos(16, 10, 16));
        // Find a seed whose first or second palm is dark.
        long seed = 20_261_116L;
        while (!IslandDecorRules.isDarkPalm(seed, 0) && !IslandDecorRules.isDarkPalm(seed, 1)) seed++;
        // The constructor takes the centre as x, z, then y.
        TropicalIslandPiece fresh = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(), seed, 12, 12,
                2, 5, 8);
        // palmBlocks returns the planned palm blocks by position; counting log states tells dark
        // palms from light ones.
        Map<BlockPos, BlockState> blocks = fresh.palmBlocks(level, generator);
        long dark = blocks.values().stream().filter(s -> s.is(ModRegistry.DARK_PALM_LOG.get())).count();
        long light = blocks.values().stream().filter(s -> s.is(ModRegistry.PALM_LOG.get())).count();
        h.assertTrue(dark > 0, "a new island grows a dark palm (seed " + seed + ")");
        h.assertTrue(light > 0, "and coconut palms beside it");

        // The same island, reloaded with decor style 1, grows all light.
        CompoundTag tag = fresh.createTag(StructurePieceSerializationContext.fromLevel(level));
        // Round-trips the piece through its NBT tag and overwrites only "decor_style" with 1, so
        // any difference in the reloaded piece comes from that field.
        tag.putInt("decor_style", 1);
        TropicalIslandPiece old = new TropicalIslandPiece(tag);
        long oldDark = old.palmBlocks(level, generator).values().stream()
                .filter(s -> s.is(ModRegistry.DARK_PALM_LOG.get())).count();
        // count() returns a long, so the expected value is written as 0L so that both sides box to
        // Long and compare as equal.
        h.assertValueEqual(oldDark, 0L, "an island saved with decor style 1 keeps its palms light");
        h.succeed();
    }
}
