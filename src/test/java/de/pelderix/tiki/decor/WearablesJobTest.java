package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

/** J46: sunglasses, leis, hats, flower crowns and masks are worn. */
class WearablesJobTest {

    /** The player uses the item held in the main hand; what the use hands back goes into the hand. */
    private static void use(Player player, ItemStack stack) {
        // The stack goes into the hand first, because use() is called on whatever the main hand
        // then holds.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        InteractionResultHolder<ItemStack> result = player.getMainHandItem().use(player.level(), player,
                InteractionHand.MAIN_HAND);
        // Equipping hands back the stack that came off the slot, empty when the slot was bare;
        // writing it back is how a swapped-off hat lands in the hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
    }

    @Test
    void wearablesGoOnAndSwap() {
        Player player = TestGame.player(new BlockPos(4000, 64, 140));

        // Sunglasses on the head and a lei on the chest, together, with no armour.
        use(player, new ItemStack(ModRegistry.SUNGLASSES.get()));
        use(player, new ItemStack(ModRegistry.FLOWER_LEI.get()));
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModRegistry.SUNGLASSES.get()));
        assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).is(ModRegistry.FLOWER_LEI.get()));
        // None of these wearables adds armour points, so the total stays 0.
        assertEquals(0, player.getArmorValue());

        // A straw hat swaps in for the sunglasses; a flower crown swaps in for the hat, which comes back to the hand.
        use(player, new ItemStack(ModRegistry.STRAW_HAT.get()));
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModRegistry.STRAW_HAT.get()));
        // The sunglasses taken off the head are now the held stack.
        assertTrue(player.getMainHandItem().is(ModRegistry.SUNGLASSES.get()));
        use(player, new ItemStack(ModRegistry.FLOWER_CROWN.get()));
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModRegistry.FLOWER_CROWN.get()));
        assertTrue(player.getMainHandItem().is(ModRegistry.STRAW_HAT.get()));
        assertEquals(0, player.getArmorValue());

        // The masks' items go to the head.
        for (Block mask : new Block[] {ModRegistry.TIKI_MASK_LOOKOUT.get(), ModRegistry.TIKI_MASK_SLEEPER.get(),
                ModRegistry.TIKI_MASK_REVELLER.get()}) {
            ItemStack worn = new ItemStack(mask);
            // Masks are blocks; the stack is built from the block, and both slot choice and
            // canEquip must point at the head alone.
            assertEquals(EquipmentSlot.HEAD, player.getEquipmentSlotForItem(worn), mask.toString());
            assertTrue(worn.canEquip(EquipmentSlot.HEAD, player), mask.toString());
            assertFalse(worn.canEquip(EquipmentSlot.CHEST, player), mask.toString());
        }
    }
}
