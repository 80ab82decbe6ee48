// Stand-in for Minecraft's Equipable: an item worn in a fixed slot; not the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();

    /** Puts the held item on and the worn one in the hand. */
    default InteractionResultHolder<ItemStack> swapWithEquipmentSlot(Item item, Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        EquipmentSlot slot = player.getEquipmentSlotForItem(held);
        if (!player.canUseSlot(slot)) return InteractionResultHolder.pass(held);
        ItemStack worn = player.getItemBySlot(slot);
        // Unlike the game, binding curses and creative mode are not handled.
        if (ItemStack.matches(held, worn)) return InteractionResultHolder.fail(held);
        player.setItemSlot(slot, held.copyAndClear());
        ItemStack back = worn.isEmpty() ? held : worn.copyAndClear();
        return InteractionResultHolder.sidedSuccess(back, level.isClientSide());
    }
}
