package de.pelderix.tiki.furniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.CounterRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

/** J32: bar counters join at corners; the bamboo chair faces its placer and its back turns with it. */
class CounterJobTest {

    private static void counter(GameTestHelper h, BlockPos pos, Direction facing) {
        h.setBlock(pos, ModRegistry.TIKI_BAR.get().defaultBlockState().setValue(TikiBarBlock.FACING, facing));
    }

    /** A point (in 1/16) inside some box of the shape. */
    private static boolean solidAt(VoxelShape shape, double x, double y, double z) {
        // A cube 0.02 wide around the point, converted from pixels to blocks: (8, 9, 8) becomes
        // about (0.5, 0.5625, 0.5).
        AABB p = new AABB(x / 16 - 0.01, y / 16 - 0.01, z / 16 - 0.01, x / 16 + 0.01, y / 16 + 0.01, z / 16 + 0.01);
        return shape.toAabbs().stream().anyMatch(b -> b.intersects(p));
    }

    @Test
    void countersTurnAtCornersAndTheChairFacesItsPlacer() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 80), 100);
        BlockPos outer = new BlockPos(2, 1, 2);
        BlockPos inner = new BlockPos(7, 1, 2);
        // Outer pair: the east-facing counter has a north-facing one in front of it, to the east.
        counter(h, outer, Direction.EAST);
        counter(h, outer.east(), Direction.NORTH);
        // Inner pair: the east-facing counter has a south-facing one behind it, to the west.
        counter(h, inner, Direction.EAST);
        counter(h, inner.west(), Direction.SOUTH);
        h.assertBlockProperty(outer, TikiBarBlock.SHAPE, StairsShape.OUTER_LEFT);
        h.assertBlockProperty(inner, TikiBarBlock.SHAPE, StairsShape.INNER_RIGHT);
        h.setBlock(outer.east(), Blocks.AIR);
        // With its neighbour gone the corner reverts to straight, so the shape follows neighbour
        // changes.
        h.assertBlockProperty(outer, TikiBarBlock.SHAPE, StairsShape.STRAIGHT);

        // A chair placed by a player standing at -z faces north, back to the south.
        BlockPos at = new BlockPos(2, 1, 8);
        h.setBlock(at.below(), Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // The player stands north of the chair (z 5.5 against 8) looking south (yaw 0); the chair
        // turns to face them.
        player.moveTo(h.absoluteVec(new Vec3(2.5, 1, 5.5)));
        player.setYRot(0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.BAMBOO_CHAIR_ITEM.get()));
        BlockPos floor = h.absolutePos(at.below());
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
        h.assertBlockProperty(at, BambooChairBlock.FACING, Direction.NORTH);
        VoxelShape shape = h.getBlockState(at).getShape(h.getLevel(), h.absolutePos(at), CollisionContext.empty());
        // Seat solid at 9 px in the middle, backrest up to 15 px on the south side only, and open
        // space under the seat at 4 px.
        assertTrue(solidAt(shape, 8, 9, 8));
        assertTrue(solidAt(shape, 8, 15, 12.5));
        assertFalse(solidAt(shape, 8, 15, 3.5));
        assertFalse(solidAt(shape, 8, 4, 8));
    }

    @Test
    void counterRulesFollowStairs() {
        // Quarter turns: 0 south, 1 west, 2 north, 3 east (as Direction's 2D data values).
        int[] none = {CounterRules.NONE, CounterRules.NONE, CounterRules.NONE, CounterRules.NONE};
        // The lambda gives the facing of the neighbour in each quarter-turn direction, NONE where
        // there is no counter.
        assertEquals(CounterRules.Shape.STRAIGHT, CounterRules.shape(0, d -> none[d]));
        // A perpendicular counter in front: outer; facing left or right of it picks the side.
        assertEquals(CounterRules.Shape.OUTER_LEFT, CounterRules.shape(0, d -> d == 0 ? 3 : CounterRules.NONE));
        assertEquals(CounterRules.Shape.OUTER_RIGHT, CounterRules.shape(0, d -> d == 0 ? 1 : CounterRules.NONE));
        // ... unless the side it opens to holds one facing this way: a straight run.
        assertEquals(CounterRules.Shape.STRAIGHT, CounterRules.shape(0, d -> d == 0 ? 3 : d == 1 ? 0 : CounterRules.NONE));
        // Behind: inner corners.
        assertEquals(CounterRules.Shape.INNER_LEFT, CounterRules.shape(0, d -> d == 2 ? 3 : CounterRules.NONE));
        assertEquals(CounterRules.Shape.INNER_RIGHT, CounterRules.shape(0, d -> d == 2 ? 1 : CounterRules.NONE));
        // The model turns with the facing; left corners a quarter turn further back.
        assertEquals(0, CounterRules.yRotation(3, CounterRules.Shape.STRAIGHT));
        assertEquals(90, CounterRules.yRotation(0, CounterRules.Shape.STRAIGHT));
        // Facing east, straight is 0; a left corner turns a further quarter back: 0 - 90 wraps to
        // 270.
        assertEquals(270, CounterRules.yRotation(3, CounterRules.Shape.OUTER_LEFT));
    }
}
