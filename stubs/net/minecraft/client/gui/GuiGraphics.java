// Stand-in for Minecraft's GuiGraphics: screen drawing; nothing is drawn here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public int drawString(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return 0;
    }
}
