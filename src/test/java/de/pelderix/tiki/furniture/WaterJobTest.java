/*
 * Checks in a GameTest area that a water basin's POWERED property follows an adjacent redstone
 * block. It also checks that the fountain, placed through its item, fills ten part positions,
 * reports redstone power, breaks as a whole into one item and refuses to place when a spot is
 * blocked. A second test checks FountainLayout alone: offset and partAt invert each other, and
 * four quarter turns return each part to itself. All positions are relative to the helper's area.
 * The basin and break checks tick once before reading, but power is read straight after the block
 * changes.
 */
package de.pelderix.tiki.furniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.FountainLayout;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J36: the basin follows redstone; the fountain places its ten parts, breaks as one and reads power. */
class WaterJobTest {

    /**
     * A mock survival player stands 3.5 blocks toward negative z from the target, at yaw 0, and
     * uses the fountain item on the top face of the block beneath it, so placement runs through
     * the item as it does in play. The hit point is the floor block's centre raised 0.5, the
     * middle of its top face.
     */
    private static void placeFountain(GameTestHelper h, BlockPos at) {
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.moveTo(h.absoluteVec(new Vec3(at.getX() + 0.5, at.getY(), at.getZ() - 3.5)));
        player.setYRot(0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.FOUNTAIN_ITEM.get()));
        BlockPos floor = h.absolutePos(at.below());
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
    }

    private static BlockPos part(BlockPos at, int part) {
        // The offset holds x, y and z in that order, relative to the given spot; an index outside
        // the parts throws, as the second test shows.
        int[] o = FountainLayout.offset(part);
        return at.offset(o[0], o[1], o[2]);
    }

    @Test
    void theBasinFollowsRedstoneAndTheFountainIsOneThing() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 160), 100);
        BlockPos basin = new BlockPos(1, 1, 1);
        h.setBlock(basin.below(), Blocks.STONE);
        h.setBlock(basin, ModRegistry.WATER_BASIN.get());
        h.assertBlockProperty(basin, WaterBasinBlock.POWERED, false);
        h.setBlock(basin.east(), Blocks.REDSTONE_BLOCK);
        // POWERED is read only after one game tick, so the check lets the basin's update land on
        // the next tick.
        TestGame.tick(1);
        h.assertBlockProperty(basin, WaterBasinBlock.POWERED, true);
        h.setBlock(basin.east(), Blocks.AIR);
        TestGame.tick(1);
        h.assertBlockProperty(basin, WaterBasinBlock.POWERED, false);

        // The fountain: ten parts, with a redstone block under a corner giving power 15.
        BlockPos at = new BlockPos(6, 1, 6);
        h.setBlock(at.below(), Blocks.STONE);
        // With the centre at (6,1,6), the redstone block sits at (5,0,5), diagonally under a
        // corner rather than beside the centre, and the reading taken above the centre is expected
        // to be 15.
        h.setBlock(at.offset(-1, -1, -1), Blocks.REDSTONE_BLOCK);
        placeFountain(h, at);
        for (int i = 0; i < FountainLayout.PARTS; i++) {
            h.assertBlockProperty(part(at, i), FountainBlock.PART, i);
        }
        assertEquals(15, FountainBlock.power(h.getLevel(), h.absolutePos(at.above())));
        h.setBlock(at.offset(-1, -1, -1), Blocks.STONE);
        // No tick runs between swapping the redstone for stone and this read, so power() must read
        // the level as it is now and give 0.
        assertEquals(0, FountainBlock.power(h.getLevel(), h.absolutePos(at.above())));

        // Breaking part 0 takes all ten and drops one fountain.
        AABB around = new AABB(h.absolutePos(at)).inflate(3);
        // Clearing item entities within 3 blocks first means the later sum counts only what this
        // break drops.
        h.getLevel().getEntitiesOfClass(ItemEntity.class, around).forEach(ItemEntity::discard);
        h.getLevel().destroyBlock(h.absolutePos(part(at, 0)), true);
        TestGame.tick(1);
        for (int i = 0; i < FountainLayout.PARTS; i++) {
            h.assertBlockPresent(Blocks.AIR, part(at, i));
        }
        // Summing stack counts rather than entities shows that ten broken parts yield exactly one
        // fountain item.
        assertEquals(1, h.getLevel().getEntitiesOfClass(ItemEntity.class, around).stream()
                .filter(e -> e.getItem().is(ModRegistry.FOUNTAIN_ITEM.get())).mapToInt(e -> e.getItem().getCount()).sum());

        // Blocked at a corner: nothing placed.
        h.setBlock(at.offset(1, 0, 1), Blocks.STONE);
        // With stone at (1,0,1) from the centre, the second placement must leave even the centre
        // as air: the fountain places all of its parts or none.
        placeFountain(h, at);
        h.assertBlockPresent(Blocks.AIR, at);
    }

    @Test
    void fountainPartsMapToTheirPlaces() {
        for (int i = 0; i < FountainLayout.PARTS; i++) {
            int[] o = FountainLayout.offset(i);
            // Round trip: each part's offset must map back to the same index.
            assertEquals(i, FountainLayout.partAt(o[0], o[1], o[2]));
        }
        assertEquals(FountainLayout.CENTRE, FountainLayout.partAt(0, 0, 0));
        // Positions outside the layout, such as one up and one across, or two along x, give -1.
        assertEquals(-1, FountainLayout.partAt(1, 1, 0));
        assertEquals(-1, FountainLayout.partAt(2, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> FountainLayout.offset(10));
        // A quarter turn four times is no turn; the column turns in place.
        for (int i = 0; i < FountainLayout.PARTS; i++) {
            assertEquals(i, FountainLayout.rotated(i, 4));
        }
        assertEquals(FountainLayout.COLUMN, FountainLayout.rotated(FountainLayout.COLUMN, 1));
    }
}
