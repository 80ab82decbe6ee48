// Stand-in for Minecraft's Sheets: the sign and chest texture sheets; nothing is drawn here.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.state.properties.WoodType;

public final class Sheets {
    private Sheets() {}

    public static void addWoodType(WoodType woodType) {
    }
}
