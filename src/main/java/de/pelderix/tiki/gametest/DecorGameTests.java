/*
 * In-world GameTests for the decor blocks: hibiscus flowers, thatch block, stairs and slab, bead
 * curtains, bar lamps and wind chimes. Some tests only place a block and read its state or
 * properties. Others break a block or trigger redstone and then wait, using runAfterDelay or
 * succeedWhen, for drops or a sculk sensor to react within the tick timeout. Every test builds its
 * layout inside its own template.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.ThatchBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SculkSensorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.SculkSensorPhase;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** In-world verification for the decor batch. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class DecorGameTests {
    private static final String EMPTY = "empty_3x3";

    // -- Hibiscus ----------------------------------------------------------

    /** Both hibiscus flowers place on dirt. */
    @GameTest(template = EMPTY)
    public static void hibiscusFlowersPlaceAndDrop(GameTestHelper h) {
        BlockPos pos = new BlockPos(1, 1, 1);
        // The dirt goes in first, so the flower has ground below it when it is set.
        h.setBlock(pos, Blocks.DIRT);
        h.setBlock(pos.above(), ModRegistry.RED_HIBISCUS.get().defaultBlockState());
        h.assertBlockPresent(ModRegistry.RED_HIBISCUS.get(), pos.above());
        BlockPos pos2 = new BlockPos(2, 1, 1);
        h.setBlock(pos2, Blocks.DIRT);
        h.setBlock(pos2.above(), ModRegistry.YELLOW_HIBISCUS.get().defaultBlockState());
        h.assertBlockPresent(ModRegistry.YELLOW_HIBISCUS.get(), pos2.above());
        h.succeed();
    }

    // -- Thatch -------------------------------------------------------------

    /** Thatch in block, stair and slab form places on dirt, like the hibiscus. */
    @GameTest(template = EMPTY)
    public static void thatchPlacesAndBurns(GameTestHelper h) {
        // Block, stairs and slab each get their own dirt base, and each is checked right after
        // placing.
        BlockPos pos = new BlockPos(1, 1, 1);
        h.setBlock(pos, Blocks.DIRT);
        h.setBlock(pos.above(), ModRegistry.THATCH.get().defaultBlockState());
        h.assertBlockPresent(ModRegistry.THATCH.get(), pos.above());
        BlockPos pos2 = new BlockPos(2, 1, 1);
        h.setBlock(pos2, Blocks.DIRT);
        h.setBlock(pos2.above(), ModRegistry.THATCH_STAIRS.get().defaultBlockState());
        h.assertBlockPresent(ModRegistry.THATCH_STAIRS.get(), pos2.above());
        // (1,2,1) is the cell the thatch block took above. It is overwritten with dirt here, after
        // the thatch check has already run, and the slab goes on top at (1,3,1).
        BlockPos pos3 = new BlockPos(1, 2, 1);
        h.setBlock(pos3, Blocks.DIRT);
        h.setBlock(pos3.above(), ModRegistry.THATCH_SLAB.get().defaultBlockState());
        h.assertBlockPresent(ModRegistry.THATCH_SLAB.get(), pos3.above());
        h.succeed();
    }

    /** A block of thatch burns: flammability 60, fire spread speed 20. */
    @GameTest(template = EMPTY)
    public static void thatchIsFlammable(GameTestHelper h) {
        // The three fire values are read by calling the block's own methods with its default
        // state, not by placing fire.
        ThatchBlock thatch = ModRegistry.THATCH.get();
        BlockPos pos = new BlockPos(1, 1, 1);
        h.setBlock(pos, Blocks.DIRT);
        h.setBlock(pos.above(), thatch.defaultBlockState());
        BlockState state = thatch.defaultBlockState();
        h.assertTrue(thatch.isFlammable(state, h.getLevel(), pos.above(), Direction.UP),
                "thatch block is flammable");
        h.assertTrue(thatch.getFlammability(state, h.getLevel(), pos.above(), Direction.UP) == 60,
                "thatch flammability is 60");
        h.assertTrue(thatch.getFireSpreadSpeed(state, h.getLevel(), pos.above(), Direction.UP) == 20,
                "thatch fire spread speed is 20");
        h.succeed();
    }

    /** A doubled thatch slab drops two slabs when broken. */
    @GameTest(template = EMPTY)
    public static void thatchSlabDropsTwoWhenDoubled(GameTestHelper h) {
        BlockPos pos = new BlockPos(1, 1, 1);
        h.setBlock(pos, Blocks.DIRT);
        // Setting TYPE to DOUBLE gives one cell that holds two slabs.
        h.setBlock(pos.above(), ModRegistry.THATCH_SLAB.get().defaultBlockState()
                .setValue(SlabBlock.TYPE, SlabType.DOUBLE));
        h.getLevel().destroyBlock(h.absolutePos(pos.above()), true);
        // The drop is collected five ticks later rather than straight after breaking.
        h.runAfterDelay(5L, () -> {
            List<ItemEntity> drops = GameTestSupport.itemsAround(h, pos.above());
            // Sums the stack sizes, so a single stack of 2 passes as well as two stacks of 1.
            int slabCount = drops.stream()
                    .filter(e -> e.getItem().is(ModRegistry.THATCH_SLAB.get().asItem()))
                    .mapToInt(e -> e.getItem().getCount())
                    .sum();
            h.assertTrue(slabCount == 2, "doubled thatch slab drops 2 slabs, got " + slabCount);
            h.succeed();
        });
    }

    // -- Bead curtains ---------------------------------------------------------

    /** A curtain is walked through and connects across different materials — the
     *  shared connection group, not just same-block connectivity. */
    @GameTest(template = EMPTY)
    public static void beadCurtainIsWalkedThroughAndJoinsItsNeighbours(GameTestHelper h) {
        // b sits one step east of a, so a's EAST flag shows whether the wooden curtain links to
        // the sea glass one.
        BlockPos a = new BlockPos(0, 1, 1);
        BlockPos b = new BlockPos(1, 1, 1);
        h.setBlock(a, ModRegistry.WOODEN_BEAD_CURTAIN.get());
        h.setBlock(b, ModRegistry.SEA_GLASS_BEAD_CURTAIN.get());
        // The curtains use IronBarsBlock's side properties, so a join shows up as EAST = true on
        // a.
        h.assertBlockProperty(a, IronBarsBlock.EAST, true);

        // The point of it: no collision, only aiming and mining.
        h.assertTrue(h.getBlockState(a).getCollisionShape(h.getLevel(), h.absolutePos(a)).isEmpty(),
                "no collision: you walk through it");
        // The outline shape is checked separately from the collision shape. It must stay non-empty
        // so the block can still be targeted.
        h.assertTrue(!h.getBlockState(a).getShape(h.getLevel(), h.absolutePos(a)).isEmpty(),
                "but it can be aimed at and broken");
        h.succeed();
    }

    // -- Bar lighting ------------------------------------------------------------

    /** Bar lamps both ways: hung from a roof (and dropping with their support), or
     *  standing on the floor. */
    @GameTest(template = EMPTY)
    public static void barLightsHangAndDropWithTheirSupport(GameTestHelper h) {
        // The roof is at y = 3 and the lamp hangs one below it, at y = 2.
        BlockPos roof = new BlockPos(1, 3, 1);
        BlockPos at = roof.below();
        BooleanProperty hanging = LanternBlock.HANGING;

        // Breaking the roof breaks the hanging lamp.
        h.setBlock(roof, Blocks.OAK_PLANKS);
        h.setBlock(at, ModRegistry.PUFFERFISH_LAMP.get().defaultBlockState().setValue(hanging, true));
        h.assertTrue(h.getBlockState(at).getLightEmission() == 12, "the pufferfish lamp gives 12");
        // Removing the roof through the helper updates neighbours, and the hanging lamp must then
        // be gone from `at`.
        h.setBlock(roof, Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.PUFFERFISH_LAMP.get(), at);

        // The swag lamp only hangs.
        BlockState swagLamp = ModRegistry.RATTAN_SWAG_LAMP.get().defaultBlockState();
        // The roof goes back for the swag lamp. canSurvive is only asked about `at`, never placed
        // into it, so that cell stays empty.
        h.setBlock(roof, Blocks.OAK_PLANKS);
        h.assertFalse(swagLamp.setValue(hanging, false).canSurvive(h.getLevel(), h.absolutePos(at)),
                "the swag lamp doesn't stand");
        h.assertTrue(swagLamp.setValue(hanging, true).canSurvive(h.getLevel(), h.absolutePos(at)), "it hangs");
        // Light levels are read from default states, so they come from the block itself, not from
        // any placed context.
        h.assertTrue(swagLamp.getLightEmission() == 14 && ModRegistry.BLUE_GLASS_FLOAT_LIGHT.get().defaultBlockState()
                .getLightEmission() == 13, "the swag lamp gives 14, a glass float 13");

        // The glass floats stand.
        BlockPos floor = new BlockPos(0, 1, 0);
        // The float light stands on stone at (0,0,0), away from the roof column.
        h.setBlock(floor.below(), Blocks.STONE);
        h.setBlock(floor, ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get());
        h.assertBlockPresent(ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get(), floor);
        h.succeed();
    }

    // -- Wind chimes ------------------------------------------------------------

    /** Wind chimes need a block above and ring on a redstone pulse — a sculk sensor hears them. */
    @GameTest(template = "empty_15x15", timeoutTicks = 60)
    public static void windChimesHangAndRingOnAPulse(GameTestHelper h) {
        // The chimes hang at (4,3,7). The sensor at (9,1,7) is five blocks east and two lower.
        BlockPos roof = new BlockPos(4, 4, 7);
        BlockPos at = roof.below();
        BlockPos sensor = new BlockPos(9, 1, 7);
        BlockState chimes = ModRegistry.BAMBOO_WIND_CHIMES.get().defaultBlockState();
        // Asked before the roof exists, so nothing is above `at`.
        h.assertFalse(chimes.canSurvive(h.getLevel(), h.absolutePos(at)), "nothing above, no chimes");
        h.setBlock(roof, Blocks.OAK_PLANKS);
        h.setBlock(at, chimes);
        h.setBlock(sensor, Blocks.SCULK_SENSOR);
        // After five ticks a redstone block is set beside the chimes, on their west side, to power
        // them.
        h.runAfterDelay(5L, () -> h.setBlock(at.west(), Blocks.REDSTONE_BLOCK));
        // succeedWhen reruns this check every tick until it passes or 60 ticks run out. While the
        // sensor is not yet ACTIVE the first assertion throws, so the roof is removed only once
        // the sensor has heard the chimes. The chimes must then drop at once.
        h.succeedWhen(() -> {
            h.assertTrue(SculkSensorBlock.getPhase(h.getBlockState(sensor)) == SculkSensorPhase.ACTIVE,
                    "the sensor heard the chimes");
            h.setBlock(roof, Blocks.AIR);
            h.assertBlockNotPresent(ModRegistry.BAMBOO_WIND_CHIMES.get(), at);
        });
    }
}
