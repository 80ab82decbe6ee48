/*
 * Game tests for the palm wood set, the tiki torch, lantern and statue, the palm tree feature,
 * beach palm placement and the palm ladder; each runs inside a small empty structure template and
 * fails on the first broken assertion. Most tests set blocks at template-relative positions
 * through GameTestHelper and convert them with absolutePos only where a Level or BlockState method
 * needs a world position. Shared helpers build common setups: assertAxeStrips and assertSignEntity
 * each check one block, placeAndUseStatue leaves a statue on stone that an empty hand has used,
 * and growPalm places the configured palm feature from a fixed seed, so shape checks repeat the
 * same way on every run. Timed behaviour is checked with runAfterDelay or succeedWhenBlockPresent,
 * and every delay counts from the start of the test, not from the previous step.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.logic.TikiStatueRules;
import de.pelderix.tiki.palm.PalmLogBlock;
import de.pelderix.tiki.palm.PalmPlanksBlock;
import de.pelderix.tiki.palm.TikiLanternBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.PalmFeatures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HangingSignBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class PalmGameTests {

    /**
     * Template for all tests that need only a few blocks; the positions used with it stay within
     * 0..2 on x and z.
     */
    static final String EMPTY = "empty_3x3";

    @GameTest(template = EMPTY)
    public static void palmPlanksAreFlammable(GameTestHelper helper) {
        // Default states are enough here: the flammability queries below only read the block and
        // the state, and nothing is placed in the level.
        BlockState log = ModRegistry.PALM_LOG.get().defaultBlockState();
        BlockState planks = ModRegistry.PALM_PLANKS.get().defaultBlockState();
        // Only passed to the fire queries; the level is never read at this position.
        BlockPos anywhere = new BlockPos(1, 1, 1);

        PalmLogBlock log0 = ModRegistry.PALM_LOG.get();
        PalmPlanksBlock planks0 = ModRegistry.PALM_PLANKS.get();
        // The log and planks are queried through their own block classes, while the loop below
        // goes through BlockState, so both ways of asking are covered.
        helper.assertTrue(log0.isFlammable(log, helper.getLevel(), anywhere, Direction.NORTH),
                "palm_log is flammable");
        helper.assertTrue(log0.getFlammability(log, helper.getLevel(), anywhere, Direction.NORTH) == 5,
                "palm_log flammability is 5");
        helper.assertTrue(log0.getFireSpreadSpeed(log, helper.getLevel(), anywhere, Direction.NORTH) == 5,
                "palm_log fire spread is 5");

        helper.assertTrue(planks0.isFlammable(planks, helper.getLevel(), anywhere, Direction.NORTH),
                "palm_planks is flammable");
        helper.assertTrue(planks0.getFlammability(planks, helper.getLevel(), anywhere, Direction.NORTH) == 20,
                "palm_planks flammability is 20");
        helper.assertTrue(planks0.getFireSpreadSpeed(planks, helper.getLevel(), anywhere, Direction.NORTH) == 5,
                "palm_planks fire spread is 5");

        // Every derived palm block must report the planks' values (20 flammability, 5 spread)
        // rather than the log's 5 and 5.
        for (Block block : new Block[]{
                ModRegistry.PALM_STAIRS.get(), ModRegistry.PALM_SLAB.get(),
                ModRegistry.PALM_FENCE.get(), ModRegistry.PALM_FENCE_GATE.get(),
                ModRegistry.PALM_WALL.get() }) {
            BlockState state = block.defaultBlockState();
            // The description id is used only to name the failing block in assertion messages.
            String name = block.getDescriptionId();
            helper.assertTrue(state.isFlammable(helper.getLevel(), anywhere, Direction.NORTH),
                    name + " is flammable");
            helper.assertTrue(state.getFlammability(helper.getLevel(), anywhere, Direction.NORTH) == 20,
                    name + " flammability is 20");
            helper.assertTrue(state.getFireSpreadSpeed(helper.getLevel(), anywhere, Direction.NORTH) == 5,
                    name + " fire spread is 5");
        }
        helper.succeed();
    }

    /**
     * Places source lying along X, has a survival mock player right-click its top face with an
     * iron axe, and asserts that stripped replaced it with the same axis. X is used instead of the
     * default Y so that a stripped block which dropped the axis and fell back to its default state
     * would fail the last check.
     */
    static void assertAxeStrips(GameTestHelper helper, Block source, Block stripped) {
        BlockPos rel = new BlockPos(1, 1, 1);
        helper.setBlock(rel, source.defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, Direction.Axis.X));
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        // The hit result needs world coordinates, while setBlock and the assertions take relative
        // ones.
        BlockPos sideways = helper.absolutePos(rel);
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(sideways), Direction.UP, sideways, false);
        // Goes through the item's useOn, so the axe's own stripping logic picks the result, just
        // as a player click would.
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        helper.assertBlockPresent(stripped, rel);
        helper.assertBlockProperty(rel, RotatedPillarBlock.AXIS, Direction.Axis.X);
    }

    @GameTest(template = EMPTY)
    public static void palmSignsHaveBlockEntities(GameTestHelper helper) {
        assertSignEntity(helper, new BlockPos(0, 1, 0),
                ModRegistry.PALM_SIGN.get().defaultBlockState(), BlockEntityType.SIGN);
        assertSignEntity(helper, new BlockPos(1, 1, 0),
                ModRegistry.PALM_WALL_SIGN.get().defaultBlockState(), BlockEntityType.SIGN);
        assertSignEntity(helper, new BlockPos(0, 1, 2),
                ModRegistry.PALM_HANGING_SIGN.get().defaultBlockState(),
                BlockEntityType.HANGING_SIGN);
        assertSignEntity(helper, new BlockPos(2, 1, 2),
                ModRegistry.PALM_WALL_HANGING_SIGN.get().defaultBlockState(),
                BlockEntityType.HANGING_SIGN);
        helper.succeed();
    }

    /**
     * Checks in order that type accepts the state's block, that placing the state creates a block
     * entity, that the entity has exactly that type, and that it has the matching Java class. The
     * first check runs before placement, so a block the type does not accept fails with a clear
     * message instead of a null or mismatched entity.
     */
    static void assertSignEntity(GameTestHelper helper, BlockPos relPos,
                                 BlockState state, BlockEntityType<?> type) {
        helper.assertTrue(type.isValid(state), type + " accepts " + state.getBlock());
        helper.setBlock(relPos, state);
        BlockEntity be = helper.getBlockEntity(relPos);
        // Must come before the getType call below, which would throw on a missing entity instead
        // of giving this message.
        helper.assertTrue(be != null, "no block entity at " + relPos + " for " + state.getBlock());
        helper.assertTrue(be.getType() == type,
                state.getBlock() + " has a " + be.getType() + " entity, wanted " + type);
        // HangingSignBlockEntity extends SignBlockEntity in vanilla, so the hanging case uses the
        // narrower class check and the plain case accepts any sign entity.
        helper.assertTrue(type == BlockEntityType.HANGING_SIGN
                        ? be instanceof HangingSignBlockEntity
                        : be instanceof SignBlockEntity,
                state.getBlock() + " entity is a sign entity");
    }

    @GameTest(template = EMPTY)
    public static void axeStripsPalmLog(GameTestHelper helper) {
        // The log and wood tests share assertAxeStrips and differ only in the block pair.
        assertAxeStrips(helper, ModRegistry.PALM_LOG.get(), ModRegistry.STRIPPED_PALM_LOG.get());
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void axeStripsPalmWood(GameTestHelper helper) {
        assertAxeStrips(helper, ModRegistry.PALM_WOOD.get(), ModRegistry.STRIPPED_PALM_WOOD.get());
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void palmWoodTags(GameTestHelper helper) {
        // Vanilla tags decide how logs and planks are handled elsewhere in the game, so membership
        // is asserted directly on the default state.
        helper.assertTrue(ModRegistry.PALM_LOG.get().defaultBlockState().is(BlockTags.LOGS),
                "palm_log in #minecraft:logs");
        helper.assertTrue(ModRegistry.PALM_LOG.get().defaultBlockState().is(BlockTags.LOGS_THAT_BURN),
                "palm_log in #minecraft:logs_that_burn");
        helper.assertTrue(ModRegistry.PALM_PLANKS.get().defaultBlockState().is(BlockTags.PLANKS),
                "palm_planks in #minecraft:planks");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void palmSharedTags(GameTestHelper helper) {
        // These tag keys come from TikiDataGen, so the test reads the same keys the data generator
        // writes.
        helper.assertTrue(ModRegistry.PALM_LOG.get().defaultBlockState().is(TikiDataGen.C_LOGS_PALM),
                "palm_log in #c:logs/palm");
        helper.assertTrue(ModRegistry.PALM_PLANKS.get().defaultBlockState().is(TikiDataGen.C_PLANKS_PALM),
                "palm_planks in #c:planks/palm");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void palmWoodSetTags(GameTestHelper helper) {
        // Covers one tag per variant: palm_wood in the vanilla log tag, stripped variants in the
        // common c: tags, and each shaped block in its vanilla wooden tag.
        helper.assertTrue(ModRegistry.PALM_WOOD.get().defaultBlockState().is(BlockTags.LOGS),
                "palm_wood in #minecraft:logs");
        helper.assertTrue(ModRegistry.STRIPPED_PALM_LOG.get().defaultBlockState().is(Tags.Blocks.STRIPPED_LOGS),
                "stripped_palm_log in #c:logs/stripped");
        helper.assertTrue(ModRegistry.STRIPPED_PALM_WOOD.get().defaultBlockState().is(Tags.Blocks.STRIPPED_WOODS),
                "stripped_palm_wood in #c:wood/stripped");
        helper.assertTrue(ModRegistry.PALM_STAIRS.get().defaultBlockState().is(BlockTags.WOODEN_STAIRS),
                "palm_stairs in #minecraft:wooden_stairs");
        helper.assertTrue(ModRegistry.PALM_SLAB.get().defaultBlockState().is(BlockTags.WOODEN_SLABS),
                "palm_slab in #minecraft:wooden_slabs");
        helper.assertTrue(ModRegistry.PALM_FENCE.get().defaultBlockState().is(BlockTags.WOODEN_FENCES),
                "palm_fence in #minecraft:wooden_fences");
        helper.assertTrue(ModRegistry.PALM_FENCE_GATE.get().defaultBlockState().is(BlockTags.FENCE_GATES),
                "palm_fence_gate in #minecraft:fence_gates");
        helper.assertTrue(ModRegistry.PALM_WALL.get().defaultBlockState().is(BlockTags.WALLS),
                "palm_wall in #minecraft:walls");
        helper.assertTrue(ModRegistry.PALM_TRAPDOOR.get().defaultBlockState().is(BlockTags.WOODEN_TRAPDOORS),
                "palm_trapdoor in #minecraft:wooden_trapdoors");
        helper.assertTrue(ModRegistry.PALM_DOOR.get().defaultBlockState().is(BlockTags.WOODEN_DOORS),
                "palm_door in #minecraft:wooden_doors");
        // The stripped log must also stay in the palm-specific common tag next to the regular log.
        helper.assertTrue(ModRegistry.STRIPPED_PALM_LOG.get().defaultBlockState().is(TikiDataGen.C_LOGS_PALM),
                "stripped_palm_log in #c:logs/palm");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void palmWoodVariants(GameTestHelper helper) {
        // Repeats the palm_wood logs check and adds logs_that_burn, which palmWoodSetTags does not
        // test.
        helper.assertTrue(ModRegistry.PALM_WOOD.get().defaultBlockState().is(BlockTags.LOGS),
                "palm_wood in #minecraft:logs");
        helper.assertTrue(ModRegistry.PALM_WOOD.get().defaultBlockState().is(BlockTags.LOGS_THAT_BURN),
                "palm_wood in #minecraft:logs_that_burn");
        helper.assertTrue(ModRegistry.STRIPPED_PALM_LOG.get().defaultBlockState().is(Tags.Blocks.STRIPPED_LOGS),
                "stripped_palm_log in #c:logs/stripped");
        helper.assertTrue(ModRegistry.STRIPPED_PALM_WOOD.get().defaultBlockState().is(Tags.Blocks.STRIPPED_WOODS),
                "stripped_palm_wood in #c:wood/stripped");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void tikiTorchGivesLight15(GameTestHelper helper) {
        // The torch goes at y=2 on a stone block at y=1, since it needs a support below to stay
        // placed.
        BlockPos feet = new BlockPos(1, 1, 1);
        BlockPos torch = feet.above();
        helper.setBlock(feet, Blocks.STONE);
        helper.setBlock(torch, ModRegistry.TIKI_TORCH.get());

        BlockPos abs = helper.absolutePos(torch);
        BlockState placed = helper.getLevel().getBlockState(abs);
        // Read straight from the level to confirm the placement held before any light value is
        // trusted.
        helper.assertTrue(placed.is(ModRegistry.TIKI_TORCH.get()), "tiki torch stays on stone");
        // Both the state's own emission and the level's emission at the position must be 15, so
        // the value holds whichever way light is queried.
        helper.assertValueEqual(placed.getLightEmission(helper.getLevel(), abs), 15, "state light emission");
        helper.assertValueEqual(helper.getLevel().getLightEmission(abs), 15, "level light emission");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void tikiTorchBreaksWhenSupportGoes(GameTestHelper helper) {
        BlockPos feet = new BlockPos(1, 1, 1);
        BlockPos torch = feet.above();
        helper.setBlock(feet, Blocks.STONE);
        helper.setBlock(torch, ModRegistry.TIKI_TORCH.get());
        helper.assertBlockPresent(ModRegistry.TIKI_TORCH.get(), torch);

        // Removing the support sends a neighbor update to the torch; succeedWhenBlockPresent
        // checks again each tick until the torch position is air or the test times out.
        helper.setBlock(feet, Blocks.AIR);
        helper.succeedWhenBlockPresent(Blocks.AIR, torch);
    }

    @GameTest(template = EMPTY)
    public static void tikiTorchCannotStandOnAir(GameTestHelper helper) {
        // Both cells are cleared first, so canSurvive below sees exactly air and then stone under
        // the torch.
        BlockPos below = new BlockPos(1, 1, 1);
        BlockPos torch = below.above();
        helper.setBlock(below, Blocks.AIR);
        helper.setBlock(torch, Blocks.AIR);

        // Only the state is tested, never placed, so each canSurvive call judges the block beneath
        // at that moment.
        BlockState state = ModRegistry.TIKI_TORCH.get().defaultBlockState();
        helper.assertFalse(state.canSurvive(helper.getLevel(), helper.absolutePos(torch)),
                "tiki torch must not survive on air");

        helper.setBlock(below, Blocks.STONE);
        helper.assertTrue(state.canSurvive(helper.getLevel(), helper.absolutePos(torch)),
                "tiki torch survives on stone");
        helper.succeed();
    }

    /**
     * Shared spot for the lantern tests; below is (1,0,1) and above is (1,2,1), so each test sets
     * both to what it needs.
     */
    private static final BlockPos LANTERN = new BlockPos(1, 1, 1);

    @GameTest(template = EMPTY)
    public static void tikiLanternGivesLight14(GameTestHelper helper) {
        // The default lantern state stands, so it needs a solid block underneath.
        helper.setBlock(LANTERN.below(), Blocks.STONE);
        helper.setBlock(LANTERN, ModRegistry.TIKI_LANTERN.get());

        BlockPos abs = helper.absolutePos(LANTERN);
        BlockState placed = helper.getLevel().getBlockState(abs);
        helper.assertTrue(placed.is(ModRegistry.TIKI_LANTERN.get()), "tiki lantern stays on stone");
        // Expects 14, one less than the tiki torch's 15.
        helper.assertValueEqual(placed.getLightEmission(helper.getLevel(), abs), 14, "state light emission");
        helper.assertValueEqual(helper.getLevel().getLightEmission(abs), 14, "level light emission");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void tikiLanternHangsUnderStone(GameTestHelper helper) {
        // Stone above and air below leave the ceiling as the only support for the hanging state.
        helper.setBlock(LANTERN.above(), Blocks.STONE);
        helper.setBlock(LANTERN.below(), Blocks.AIR);
        BlockState hanging = ModRegistry.TIKI_LANTERN.get().defaultBlockState()
                .setValue(TikiLanternBlock.HANGING, true);
        helper.assertTrue(hanging.canSurvive(helper.getLevel(), helper.absolutePos(LANTERN)),
                "hanging lantern survives under stone");

        helper.setBlock(LANTERN, hanging);
        // Swapping the ceiling for another full block sends a neighbor update; after two ticks the
        // lantern must still be there and still hanging, so any full ceiling keeps it, not only
        // stone.
        helper.setBlock(LANTERN.above(), Blocks.COBBLESTONE);
        helper.runAfterDelay(2, () -> {
            helper.assertBlockState(LANTERN,
                    s -> s.is(ModRegistry.TIKI_LANTERN.get()) && s.getValue(TikiLanternBlock.HANGING),
                    () -> "a hanging tiki lantern under cobblestone");
            helper.succeed();
        });
    }

    @GameTest(template = EMPTY)
    public static void tikiLanternBreaksWhenCeilingGoes(GameTestHelper helper) {
        // Stone is placed below as well, so the lantern's breaking after the ceiling goes shows a
        // hanging lantern depends only on the block above it.
        helper.setBlock(LANTERN.above(), Blocks.STONE);
        helper.setBlock(LANTERN.below(), Blocks.STONE);
        helper.setBlock(LANTERN, ModRegistry.TIKI_LANTERN.get().defaultBlockState()
                .setValue(TikiLanternBlock.HANGING, true));
        helper.assertBlockPresent(ModRegistry.TIKI_LANTERN.get(), LANTERN);

        helper.setBlock(LANTERN.above(), Blocks.AIR);
        helper.succeedWhenBlockPresent(Blocks.AIR, LANTERN);
    }

    @GameTest(template = EMPTY)
    public static void tikiLanternStandsOnStone(GameTestHelper helper) {
        // Mirror of the hanging test: only the block below decides whether the standing state
        // survives.
        helper.setBlock(LANTERN.above(), Blocks.AIR);
        helper.setBlock(LANTERN.below(), Blocks.AIR);
        BlockState standing = ModRegistry.TIKI_LANTERN.get().defaultBlockState();
        helper.assertFalse(standing.getValue(TikiLanternBlock.HANGING), "default state stands");
        helper.assertFalse(standing.canSurvive(helper.getLevel(), helper.absolutePos(LANTERN)),
                "standing lantern must not survive on air");

        helper.setBlock(LANTERN.below(), Blocks.STONE);
        helper.assertTrue(standing.canSurvive(helper.getLevel(), helper.absolutePos(LANTERN)),
                "standing lantern survives on stone");

        helper.setBlock(LANTERN, standing);
        // The floor is swapped after placement, and two ticks later the lantern must still stand
        // with HANGING false.
        helper.setBlock(LANTERN.below(), Blocks.COBBLESTONE);
        helper.runAfterDelay(2, () -> {
            helper.assertBlockState(LANTERN,
                    s -> s.is(ModRegistry.TIKI_LANTERN.get()) && !s.getValue(TikiLanternBlock.HANGING),
                    () -> "a standing tiki lantern on cobblestone");
            helper.succeed();
        });
    }

    @GameTest(template = EMPTY)
    public static void tikiTorchBurnsLikeBamboo(GameTestHelper helper) {
        // Only the state is queried; nothing is placed.
        BlockState torch = ModRegistry.TIKI_TORCH.get().defaultBlockState();
        // STATUE is just a convenient in-template position; the fire queries do not read the block
        // there.
        BlockPos anywhere = helper.absolutePos(STATUE);
        helper.assertTrue(torch.isFlammable(helper.getLevel(), anywhere, Direction.UP),
                "the bamboo pole catches fire");
        // Flammability 60 and spread 60 are both asserted, along with lava ignition below.
        helper.assertValueEqual(torch.getFlammability(helper.getLevel(), anywhere, Direction.UP), 60,
                "burns like bamboo");
        helper.assertValueEqual(torch.getFireSpreadSpeed(helper.getLevel(), anywhere, Direction.UP), 60,
                "spreads fire like bamboo");
        helper.assertTrue(torch.ignitedByLava(), "lava sets it alight");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void palmWoodPlacesAndBreaks(GameTestHelper helper) {
        BlockPos feet = new BlockPos(1, 1, 1);
        helper.setBlock(feet.below(), Blocks.STONE);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Relative (1.5, 1.0, -1.5) puts the player just north of the 3x3 area, so the player's
        // body does not overlap the block placed at feet.
        player.moveTo(helper.absoluteVec(new Vec3(1.5, 1.0, -1.5)));

        BlockPos ground = helper.absolutePos(feet.below());
        // Includes the two-tall door, which is why the cell above feet is also checked after each
        // break.
        for (Block block : List.<Block>of(
                ModRegistry.PALM_LOG.get(),
                ModRegistry.PALM_WOOD.get(),
                ModRegistry.STRIPPED_PALM_LOG.get(),
                ModRegistry.STRIPPED_PALM_WOOD.get(),
                ModRegistry.PALM_PLANKS.get(),
                ModRegistry.PALM_STAIRS.get(),
                ModRegistry.PALM_SLAB.get(),
                ModRegistry.PALM_FENCE.get(),
                ModRegistry.PALM_FENCE_GATE.get(),
                ModRegistry.PALM_WALL.get(),
                ModRegistry.PALM_TRAPDOOR.get(),
                ModRegistry.PALM_DOOR.get())) {
            // Runs before each block so the drop count later in this pass is not mixed with items
            // left by the previous block.
            GameTestSupport.clearAround(helper, ItemEntity.class, 4.0);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block.asItem()));
            // Clicks the top face of the stone below, so the item's placement logic puts the block
            // into feet, the cell above it.
            BlockHitResult hit = new BlockHitResult(
                    Vec3.atCenterOf(ground).add(0, 0.5, 0), Direction.UP, ground, false);
            player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
            helper.assertBlockPresent(block, feet);

            // The true flag makes the block drop as it would when mined, and the loop then expects
            // exactly one item of the block's own kind near feet.
            helper.getLevel().destroyBlock(helper.absolutePos(feet), true);
            helper.assertBlockPresent(Blocks.AIR, feet);
            helper.assertBlockPresent(Blocks.AIR, feet.above());
            // One drop per block holds for the door too: breaking its lower half must clear both
            // halves and still yield a single door item.
            helper.assertValueEqual(GameTestSupport.countDrops(helper, feet, block.asItem()), 1,
                    block + " drops itself once");
        }
        GameTestSupport.clearAround(helper, ItemEntity.class, 4.0);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void palmWallsJoinLikeWalls(GameTestHelper helper) {
        BlockPos feet = new BlockPos(1, 1, 1);
        // Lays a stone row under z=1 for x=0..2 so all three wall cells stand on a floor.
        for (int x = 0; x < 3; x++) {
            helper.setBlock(new BlockPos(x, 0, feet.getZ()), Blocks.STONE);
        }

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Neighbours are set before the middle wall is placed, so the placement logic sees a
        // vanilla wall to the west and a palm wall to the east.
        helper.setBlock(feet.west(), Blocks.COBBLESTONE_WALL);
        helper.setBlock(feet.east(), ModRegistry.PALM_WALL.get());

        // Placed through the item instead of setBlock so the wall's placement state is worked out
        // from its neighbours, which is where the side connections come from.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.PALM_WALL_ITEM.get()));
        BlockPos ground = helper.absolutePos(feet.below());
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(ground).add(0, 0.5, 0), Direction.UP, ground, false);
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));

        BlockState wall = helper.getBlockState(feet);
        helper.assertTrue(wall.is(ModRegistry.PALM_WALL.get()), "a palm wall is placed");
        // Either low or tall counts as joined; only NONE fails.
        helper.assertTrue(wall.getValue(WallBlock.EAST_WALL) != WallSide.NONE,
                "it joins the palm wall to the east");
        helper.assertTrue(wall.getValue(WallBlock.WEST_WALL) != WallSide.NONE,
                "it joins the cobblestone wall to the west");
        // With walls on both sides along X and nothing above, vanilla wall logic leaves the centre
        // post off.
        helper.assertFalse(wall.getValue(WallBlock.UP), "a straight run has no post");
        helper.succeed();
    }


    /**
     * Also reused as an arbitrary position in tikiTorchBurnsLikeBamboo.
     */
    private static final BlockPos STATUE = new BlockPos(1, 1, 1);
    /**
     * Larger template for tests that grow a palm, which needs room above and around the trunk.
     */
    static final String PALM_ROOM = "empty_15x15";

    /**
     * Puts a default statue on stone at STATUE and has a fresh survival mock player with an empty
     * hand use it once; the player is returned so a test can use the statue again with the same
     * player.
     */
    private static Player placeAndUseStatue(GameTestHelper helper) {
        helper.setBlock(STATUE.below(), Blocks.STONE);
        helper.setBlock(STATUE, ModRegistry.TIKI_STATUE.get().defaultBlockState());
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        helper.useBlock(STATUE, player);
        return player;
    }

    @GameTest(template = EMPTY)
    public static void tikiStatuePowersOn(GameTestHelper helper) {
        placeAndUseStatue(helper);

        BlockState state = helper.getBlockState(STATUE);
        // Checked right after the use, with no wait, so the statue must power on within the use
        // call itself.
        helper.assertTrue(state.getValue(TikiStatueBlock.POWERED), "statue is powered after use");
        // The signal is asked for with Direction.UP, as from the block above.
        helper.assertValueEqual(state.getSignal(helper.getLevel(), helper.absolutePos(STATUE), Direction.UP),
                15, "signal is 15");
        helper.succeed();
    }

    /**
     * The 60-tick timeout leaves room for the check at tick 31.
     */
    @GameTest(template = EMPTY, timeoutTicks = 60)
    public static void tikiStatuePowersOff(GameTestHelper helper) {
        placeAndUseStatue(helper);
        // Tick 31 is one past the 30 ticks named in the message, so a pulse of exactly 30 ticks
        // has ended by the time it is checked.
        helper.runAfterDelay(31L, () -> {
            BlockState state = helper.getBlockState(STATUE);
            helper.assertFalse(state.getValue(TikiStatueBlock.POWERED), "statue powers off after 30 ticks");
            helper.assertValueEqual(state.getSignal(helper.getLevel(), helper.absolutePos(STATUE), Direction.UP), 0,
                    "signal is 0");
            helper.succeed();
        });
    }

    @GameTest(template = EMPTY, timeoutTicks = 60)
    public static void tikiStatueNoRetrigger(GameTestHelper helper) {
        Player player = placeAndUseStatue(helper);
        // Both delays count from the test start, so the second use happens at tick 5 and the final
        // check 26 ticks after it.
        helper.runAfterDelay(5, () -> {
            helper.assertTrue(helper.getBlockState(STATUE).getValue(TikiStatueBlock.POWERED),
                    "still powered at tick 5");
            helper.useBlock(STATUE, player);
        });
        // The statue must be off at tick 31 even though it was used again at tick 5, so a use
        // while powered must not extend the pulse.
        helper.runAfterDelay(31L, () -> {
            helper.assertFalse(helper.getBlockState(STATUE).getValue(TikiStatueBlock.POWERED),
                    "statue powers off at tick 31 regardless of retrigger");
            helper.succeed();
        });
    }

    @GameTest(template = EMPTY, timeoutTicks = 60)
    public static void tikiStatuePowersAdjacentDust(GameTestHelper helper) {
        // The dust sits east of the statue on its own stone block at (2,0,1).
        BlockPos dustPos = STATUE.east();
        helper.setBlock(dustPos.below(), Blocks.STONE);
        helper.setBlock(dustPos, Blocks.REDSTONE_WIRE);
        helper.assertValueEqual(helper.getBlockState(dustPos).getValue(RedStoneWireBlock.POWER), 0,
                "dust is off before use");
        placeAndUseStatue(helper);
        // Read right after the use, so the statue's power change must reach the dust through
        // immediate neighbor updates, not a later tick.
        helper.assertValueEqual(helper.getBlockState(dustPos).getValue(RedStoneWireBlock.POWER), 15,
                "dust next to the statue reads 15 after use");
        helper.runAfterDelay(31L, () -> {
            helper.assertValueEqual(helper.getBlockState(dustPos).getValue(RedStoneWireBlock.POWER), 0,
                    "dust is off again after the pulse");
            helper.succeed();
        });
    }

    @GameTest(template = EMPTY)
    public static void tikiStatueFaceComesFromItsSpot(GameTestHelper helper) {
        // Checks the default state first, because placement is expected to replace it with a
        // position-based face.
        helper.assertValueEqual(ModRegistry.TIKI_STATUE.get().defaultBlockState()
                .getValue(TikiStatueBlock.FACE), 0, "default face is the 0.1 grin");

        helper.setBlock(STATUE.below(), Blocks.STONE);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Placed through the item so the block's placement logic picks the face; setBlock with the
        // default state would keep face 0.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.TIKI_STATUE_ITEM.get()));
        BlockPos ground = helper.absolutePos(STATUE.below());
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(ground).add(0, 0.5, 0), Direction.UP, ground, false);
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));

        // The expected face comes from the same rule applied to the absolute position packed as a
        // long, since the template's world position differs between runs.
        helper.assertValueEqual(helper.getBlockState(STATUE).getValue(TikiStatueBlock.FACE),
                TikiStatueRules.faceForPosition(helper.absolutePos(STATUE).asLong()),
                "the face of this spot");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void axeCarvesTheNextStatueFace(GameTestHelper helper) {
        helper.setBlock(STATUE.below(), Blocks.STONE);
        helper.setBlock(STATUE, ModRegistry.TIKI_STATUE.get().defaultBlockState());
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        player.setItemInHand(InteractionHand.MAIN_HAND, axe);

        // Starting from face 0, each axe use moves to the next face and the third wraps from 2
        // back to 0.
        int[] expected = {1, 2, 0};
        for (int face : expected) {
            helper.useBlock(STATUE, player);
            helper.assertValueEqual(helper.getBlockState(STATUE).getValue(TikiStatueBlock.FACE), face,
                    "the axe carves face " + face);
            // Carving with an axe must not power the statue as an empty-hand use does.
            helper.assertFalse(helper.getBlockState(STATUE).getValue(TikiStatueBlock.POWERED),
                    "carving gives no pulse");
        }
        // Each carving costs one point of durability, so three uses leave damage 3.
        helper.assertValueEqual(axe.getDamageValue(), 3, "three carvings wear the axe by 3");

        // Clearing the hand shows the pulse still works after carving.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        helper.useBlock(STATUE, player);
        helper.assertTrue(helper.getBlockState(STATUE).getValue(TikiStatueBlock.POWERED),
                "an empty hand still pulses");
        helper.succeed();
    }

    /**
     * Centre of the 15x15 floor layer, so a palm grown here has seven blocks of room on each side.
     */
    private static final BlockPos SAND = new BlockPos(7, 0, 7);

    /**
     * Sets sand at SAND, looks the palm feature up in the level's configured-feature registry and
     * places it one block above with a RandomSource seeded by seed, so a given seed always gives
     * the same tree. Asserts that placement succeeded; the seed is put in the message so a failing
     * shape can be reproduced.
     */
    private static void growPalm(GameTestHelper helper, long seed) {
        helper.setBlock(SAND, Blocks.SAND);
        ConfiguredFeature<?, ?> palm = helper.getLevel().registryAccess()
                .registryOrThrow(Registries.CONFIGURED_FEATURE)
                .getHolderOrThrow(PalmFeatures.PALM).value();
        BlockPos origin = helper.absolutePos(SAND.above());
        // The level's chunk generator is passed because ConfiguredFeature.place requires one.
        boolean placed = palm.place(helper.getLevel(), helper.getLevel().getChunkSource().getGenerator(),
                RandomSource.create(seed), origin);
        helper.assertTrue(placed, "tiki:palm placed on sand (seed " + seed + ")");
    }

    @GameTest(template = PALM_ROOM)
    public static void palmGrowsOnSand(GameTestHelper helper) {
        growPalm(helper, 42L);
        // The trunk must start directly on the sand.
        helper.assertBlockPresent(ModRegistry.PALM_LOG.get(), SAND.above());

        BlockPos top = null;
        // Scans the whole room above the floor for the highest palm log, taken as the trunk top.
        for (BlockPos p : BlockPos.betweenClosed(0, 1, 0, 14, 15, 14)) {
            if (helper.getBlockState(p).is(ModRegistry.PALM_LOG.get())
                    && (top == null || p.getY() > top.getY())) {
                // betweenClosed reuses one mutable position, so it is copied before being kept.
                top = p.immutable();
            }
        }
        // With SAND at y=0, the top must be at y=5 or above. If no log were found, the null check
        // fails the assertion, which throws before top is used below.
        helper.assertTrue(top != null && top.getY() >= SAND.getY() + 5,
                "trunk at least 5 logs tall (PalmShape.MIN_HEIGHT), top " + top);

        int leaves = 0;
        // Counts leaves in a 13-block cube centred on the trunk top.
        for (BlockPos p : BlockPos.betweenClosed(top.offset(-6, -6, -6), top.offset(6, 6, 6))) {
            if (helper.getBlockState(p).is(ModRegistry.PALM_LEAVES.get())) {
                leaves++;
            }
        }
        helper.assertTrue(leaves >= 8, "at least 8 palm leaves within 6 blocks of the crown, found " + leaves);
        helper.succeed();
    }

    @GameTest(template = PALM_ROOM)
    public static void palmKeepsSand(GameTestHelper helper) {
        // Uses a different seed from palmGrowsOnSand; the block under the trunk must still be sand
        // after the feature runs.
        growPalm(helper, 7L);
        helper.assertBlockPresent(ModRegistry.PALM_LOG.get(), SAND.above());
        helper.assertBlockPresent(Blocks.SAND, SAND);
        helper.succeed();
    }

    @GameTest(template = PALM_ROOM)
    public static void palmFrondsDroopAndNeverDecay(GameTestHelper helper) {
        // Runs seeds 1 through 6 in one test, clearing the room before each so only one palm is
        // ever present.
        for (long seed = 1L; seed <= 6L; seed++) {
            // Clearing starts at y=1, so the floor layer stays and growPalm sets the sand again.
            for (BlockPos p : BlockPos.betweenClosed(0, 1, 0, 14, 15, 14)) {
                helper.setBlock(p, Blocks.AIR);
            }
            growPalm(helper, seed);
            int crownY = Integer.MIN_VALUE;
            int lowest = Integer.MAX_VALUE;
            for (BlockPos p : BlockPos.betweenClosed(0, 1, 0, 14, 15, 14)) {
                BlockState state = helper.getBlockState(p);
                if (!state.is(ModRegistry.PALM_LEAVES.get())) {
                    continue;
                }
                // Leaf DISTANCE is checked to stay below 7, the value vanilla leaves take when no
                // log is within reach.
                helper.assertTrue(state.getValue(LeavesBlock.DISTANCE) < 7, "leaf at " + p
                        + " has distance " + state.getValue(LeavesBlock.DISTANCE) + " (seed " + seed + ")");
                crownY = Math.max(crownY, p.getY());
                lowest = Math.min(lowest, p.getY());
            }
            // Drop of the lowest frond tip below the highest leaf; for example a top leaf at y=9
            // and a lowest at y=5 give 4, which passes. With no leaves at all, MIN_VALUE minus
            // MAX_VALUE wraps to 1, so the check still fails.
            int below = crownY - lowest;
            helper.assertTrue(below >= 2 && below <= 5,
                    "lowest frond tip " + below + " below the highest leaf (seed " + seed + ")");
        }
        helper.succeed();
    }

    @GameTest(template = PALM_ROOM)
    public static void palmsBearHangingCoconuts(GameTestHelper helper) {
        int bearing = 0;
        // Twenty seeds are grown one after another in the same room; each gets a cleared room
        // first, as in the frond test.
        for (long seed = 1L; seed <= 20L; seed++) {
            for (BlockPos p : BlockPos.betweenClosed(0, 1, 0, 14, 15, 14)) {
                helper.setBlock(p, Blocks.AIR);
            }
            growPalm(helper, seed);
            int nuts = 0;
            for (BlockPos p : BlockPos.betweenClosed(0, 1, 0, 14, 15, 14)) {
                BlockState state = helper.getBlockState(p);
                if (!state.is(ModRegistry.COCONUT_BLOCK.get())) {
                    continue;
                }
                nuts++;
                // Each coconut must be in its hanging state, directly under a palm wood block, and
                // able to survive where it is.
                helper.assertTrue(state.getValue(CoconutBlock.HANGING),
                        "coconut at " + p + " hangs (seed " + seed + ")");
                helper.assertTrue(helper.getBlockState(p.above()).is(ModRegistry.PALM_WOOD.get()),
                        "coconut at " + p + " under a frond base (seed " + seed + ")");
                helper.assertTrue(state.canSurvive(helper.getLevel(), helper.absolutePos(p)),
                        "coconut at " + p + " survives (seed " + seed + ")");
            }
            // At most three coconuts per palm.
            helper.assertTrue(nuts <= 3, nuts + " coconuts on one palm (seed " + seed + ")");
            if (nuts > 0) {
                bearing++;
            }
        }
        // Between 8 and 19 of the 20 palms must bear fruit, so neither every palm nor too few do;
        // the seeds are fixed, so the count is the same on every run.
        helper.assertTrue(bearing >= 8 && bearing <= 19,
                bearing + " of 20 palms bear coconuts");
        helper.succeed();
    }

    @GameTest(template = PALM_ROOM)
    public static void beachesGrowPalmsAtTheWater(GameTestHelper helper) {
        // Looks up the beach biome in the running level's registry so the check sees the biome as
        // it is actually loaded.
        Holder.Reference<Biome> beach = helper.getLevel().registryAccess().registryOrThrow(Registries.BIOME)
                .getHolderOrThrow(Biomes.BEACH);
        // features() holds one holder set per generation step; they are flattened so the palm's
        // placed feature can be found in any step.
        boolean has = beach.value().getGenerationSettings().features().stream()
                .flatMap(HolderSet::stream)
                .anyMatch(f -> f.is(PalmFeatures.BEACH_PALM_PLACED));
        helper.assertTrue(has, "the beach biome has tiki:beach_palm");

        for (int x = 0; x < 15; x++) {
            for (int z = 0; z < 15; z++) {
                // Fills layer y=1 with water for x=0..2 and sand from x=3 on, giving a straight
                // shoreline along z.
                helper.setBlock(new BlockPos(x, 1, z), x < 3 ? Blocks.WATER : Blocks.SAND);
            }
        }
        BlockPredicate spot = PalmFeatures.beachPalmSpot();

        // The predicate is tested one block above the sand. At x=5 the spot is 3 blocks from the
        // last water column at x=2 and is accepted.
        helper.assertTrue(spot.test(helper.getLevel(), helper.absolutePos(new BlockPos(5, 2, 7))),
                "sand 3 blocks from the water takes a palm");
        // At x=10 the spot is 8 blocks from the water and is rejected.
        helper.assertTrue(!spot.test(helper.getLevel(), helper.absolutePos(new BlockPos(10, 2, 7))),
                "sand 8 blocks inland takes none");
        // Swaps one sand block at x=4, 2 blocks from the water, for grass, so the rejection comes
        // from the ground type and not the distance.
        helper.setBlock(new BlockPos(4, 1, 2), Blocks.GRASS_BLOCK);
        helper.assertTrue(!spot.test(helper.getLevel(), helper.absolutePos(new BlockPos(4, 2, 2))),
                "grass takes none");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void palmLadderIsClimbedAndHangsOnAWall(GameTestHelper helper) {
        // The wall cell lies south of the ladder cell, behind a ladder facing north.
        BlockPos wall = new BlockPos(1, 1, 2);
        BlockPos foot = new BlockPos(1, 1, 1);

        BlockState loose = ModRegistry.PALM_LADDER.get().defaultBlockState()
                .setValue(LadderBlock.FACING, Direction.NORTH);
        // The ladder state is tested before anything is placed; with no block behind it, it cannot
        // survive.
        helper.assertFalse(loose.canSurvive(helper.getLevel(), helper.absolutePos(foot)),
                "no wall, no ladder");

        helper.setBlock(wall, Blocks.STONE);
        helper.assertTrue(loose.canSurvive(helper.getLevel(), helper.absolutePos(foot)),
                "a ladder hangs on the wall south of it");
        helper.setBlock(foot, loose);

        // The tag check is on the placed state.
        helper.assertTrue(helper.getBlockState(foot).is(BlockTags.CLIMBABLE),
                "in minecraft:climbable");
        Player climber = helper.makeMockPlayer(GameType.SURVIVAL);
        // Stands the mock player at the bottom centre of the ladder cell, where onClimbable checks
        // the block the player is in.
        climber.moveTo(Vec3.atBottomCenterOf(helper.absolutePos(foot)));
        helper.assertTrue(climber.onClimbable(), "a player in it climbs");

        // Removing the wall updates the ladder, and its removal is checked at once, with no tick
        // wait, unlike the torch and lantern tests.
        helper.setBlock(wall, Blocks.AIR);
        helper.assertBlockNotPresent(ModRegistry.PALM_LADDER.get(), foot);
        helper.succeed();
    }

}
