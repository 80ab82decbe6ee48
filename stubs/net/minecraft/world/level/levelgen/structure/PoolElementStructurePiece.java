// Stand-in for Minecraft's PoolElementStructurePiece: a jigsaw piece placed from a template at a rotation; not the game.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public class PoolElementStructurePiece extends StructurePiece {
    protected final BlockPos position;
    protected final Rotation rotation;

    public PoolElementStructurePiece(StructurePieceType type, BlockPos position, Rotation rotation,
            BoundingBox boundingBox) {
        super(type, 0, boundingBox);
        this.position = position;
        this.rotation = rotation;
    }

    /**
     * Writes only the position and rotation; the game's piece also saves its pool element, ground
     * level delta and junctions.
     */
    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("PosX", position.getX());
        tag.putInt("PosY", position.getY());
        tag.putInt("PosZ", position.getZ());
        tag.putString("rotation", rotation.name());
    }

    // The template is art (.nbt), not loaded here: no blocks to place.
    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
    }

    public BlockPos getPosition() {
        return position;
    }

    @Override
    public Rotation getRotation() {
        return rotation;
    }
}
