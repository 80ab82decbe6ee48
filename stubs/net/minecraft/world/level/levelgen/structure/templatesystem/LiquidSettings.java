// Stand-in for Minecraft's LiquidSettings: whether placed templates take up the water they replace; not the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public enum LiquidSettings {
    IGNORE_WATERLOGGING,
    APPLY_WATERLOGGING
}
