package de.pelderix.tiki.decor;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * something worn for the look, in one fixed slot and without armour: using it puts it on and hands
 * back what was worn there before.
 */
public class WearableItem extends Item implements Equipable {
    /**
     * Fixed for the item's life and used both for wearing and for the swap.
     */
    private final EquipmentSlot slot;

    public WearableItem(EquipmentSlot slot, Item.Properties properties) {
        super(properties);
        this.slot = slot;
    }

    @Override
    public EquipmentSlot getEquipmentSlot() {
        return slot;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Puts the stack into the slot and hands back what was worn there.
        return swapWithEquipmentSlot(this, level, player, hand);
    }
}
