// Stand-in for NeoForge's ConfigurationScreen: the generated config screen; nothing is drawn here.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    public ConfigurationScreen(ModContainer mod, Screen parent) {
        // Mod and parent are ignored; NeoForge's screen lists the mod's config options and returns
        // to the parent.
        super(Component.empty());
    }
}
