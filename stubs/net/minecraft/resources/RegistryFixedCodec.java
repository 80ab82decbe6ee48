// Stand-in for Minecraft's RegistryFixedCodec: a registry entry always written as its id; not the game.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

public final class RegistryFixedCodec {
    private RegistryFixedCodec() {
    }

    /**
     * Encodes ids without RegistryOps here; the game then fails.
     */
    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registryKey) {
        return RegistryFileCodec.create(registryKey, Codec.<E>unit(() -> null).flatXmap(
                e -> DataResult.error(() -> "Not an id in " + registryKey.location()),
                e -> DataResult.error(() -> "Unregistered entry of " + registryKey.location())));
    }
}
