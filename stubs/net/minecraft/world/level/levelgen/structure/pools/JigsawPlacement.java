// Stand-in for Minecraft's JigsawPlacement: starts a jigsaw structure with one piece from its start pool; not the game.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

public class JigsawPlacement {
    // The start pool's element, drawn by weight, as one piece at the start position at a random rotation. Templates
    // (.nbt) are not loaded here, so the piece covers only its start block and no jigsaw joins further pieces.
    public static Optional<Structure.GenerationStub> addPieces(Structure.GenerationContext context,
            Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName, int maxDepth,
            BlockPos startPos, boolean useExpansionHack, Optional<Heightmap.Types> projectStartToHeightmap,
            int maxDistanceFromCenter, PoolAliasLookup aliasLookup, DimensionPadding dimensionPadding,
            LiquidSettings liquidSettings) {
        // maxDepth, aliases, padding, heightmap projection and liquid settings are ignored here;
        // the game uses them.
        StructurePoolElement element = startPool.value().getRandomTemplate(context.random());
        if (element == null) {
            return Optional.empty();
        }
        Rotation rotation = Rotation.getRandom(context.random());
        PoolElementStructurePiece piece = new PoolElementStructurePiece(null, startPos, rotation, new BoundingBox(startPos));
        return Optional.of(new Structure.GenerationStub(startPos, builder -> builder.addPiece(piece)));
    }
}
