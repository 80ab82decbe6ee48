// Stand-in for Minecraft's StructurePieceAccessor: where generated pieces are added; not the game.
package net.minecraft.world.level.levelgen.structure;

public interface StructurePieceAccessor {
    void addPiece(StructurePiece piece);
}
