// Stand-in for NeoForge's BlockEntityTypeAddBlocksEvent: mods add blocks to existing block entity types; not the game.
package net.neoforged.neoforge.event;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BlockEntityTypeAddBlocksEvent extends Event implements IModBusEvent {

    public void modify(BlockEntityType<?> type, Block... blocks) {
        for (Block block : blocks) {
            type.addSupportedBlock(block);
        }
    }
}
