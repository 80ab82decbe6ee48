// Stand-in for Minecraft's RegistrationInfo: how an entry came into a registry; not the game.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

/**
 * Unlike Minecraft's RegistrationInfo, this one has no known-pack field.
 */
public record RegistrationInfo(Lifecycle lifecycle) {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo(Lifecycle.stable());
}
