// Stand-in for Minecraft's StructureManager: a level's structure starts, kept in its chunks; not the game.
package net.minecraft.world.level;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.StructureAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) {
        this.level = level;
    }

    public StructureStart getStartForStructure(SectionPos sectionPos, Structure structure, StructureAccess access) {
        return access.getStartForStructure(structure);
    }

    public void setStartForStructure(SectionPos sectionPos, Structure structure, StructureStart start,
            StructureAccess access) {
        access.setStartForStructure(structure, start);
    }

    public LevelAccessor level() {
        return level;
    }
}
