// Stand-in for Minecraft's StructureProcessorList: processors applied to placed templates (none run here); not the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureProcessorList {
}
