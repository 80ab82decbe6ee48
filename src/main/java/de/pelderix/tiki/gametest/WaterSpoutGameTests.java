/*
 * In-world game tests for the water spout block. Each test places stone and spout states into an
 * empty 3x3 structure through GameTestHelper and then checks the result. One compares the shapes
 * getShape returns for different FACING values, and one checks that a placed spout keeps its
 * FACING. The other two wait on ticks: one for the spout to vanish after its stone neighbour is
 * destroyed, the other for POWERED after a redstone block is added. The tests share no state.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.furniture.WaterSpoutBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Registers the tests under the "tiki" namespace; with prefixing off, "empty_3x3" names the
 * structure template directly instead of one prefixed with the class name.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public class WaterSpoutGameTests {

    @GameTest(template = "empty_3x3")
    public static void waterSpoutShapeRotates(GameTestHelper h) {
        // Place walls
        h.setBlock(new BlockPos(1, 1, 2), Blocks.STONE);
        h.setBlock(new BlockPos(2, 1, 1), Blocks.STONE);

        // Place spouts at two positions with different FACING values
        h.setBlock(new BlockPos(1, 1, 1), ModRegistry.WATER_SPOUT.get().defaultBlockState());
        
        // Only FACING is changed on the default state, so this state differs from the one placed
        // above in that property alone.
        BlockState eastSpoutState = ModRegistry.WATER_SPOUT.get().defaultBlockState()
                .setValue(WaterSpoutBlock.FACING, Direction.EAST);
        h.setBlock(new BlockPos(3, 1, 1), eastSpoutState);
        
        h.assertBlockPresent(Blocks.STONE, new BlockPos(1, 1, 2));
        h.assertBlockPresent(Blocks.STONE, new BlockPos(2, 1, 1));

        // Get shapes for the two different facing orientations
        BlockState northSpoutState = ModRegistry.WATER_SPOUT.get().defaultBlockState();
        // eastSpoutState already defined above
        
        CollisionContext ctx = CollisionContext.empty();
        // Shapes are asked of the built state objects rather than read back from the level;
        // CollisionContext.empty() gives a shape not tied to any entity.
        VoxelShape northShape = northSpoutState.getShape(h.getLevel(), new BlockPos(1, 1, 1), ctx);
        VoxelShape eastShape = eastSpoutState.getShape(h.getLevel(), new BlockPos(3, 1, 1), ctx);
        
        // Assert shapes differ (rotation is applied)
        h.assertTrue(!northShape.equals(eastShape), "NORTH and EAST shapes differ");
        
        // Assert the spout whose FACING is WEST: build its shape and test exact maxX == 1.0
        BlockState westSpoutState = ModRegistry.WATER_SPOUT.get().defaultBlockState()
                .setValue(WaterSpoutBlock.FACING, Direction.WEST);
        // This west-facing spout is never placed; only its state's shape at that position is
        // checked.
        VoxelShape westShape = westSpoutState.getShape(h.getLevel(), new BlockPos(4, 1, 1), ctx);
        AABB westBounds = westShape.bounds();
        // The bounding box's maxX is compared exactly against 1.0, so the shape must reach the
        // block's east face in block-local units.
        h.assertValueEqual(westBounds.maxX, 1.0, "WEST-facing spout body touches the wall (maxX == 1.0)");
        
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void waterSpoutMountsOnWall(GameTestHelper h) {
        // Setup: wall at (1,1,1) with air at (1,1,2)
        BlockPos wall = new BlockPos(1, 1, 1);
        // The spout sits one block south (+z) of the wall, so FACING SOUTH points away from it.
        BlockPos spout = new BlockPos(1, 1, 2);

        h.setBlock(wall, Blocks.STONE);

        // Place spout manually
        BlockState spoutState = ModRegistry.WATER_SPOUT.get().defaultBlockState()
                .setValue(WaterSpoutBlock.FACING, Direction.SOUTH);
        h.setBlock(spout, spoutState);

        // No tick passes before these checks, so they only confirm that the block and its FACING
        // survive placement.
        h.assertBlockPresent(ModRegistry.WATER_SPOUT.get(), spout);
        BlockState placed = h.getBlockState(spout);
        h.assertValueEqual(placed.getValue(WaterSpoutBlock.FACING), Direction.SOUTH, "spout faces south");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void waterSpoutPopsOffWhenWallRemoved(GameTestHelper h) {
        // Setup: wall at (1,1,1) with spout at (1,1,2)
        BlockPos wall = new BlockPos(1, 1, 1);
        BlockPos spout = new BlockPos(1, 1, 2);

        // The spout's removal is awaited, not forced: the helper re-checks the position each tick,
        // and the test fails if air never appears there before the default timeout.
        h.setBlock(wall, Blocks.STONE);

        BlockState spoutState = ModRegistry.WATER_SPOUT.get().defaultBlockState()
                .setValue(WaterSpoutBlock.FACING, Direction.SOUTH);
        h.setBlock(spout, spoutState);

        // Remove the wall
        h.destroyBlock(wall);

        // End the test once the spout is gone
        h.succeedWhenBlockPresent(Blocks.AIR, spout);
    }

    /**
     * The 60-tick timeout bounds the whole test, while the check itself runs 5 ticks after the
     * redstone block is placed.
     */
    @GameTest(template = "empty_3x3", timeoutTicks = 60)
    public static void waterSpoutPoweredByRedstone(GameTestHelper h) {
        BlockPos wall = new BlockPos(1, 1, 1);
        BlockPos spout = new BlockPos(1, 1, 2);
        // The redstone block touches the spout on its east (+x) side and shares no face with the
        // stone wall.
        BlockPos redstonePos = new BlockPos(2, 1, 2);

        h.setBlock(wall, Blocks.STONE);
        
        // POWERED is set to false explicitly, so the starting state does not depend on the block's
        // default.
        BlockState spoutState = ModRegistry.WATER_SPOUT.get().defaultBlockState()
                .setValue(WaterSpoutBlock.FACING, Direction.SOUTH)
                .setValue(WaterSpoutBlock.POWERED, Boolean.FALSE);
        h.setBlock(spout, spoutState);

        h.assertValueEqual(h.getBlockState(spout).getValue(WaterSpoutBlock.POWERED), false, "spout is unpowered at start");

        // Place a redstone block beside the spout
        h.setBlock(redstonePos, Blocks.REDSTONE_BLOCK);

        // Wait for the neighbour update to occur
        h.runAfterDelay(5L, () -> {
            // If this assertion throws, the test fails here and succeed is never reached.
            h.assertValueEqual(h.getBlockState(spout).getValue(WaterSpoutBlock.POWERED), true, "spout is powered after redstone is placed");
            h.succeed();
        });
    }

}
