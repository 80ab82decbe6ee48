package de.pelderix.tiki.furniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.SeatRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J29: sitting on a stool or chair and lying on a lounger, as a player clicks them. */
class SeatJobTest {

    private static int seats(GameTestHelper h, BlockPos pos) {
        // Counts seat entities inside the block's own cube only.
        return h.getLevel().getEntitiesOfClass(SeatEntity.class, new AABB(h.absolutePos(pos))).size();
    }

    /** Places the item from a player's hand facing south, clicking the top of the floor below the spot. */
    static void placeFacingSouth(GameTestHelper h, Block block, BlockPos spot) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // Yaw 0 looks south; two-block pieces then take their second block to the south.
        p.setYRot(0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        BlockPos floor = h.absolutePos(spot.below());
        // The hit is the top face of the floor block, so the block goes into the spot above it.
        p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
    }

    @Test
    void aPlayerSitsOnAStoolAndLiesOnALounger() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 0), 100);
        BlockPos stool = new BlockPos(2, 1, 2);
        h.setBlock(stool, ModRegistry.TIKI_STOOL.get());
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        h.useBlock(stool, player);
        SeatEntity seat = assertInstanceOf(SeatEntity.class, player.getVehicle());
        // The stool seats at 12 px: 0.75 of a block above its base.
        assertEquals(0.75, seat.getY() - h.absolutePos(stool).getY(), 1.0E-6);

        // A taken seat refuses a second player.
        Player other = h.makeMockPlayer(GameType.SURVIVAL);
        h.useBlock(stool, other);
        assertFalse(other.isPassenger());

        // Getting off leaves the seat empty, and it goes on its next tick.
        player.stopRiding();
        assertFalse(player.isPassenger());
        // The empty seat removes itself on a tick, so two ticks pass before counting.
        TestGame.tick(2);
        assertEquals(0, seats(h, stool));

        // The lounger lays the player down on its foot, whichever half is clicked.
        BlockPos foot = new BlockPos(6, 1, 2);
        h.setBlock(foot.below(), Blocks.SAND);
        h.setBlock(foot.south().below(), Blocks.SAND);
        placeFacingSouth(h, ModRegistry.SUN_LOUNGER.get(), foot);
        Player lier = h.makeMockPlayer(GameType.SURVIVAL);
        // The south half is clicked, yet the seat lands at the foot.
        h.useBlock(foot.south(), lier);
        SeatEntity bed = assertInstanceOf(SeatEntity.class, lier.getVehicle());
        assertEquals(h.absolutePos(foot), bed.blockPosition());
        assertFalse(bed.shouldRiderSit());
    }

    @Test
    void seatsAreRefusedUnderABlockOrWhileSneakingAndGoWithTheirBlock() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 20), 100);
        BlockPos stool = new BlockPos(2, 1, 2);
        BlockPos chair = new BlockPos(6, 1, 2);
        h.setBlock(stool, ModRegistry.TIKI_STOOL.get());
        // A solid block over the stool leaves no room to sit.
        h.setBlock(stool.above(), Blocks.OAK_PLANKS);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        h.useBlock(stool, player);
        assertFalse(player.isPassenger());

        h.setBlock(chair, ModRegistry.BAMBOO_CHAIR.get());
        player.setShiftKeyDown(true);
        h.useBlock(chair, player);
        assertFalse(player.isPassenger());
        // Refusals leave no seat entity behind either.
        assertEquals(0, seats(h, stool) + seats(h, chair));

        // The chair seats at 10 px; breaking it stands the sitter up and the seat goes.
        player.setShiftKeyDown(false);
        h.useBlock(chair, player);
        SeatEntity seat = assertInstanceOf(SeatEntity.class, player.getVehicle());
        assertEquals(0.625, seat.getY() - h.absolutePos(chair).getY(), 1.0E-6);
        h.setBlock(chair, Blocks.AIR);
        // Seat and rider are cleared on a tick after the block goes.
        TestGame.tick(2);
        assertFalse(player.isPassenger());
        assertEquals(0, seats(h, chair));

        // The gate: any one refusal refuses.
        assertTrue(SeatRules.canSit(false, false, false, true));
        assertFalse(SeatRules.canSit(false, true, false, true));
        // Base y plus pixels over 16: 64 + 9/16 = 64.5625.
        assertEquals(64.5625, SeatRules.seatY(64, 9), 1.0E-9);
    }
}
