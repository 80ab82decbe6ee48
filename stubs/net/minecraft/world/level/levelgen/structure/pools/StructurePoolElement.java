// Stand-in for Minecraft's StructurePoolElement: one choice of a template pool; not the game.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public abstract class StructurePoolElement {
    private final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(StructureTemplatePool.Projection projection) {
        this.projection = projection;
    }

    public StructureTemplatePool.Projection getProjection() {
        return projection;
    }

    // A single template by id, for the pool's projection.
    public static Function<StructureTemplatePool.Projection, SinglePoolElement> single(String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        return projection -> new SinglePoolElement(location, projection);
    }
}
