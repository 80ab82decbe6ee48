// Stand-in for NeoForge's RegisterDataMapTypesEvent: collects the data map types mods add; not the game.
package net.neoforged.neoforge.registries.datamaps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterDataMapTypesEvent extends Event implements IModBusEvent {

    private final Map<ResourceLocation, DataMapType<?, ?>> types = new LinkedHashMap<>();

    public <R, T> void register(DataMapType<R, T> type) {
        // Here one id space covers all registries, while NeoForge checks duplicates per registry.
        if (types.putIfAbsent(type.id(), type) != null) {
            throw new IllegalArgumentException("Tried to register data map type with ID " + type.id() + " twice");
        }
    }

    /** The registered types by id, for the loader. */
    public Map<ResourceLocation, DataMapType<?, ?>> getTypes() {
        return types;
    }
}
