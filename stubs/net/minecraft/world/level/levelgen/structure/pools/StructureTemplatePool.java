// Stand-in for Minecraft's StructureTemplatePool: weighted templates a jigsaw may pick from; not the game.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplatePool {
    private final Holder<StructureTemplatePool> fallback;
    private final List<Pair<ResourceLocation, Integer>> templates;

    // Each entry names a template and its weight.
    public StructureTemplatePool(Holder<StructureTemplatePool> fallback, List<Pair<ResourceLocation, Integer>> templates) {
        this.fallback = fallback;
        this.templates = List.copyOf(templates);
    }

    public Holder<StructureTemplatePool> getFallback() {
        return fallback;
    }

    public List<Pair<ResourceLocation, Integer>> templates() {
        return templates;
    }
}
