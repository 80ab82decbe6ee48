// Stand-in for Minecraft's StructurePieceSerializationContext: what saving and loading pieces may read; not the game.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * No resource manager, unlike the game.
 */
public record StructurePieceSerializationContext(RegistryAccess registryAccess,
        StructureTemplateManager structureTemplateManager) {
    public static StructurePieceSerializationContext fromLevel(ServerLevel level) {
        return new StructurePieceSerializationContext(level.registryAccess(), level.getStructureManager());
    }
}
