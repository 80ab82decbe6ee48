// Stand-in for Minecraft's MapItemSavedData: here only the target markers written onto a map item; not the game.
package net.minecraft.world.level.saveddata.maps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;

public class MapItemSavedData {
    // Adds (or replaces) the named marker at the position in the stack's map decorations.
    public static void addTargetDecoration(ItemStack stack, BlockPos pos, String id, Holder<MapDecorationType> type) {
        MapDecorations old = stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY);
        Map<String, MapDecorations.Entry> decorations = new LinkedHashMap<>(old.decorations());
        decorations.put(id, new MapDecorations.Entry(type, pos.getX(), pos.getZ(), 180.0F));
        // Sets no map colour; the game does for coloured types.
        stack.set(DataComponents.MAP_DECORATIONS, new MapDecorations(decorations));
    }
}
