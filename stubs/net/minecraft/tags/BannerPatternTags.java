// Stand-in for Minecraft's BannerPatternTags: the vanilla tag keys the mod and the stand-in name; not the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BannerPattern;

public final class BannerPatternTags {
    public static final TagKey<BannerPattern> NO_ITEM_REQUIRED = bind("no_item_required");

    private BannerPatternTags() {
    }

    private static TagKey<BannerPattern> bind(String id) {
        return TagKey.create(Registries.BANNER_PATTERN, ResourceLocation.withDefaultNamespace(id));
    }
}
