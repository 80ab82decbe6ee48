// Stand-in for NeoForge's RegisterEvent: fired on the mod bus once per registry so entries go in; not the game.
package net.neoforged.neoforge.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {

    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    public Registry<?> getRegistry() {
        return registry;
    }

    /** The registry being filled if it is the one named by the key, else null. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return key.equals(registryKey) ? (Registry<T>) registry : null;
    }

    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        register(key, helper -> helper.register(name, value.get()));
    }

    /** Runs the consumer only when this event is for the given registry. */
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        Registry<T> target = getRegistry(key);
        if (target == null) {
            return;
        }
        consumer.accept(new RegisterHelper<T>() {
            @Override
            public void register(ResourceKey<T> entry, T value) {
                Registry.register(target, entry, value);
            }

            @Override
            public void register(ResourceLocation name, T value) {
                Registry.register(target, name, value);
            }
        });
    }

    public interface RegisterHelper<T> {
        void register(ResourceLocation name, T value);

        void register(ResourceKey<T> key, T value);
    }
}
