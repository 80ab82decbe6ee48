// Stand-in for Minecraft's Util: the small helpers the mod and the stand-in call; not the game.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public final class Util {
    private Util() {
    }

    /** "block" + tiki:palm_log -> "block.tiki.palm_log" (slashes become dots). */
    public static String makeDescriptionId(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
