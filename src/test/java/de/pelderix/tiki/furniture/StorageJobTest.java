/*
 * Checks that the cooler and cabinet hold a stack in their last slot, give a comparator signal for
 * it and keep it through a save and load of the block entity, then takes a hanging planter through
 * its plant cycle. The planter part makes every change by a player's click with a different item
 * in hand and reads the result from HangingPlanterBlockEntity.plant(). It ends by removing the
 * block above to show the planter can't stay without it.
 */
package de.pelderix.tiki.furniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.decor.HangingPlanterBlockEntity;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** J33: the cooler and cabinet keep their stacks through a save; the planter holds one plant. */
class StorageJobTest {

    @Test
    void coolerAndCabinetKeepTheirStacksAndThePlanterHoldsOnePlant() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 180), 100);
        int x = 1;
        for (Block block : new Block[] {ModRegistry.BEACH_COOLER.get(), ModRegistry.BAMBOO_CABINET.get()}) {
            BlockPos at = new BlockPos(x, 1, 1);
            // x steps by 2, so the cooler and the cabinet stand one block apart.
            x += 2;
            h.setBlock(at.below(), Blocks.STONE);
            h.setBlock(at, block);
            BlockEntity be = h.getBlockEntity(at);
            Container box = (Container) be;
            // last is the highest slot index: 8 for the cooler's 9 slots and 26 for the cabinet's
            // 27; filling that slot shows the whole range can be reached.
            int last = block == ModRegistry.BEACH_COOLER.get() ? 8 : 26;
            assertEquals(last + 1, box.getContainerSize());
            box.setItem(last, new ItemStack(Items.BAMBOO, 5));
            // Any nonzero comparator output shows the block reads its container even when only the
            // last slot holds items.
            assertTrue(h.getBlockState(at).getAnalogOutputSignal(h.getLevel(), h.absolutePos(at)) > 0);
            // Saved and loaded back as on a reload, the stack is still there.
            CompoundTag saved = be.saveWithFullMetadata(h.getLevel().registryAccess());
            // saveWithFullMetadata writes the block entity's id and position, which loadStatic
            // needs to build a fresh entity of the right type from the tag alone.
            Container reloaded = (Container) BlockEntity.loadStatic(h.absolutePos(at), h.getBlockState(at), saved,
                    h.getLevel().registryAccess());
            assertTrue(reloaded.getItem(last).is(Items.BAMBOO));
            assertEquals(5, reloaded.getItem(last).getCount());
        }

        BlockPos at = new BlockPos(6, 1, 1);
        // With nothing above yet, the planter must report that it can't survive here.
        assertFalse(ModRegistry.HANGING_PLANTER.get().defaultBlockState().canSurvive(h.getLevel(), h.absolutePos(at)));
        h.setBlock(at.above(), Blocks.OAK_PLANKS);
        h.setBlock(at, ModRegistry.HANGING_PLANTER.get());
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT));
        // Dirt is not taken as a plant, so the planter stays empty.
        h.useBlock(at, p);
        HangingPlanterBlockEntity planter = h.getBlockEntity(at);
        assertTrue(planter.plant().isEmpty());
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.RED_HIBISCUS_ITEM.get(), 2));
        // From a stack of 2 hibiscus only one is planted, leaving 1 in hand.
        h.useBlock(at, p);
        assertTrue(planter.plant().is(ModRegistry.RED_HIBISCUS_ITEM.get()));
        assertEquals(1, p.getMainHandItem().getCount());
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // An empty hand takes the plant out; it may land in any slot, so the check counts the
        // whole inventory.
        h.useBlock(at, p);
        assertTrue(planter.plant().isEmpty());
        assertTrue(p.getInventory().countItem(ModRegistry.RED_HIBISCUS_ITEM.get()) >= 1);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.POPPY));
        // A vanilla poppy is accepted too.
        h.useBlock(at, p);
        assertTrue(planter.plant().is(Items.POPPY));
        // The roof goes: the planter falls and drops its poppy.
        h.setBlock(at.above(), Blocks.AIR);
        // With its support gone the planter is removed, and its poppy must appear as an item
        // within 2 blocks.
        h.assertBlockNotPresent(ModRegistry.HANGING_PLANTER.get(), at);
        h.assertItemEntityPresent(Items.POPPY, at, 2);
    }
}
