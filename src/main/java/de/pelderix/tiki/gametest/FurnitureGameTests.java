/*
 * Registers GameTests that build the bamboo table, chair and bed in the empty_3x3 structure and
 * check their shapes, placement, drops and sleeping. Shape tests read a block's outline shape
 * through shapeAt and probe single points with solidAt, measured in sixteenths of a block.
 * Placement tests give an item to a mock player and call useOn against the top of a stone floor
 * block, so the item's own placement logic picks the position and facing. Drop tests clear item
 * entities first and then count what breaking leaves around AT through GameTestSupport. Tests that
 * change the day time or a player's spawn restore them in a finally block.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.furniture.BambooBedBlock;
import de.pelderix.tiki.furniture.BambooChairBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The bamboo table, chair and bed. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class FurnitureGameTests {

    /**
     * Template name used by every test here and by HammockGameTests; with
     * PrefixGameTestTemplate(false) it is looked up as written, without a class-name prefix.
     */
    static final String EMPTY = "empty_3x3";
    /**
     * Relative position in the middle column of the 3x3 template, so AT.below() and its north and
     * south neighbours all stay inside x and z 0..2.
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    private static VoxelShape shapeAt(GameTestHelper h, BlockPos rel) {
        // The empty collision context keeps the outline independent of any entity, and the
        // position is made absolute because the level works in world coordinates.
        return h.getBlockState(rel).getShape(h.getLevel(), h.absolutePos(rel), CollisionContext.empty());
    }

    /** A probe point (in 1/16 units) inside some part of the shape. */
    private static boolean solidAt(VoxelShape shape, double x, double y, double z) {
        // Builds a cube 0.02 blocks wide around the point after converting sixteenths to blocks,
        // so (8, 15, 8) becomes a box around (0.5, 0.9375, 0.5). The point counts as solid if that
        // box overlaps any box the shape splits into, so a point just inside a part passes and one
        // in a gap between parts fails.
        AABB p = new AABB(x / 16 - 0.01, y / 16 - 0.01, z / 16 - 0.01,
                x / 16 + 0.01, y / 16 + 0.01, z / 16 + 0.01);
        return shape.toAabbs().stream().anyMatch(b -> b.intersects(p));
    }

    /** The table: a top board and four legs the player can walk between. */
    @GameTest(template = EMPTY)
    public static void bambooTableShapeIsTopAndLegs(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT, ModRegistry.BAMBOO_TABLE.get());
        VoxelShape shape = shapeAt(h, AT);

        // The join keeps space that is in the full cube but not in the shape, so it is non-empty
        // only if the block leaves some part open; a full-cube shape fails here.
        h.assertTrue(Shapes.joinIsNotEmpty(Shapes.block(), shape, (a, b) -> a && !b), "table is not a full cube");
        h.assertValueEqual(shape.max(Direction.Axis.Y), 1.0, "table top is flush with the block top");
        h.assertTrue(solidAt(shape, 8, 15, 8), "the top board is solid in the middle");
        // The point lies 3.5 px in from both the west and north edges, halfway up, where a corner
        // leg must be.
        h.assertTrue(solidAt(shape, 3.5, 7, 3.5), "a leg stands in the north-west corner");
        h.assertFalse(solidAt(shape, 8, 7, 8), "open under the top, between the legs");
        // At 0.5 px the probe spans roughly 0.34 to 0.66 px, so it finds nothing only if the board
        // starts further in than that.
        h.assertFalse(solidAt(shape, 0.5, 15, 0.5), "the top stops 1 px short of the block edge");

        // The collision shape is checked on its own because it need not match the outline. The
        // player must be able to pass under the top while the top itself still blocks.
        VoxelShape collision = h.getBlockState(AT).getCollisionShape(h.getLevel(), h.absolutePos(AT));
        h.assertFalse(solidAt(collision, 8, 7, 8), "nothing collides under the top, between the legs");
        h.assertTrue(solidAt(collision, 8, 15, 8), "the top board collides");
        h.succeed();
    }

    /** The chair: seat, back and legs, and the parts turn with the facing. */
    @GameTest(template = EMPTY)
    public static void bambooChairShapeTurnsWithFacing(GameTestHelper h) {
        // The back's crossbar sits on the side opposite the facing.
        record Back(Direction facing, double x, double z) {}
        // Each case gives the crossbar's x and z in pixels for one facing, on the side opposite
        // the facing. For example, NORTH puts it at z 12.5, near the south edge.
        for (Back c : new Back[] {
                new Back(Direction.NORTH, 8, 12.5),
                new Back(Direction.EAST, 3.5, 8),
                new Back(Direction.SOUTH, 8, 3.5),
                new Back(Direction.WEST, 12.5, 8)
        }) {
            BlockState state = ModRegistry.BAMBOO_CHAIR.get().defaultBlockState()
                    .setValue(BambooChairBlock.FACING, c.facing());
            // The same spot is overwritten on each pass, and only the state's shape is read, so no
            // floor is set.
            h.setBlock(AT, state);
            VoxelShape shape = shapeAt(h, AT);

            h.assertTrue(Shapes.joinIsNotEmpty(Shapes.block(), shape, (a, b) -> a && !b), "chair is not a full cube");
            h.assertTrue(solidAt(shape, 8, 9, 8), c.facing() + ": the seat is solid in the middle");
            h.assertTrue(solidAt(shape, c.x(), 15, c.z()), c.facing() + ": the back's crossbar is at the back");
            // Mirrors the crossbar point through the block centre, so for NORTH (8, 15, 12.5)
            // becomes (8, 15, 3.5), the front of the chair at back height.
            h.assertFalse(solidAt(shape, 16 - c.x(), 15, 16 - c.z()), c.facing() + ": open above the seat at the front");
            h.assertFalse(solidAt(shape, 8, 4, 8), c.facing() + ": open under the seat");
        }
        h.succeed();
    }

    /** The player is standing in front of the chair it places. */
    @GameTest(template = EMPTY)
    public static void bambooChairFacesThePlayerWhoPlacesIt(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Relative z -2.5 is four blocks north of AT's centre at z 1.5, and yaw 0 faces south,
        // toward the spot where the chair goes.
        player.moveTo(h.absoluteVec(new Vec3(1.5, 1, -2.5))); // front side is -z
        player.setYRot(0);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.BAMBOO_CHAIR_ITEM.get()));

        BlockPos floor = h.absolutePos(AT.below());
        // The hit is the centre of the floor block's top face with Direction.UP, so the item
        // places into the block above, which is AT.
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false);
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));

        h.assertBlockPresent(ModRegistry.BAMBOO_CHAIR.get(), AT);
        // NORTH turns the chair toward the player standing north of it.
        h.assertBlockProperty(AT, BambooChairBlock.FACING, Direction.NORTH);
        h.succeed();
    }

    /** A furniture block drops exactly itself. */
    private static void assertDropsItself(GameTestHelper h, Block block) {
        // Removes item entities within 4 blocks of the structure origin first, so leftovers from
        // earlier do not add to the count.
        GameTestSupport.clearAround(h, ItemEntity.class, 4);
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT, block);
        // With drops enabled, breaking runs the block's loot and spawns item entities near the
        // position.
        h.getLevel().destroyBlock(h.absolutePos(AT), true);
        h.assertBlockPresent(Blocks.AIR, AT);
        // countDrops adds up stack sizes of this item within 1.5 blocks of AT, so two entities or
        // one stack of two both fail the check for 1.
        h.assertValueEqual(GameTestSupport.countDrops(h, AT, block.asItem()), 1,
                block + " drops itself once");
    }

    /**
     * A batch of its own runs this test apart from the chair drop test, so the two never break
     * blocks and clear items at the same time.
     */
    @GameTest(template = EMPTY, batch = "bamboo_table_drops")
    public static void bambooTableDropsItself(GameTestHelper h) {
        assertDropsItself(h, ModRegistry.BAMBOO_TABLE.get());
        h.succeed();
    }

    @GameTest(template = EMPTY, batch = "bamboo_chair_drops")
    public static void bambooChairDropsItself(GameTestHelper h) {
        assertDropsItself(h, ModRegistry.BAMBOO_CHAIR.get());
        h.succeed();
    }

    /**
     * Writes both bed states directly, head at AT and foot one block north, both facing NORTH.
     * This checks that the states stay as set and leaves the item's placement out of it.
     */
    @GameTest(template = EMPTY)
    public static void bambooBedPlacesBothHalves(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT.relative(Direction.NORTH).below(), Blocks.STONE);

        BlockState headState = ModRegistry.BAMBOO_BED.get().defaultBlockState()
                .setValue(BedBlock.FACING, Direction.NORTH).setValue(BlockStateProperties.BED_PART, BedPart.HEAD);
        BlockState footState = ModRegistry.BAMBOO_BED.get().defaultBlockState()
                .setValue(BedBlock.FACING, Direction.NORTH).setValue(BlockStateProperties.BED_PART, BedPart.FOOT);
        h.setBlock(AT, headState);
        h.setBlock(AT.relative(Direction.NORTH), footState);

        h.assertBlockPresent(ModRegistry.BAMBOO_BED.get(), AT);
        h.assertBlockPresent(ModRegistry.BAMBOO_BED.get(), AT.relative(Direction.NORTH));
        h.assertBlockProperty(AT, BlockStateProperties.BED_PART, BedPart.HEAD);
        h.assertBlockProperty(AT.relative(Direction.NORTH), BlockStateProperties.BED_PART, BedPart.FOOT);
        h.succeed();
    }

    /** Breaking one part of a placed bed has to take the other one with it. */
    @GameTest(template = EMPTY)
    public static void bambooBedDestroyFootRemovesHead(GameTestHelper h) {
        // Stone under both AT and its south neighbour gives each bed half a floor.
        h.setBlock(AT.below(), Blocks.STONE);
        // The player looks south, so the second half goes to the south.
        h.setBlock(AT.relative(Direction.SOUTH).below(), Blocks.STONE);

        // Place it the way a player would
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Same stand point as the chair test: north of AT, with yaw 0 looking south.
        player.moveTo(h.absoluteVec(new Vec3(1.5, 1, -2.5)));
        player.setYRot(0); // looking south
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new net.minecraft.world.item.ItemStack(ModRegistry.BAMBOO_BED_ITEM.get()));
        BlockPos floor = h.absolutePos(AT.below());
        // Hits the top face of the floor under AT, so the bed's first half goes into AT.
        BlockHitResult hit = new BlockHitResult(
                net.minecraft.world.phys.Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false);
        player.getMainHandItem().useOn(new net.minecraft.world.item.context.UseOnContext(
                player, net.minecraft.world.InteractionHand.MAIN_HAND, hit));

        h.assertBlockPresent(ModRegistry.BAMBOO_BED.get(), AT);
        h.assertBlockPresent(ModRegistry.BAMBOO_BED.get(), AT.relative(Direction.SOUTH));
        // Items are cleared after placing, so only what the break produces is counted.
        GameTestSupport.clearAround(h, ItemEntity.class, 4);

        // Breaks the south half with drops on. The message below calls this half the foot.
        h.getLevel().destroyBlock(h.absolutePos(AT.relative(Direction.SOUTH)), true);
        // Waiting three ticks gives the other half time to be removed and its drops to spawn
        // before the checks.
        h.runAfterDelay(3, () -> {
            h.assertBlockPresent(Blocks.AIR, AT);
            h.assertBlockPresent(Blocks.AIR, AT.relative(Direction.SOUTH));
            // A radius of 1.5 around AT also covers the south half's block, so drops from either
            // half must add up to exactly 1.
            h.assertValueEqual(GameTestSupport.countDrops(h, AT, ModRegistry.BAMBOO_BED_ITEM.get()), 1,
                    "breaking the foot drops exactly 1 bed");
            h.succeed();
        });
    }

    /** At night a player can sleep in the bamboo bed, and it sets the spawn point. */
    @GameTest(template = EMPTY, batch = "bamboo_bed_sleep")
    public static void bambooBedLetsAPlayerSleep(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT.relative(Direction.NORTH).below(), Blocks.STONE);
        // Foot at AT and head one block north, both facing NORTH.
        h.setBlock(AT, ModRegistry.BAMBOO_BED.get().defaultBlockState()
                .setValue(BedBlock.FACING, Direction.NORTH).setValue(BlockStateProperties.BED_PART, BedPart.FOOT));
        h.setBlock(AT.relative(Direction.NORTH), ModRegistry.BAMBOO_BED.get().defaultBlockState()
                .setValue(BedBlock.FACING, Direction.NORTH).setValue(BlockStateProperties.BED_PART, BedPart.HEAD));

        ServerLevel level = h.getLevel();
        // Saved so the finally block can put the level's time back for other tests.
        long day = level.getDayTime();
        // FakePlayerFactory.getMinecraft returns the level's shared fake player, so its sleep and
        // spawn are undone in finally.
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        // Relative z 2.5 is one block south of the foot, whose centre is at z 1.5.
        player.moveTo(h.absoluteVec(new Vec3(1.5, 1, 2.5))); // south side of the bed
        BlockPos foot = h.absolutePos(AT);
        try {
            // 18000 is midnight. updateSkyBrightness makes isDay see the new time, which the
            // assert checks before the bed is used.
            level.setDayTime(18000);
            level.updateSkyBrightness();
            h.assertFalse(level.isDay(), "it is night for the test");

            // Right-click the foot half, like a player would
            h.getBlockState(AT).useWithoutItem(level, player,
                    new BlockHitResult(Vec3.atCenterOf(foot), Direction.UP, foot, false));

            // The foot half was clicked, but occupancy and the respawn point are expected on the
            // head block north of AT.
            h.assertTrue(player.isSleeping(), "the player sleeps in the bamboo bed");
            h.assertTrue(h.getBlockState(AT.relative(Direction.NORTH)).getValue(BedBlock.OCCUPIED),
                    "the head half shows as occupied");
            h.assertValueEqual(player.getRespawnPosition(), h.absolutePos(AT.relative(Direction.NORTH)),
                    "the bed sets the spawn point");
        } finally {
            if (player.isSleeping()) {
                player.stopSleeping();
            }
            // A null position clears the spawn the bed set.
            player.setRespawnPosition(level.dimension(), null, 0, false, false);
            level.setDayTime(day);
            level.updateSkyBrightness();
        }
        h.succeed();
    }
}
