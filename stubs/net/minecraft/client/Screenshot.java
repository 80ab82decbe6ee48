// Stand-in for Minecraft's Screenshot: nothing is drawn here, so nothing is grabbed.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {}

    /**
     * Saves nothing, unlike Minecraft.
     */
    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> messages) {
    }
}
