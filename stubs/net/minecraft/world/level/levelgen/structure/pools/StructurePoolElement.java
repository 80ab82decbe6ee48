// Stand-in for Minecraft's StructurePoolElement: one choice of a template pool; not the game.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public abstract class StructurePoolElement {
    // Only single elements are stood in for; their processors are the empty list.
    public static final Codec<StructurePoolElement> CODEC = Codec.lazyInitialized(() -> Codec.STRING.dispatch("element_type",
            e -> "minecraft:single_pool_element", t -> RecordCodecBuilder.<SinglePoolElement>mapCodec(i -> i.group(
                    ResourceLocation.CODEC.fieldOf("location").forGetter(SinglePoolElement::getTemplateLocation),
                    Codec.STRING.fieldOf("processors").forGetter(e -> "minecraft:empty"),
                    StructureTemplatePool.Projection.CODEC.fieldOf("projection").forGetter(StructurePoolElement::getProjection))
                    .apply(i, (location, processors, projection) -> new SinglePoolElement(location, projection)))));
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
