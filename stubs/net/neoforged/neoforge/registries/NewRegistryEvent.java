// Stand-in for NeoForge's NewRegistryEvent: collects the registries added to the game's registry of registries; not the game.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {

    private final List<Registry<?>> registries = new ArrayList<>();

    public <T> void register(Registry<T> registry) {
        registries.add(registry);
    }

    /** The registries added, for the loader to put into BuiltInRegistries.REGISTRY. */
    public List<Registry<?>> getRegistries() {
        return Collections.unmodifiableList(registries);
    }
}
