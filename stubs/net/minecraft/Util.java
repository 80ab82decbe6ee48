// Stand-in for Minecraft's Util: the small helpers the mod and the stand-in call; not the game.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class Util {
    private Util() {
    }

    /** "block" + tiki:palm_log -> "block.tiki.palm_log" (slashes become dots). */
    public static String makeDescriptionId(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public static <T> T make(T object, Consumer<? super T> setup) {
        setup.accept(object);
        return object;
    }

    public static <T> T make(Supplier<T> factory) {
        return factory.get();
    }

}
