// Stand-in for NeoForge's ExtendPoiTypesEvent: mods add block states to vanilla points of interest; not the game.
package net.neoforged.neoforge.common.world.poi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ExtendPoiTypesEvent extends Event implements IModBusEvent {

    private final Map<ResourceKey<PoiType>, Set<BlockState>> added = new HashMap<>();

    public void addStatesToPoi(ResourceKey<PoiType> poi, Set<BlockState> states) {
        added.computeIfAbsent(poi, k -> new HashSet<>()).addAll(states);
    }

    /** The states added per point of interest type. */
    public Map<ResourceKey<PoiType>, Set<BlockState>> getAddedStates() {
        return added;
    }
}
