// Stand-in for NeoForge's RegisterColorHandlersEvent: block and item tints; there is no client here.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Both register methods ignore their arguments here; NeoForge keeps each colour.
 */
public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    protected RegisterColorHandlersEvent() {
    }

    public static class Block extends RegisterColorHandlersEvent {
        public void register(BlockColor colour, net.minecraft.world.level.block.Block... blocks) {
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        public void register(ItemColor colour, ItemLike... items) {
        }
    }
}
