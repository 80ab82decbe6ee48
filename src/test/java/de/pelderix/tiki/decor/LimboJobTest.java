/*
 * Places a limbo bar by using its item on a stone floor, which makes a two-block post. It then
 * clicks the lower and upper halves in turn through a full cycle, and both halves must show the
 * same step after every click. A real server player standing in the bar at step 0 earns nothing.
 * The how_low advancement comes only after the bar is lowered to its last step and the player
 * crawls under it.
 */
package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J39: the limbo bar steps down on both halves per click and wraps; crawling under the lowest step earns how_low. */
class LimboJobTest {

    @Test
    void theBarStepsDownAndCrawlingUnderItEarnsTheAdvancement() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 300), 100);
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at.below(), Blocks.STONE);
        Player placer = h.makeMockPlayer(GameType.SURVIVAL);
        placer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.LIMBO_BAR.get()));
        BlockPos floor = h.absolutePos(at.below());
        // Hits the top face of the floor, so the item's own placement runs and makes the upper
        // half too.
        placer.getMainHandItem().useOn(new UseOnContext(placer, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
        int steps = LimboBarBlock.BAR.length;
        for (int click = 1; click <= steps; click++) {
            // Odd clicks hit the lower half and even clicks the upper, each with a fresh player.
            // After the last click the step wraps to 0, since steps % steps is 0.
            h.useBlock(click % 2 == 0 ? at.above() : at, h.makeMockPlayer(GameType.SURVIVAL));
            h.assertBlockProperty(at, LimboBarBlock.STEP, click % steps);
            h.assertBlockProperty(at.above(), LimboBarBlock.STEP, click % steps);
        }
        // The last step's bar value lies below 16 and step 0's at or above it.
        assertTrue(LimboBarBlock.BAR[steps - 1] < 16 && LimboBarBlock.BAR[0] >= 16);

        ServerPlayer player = TestGame.player(h.absolutePos(at));
        AdvancementHolder howLow = TestGame.server().getAdvancements().get(LimboBarBlock.ADVANCEMENT);
        assertNotNull(howLow);
        Vec3 under = Vec3.atBottomCenterOf(h.absolutePos(at));
        player.moveTo(under.x, under.y, under.z);
        // entityInside is called directly rather than waiting for a collision, so the check runs
        // right after the move.
        h.getBlockState(at).entityInside(h.getLevel(), h.absolutePos(at), player);
        assertFalse(player.getAdvancements().getOrStartProgress(howLow).isDone());

        // steps - 1 clicks from step 0 reach the last step.
        for (int i = 0; i < steps - 1; i++) {
            h.useBlock(at, player);
        }
        // Swimming pose plus refreshDimensions gives the player its short crawling shape.
        player.setPose(Pose.SWIMMING);
        player.refreshDimensions();
        player.moveTo(under.x, under.y, under.z);
        h.getBlockState(at).entityInside(h.getLevel(), h.absolutePos(at), player);
        assertTrue(player.getAdvancements().getOrStartProgress(howLow).isDone());
    }
}
