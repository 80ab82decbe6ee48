/*
 * Places the fire pit and then the fire bowl, lit, on stone, and checks that each gives light 15.
 * For each it then checks that an iron shovel puts it out to light 0 and that flint and steel
 * lights it again. Last it checks the block entity found at the pit's position.
 */
package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;

import org.junit.jupiter.api.Test;

/** J40: the fire pit and bowl burn like campfires: a shovel puts them out, flint and steel lights them. */
class FirePitJobTest {

    @Test
    void firesGoOutAndLightAgain() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 260), 100);
        int x = 1;
        // Each fire gets its own spot: x starts at 1 and moves three blocks per fire, so the pit
        // is at x 1 and the bowl at x 4.
        for (Block fire : List.of(ModRegistry.FIRE_PIT.get(), ModRegistry.FIRE_BOWL.get())) {
            BlockPos at = new BlockPos(x, 1, 1);
            x += 3;
            h.setBlock(at.below(), Blocks.STONE);
            // Placed already lit, so the shovel has a fire to put out.
            h.setBlock(at, fire.defaultBlockState().setValue(CampfireBlock.LIT, true));
            assertEquals(15, h.getBlockState(at).getLightEmission(h.getLevel(), h.absolutePos(at)));
            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SHOVEL));
            h.useBlock(at, p);
            assertFalse(h.getBlockState(at).getValue(CampfireBlock.LIT));
            assertEquals(0, h.getBlockState(at).getLightEmission(h.getLevel(), h.absolutePos(at)));
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
            h.useBlock(at, p);
            assertTrue(CampfireBlock.isLitCampfire(h.getBlockState(at)));
        }
        // The pit has the vanilla campfire's block entity, whose type the mod has made take the pit.
        assertInstanceOf(CampfireBlockEntity.class, h.getBlockEntity(new BlockPos(1, 1, 1)));
        // Checks that the CAMPFIRE type accepts the pit's own state, not just the class of the
        // block entity found there.
        assertTrue(BlockEntityType.CAMPFIRE.isValid(h.getBlockState(new BlockPos(1, 1, 1))));
    }
}
