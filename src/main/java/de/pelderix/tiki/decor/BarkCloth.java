/*
 * Declares the mod's bark-cloth banner patterns, one per entry in MOTIFS, and the keys that refer
 * to them. bootstrap registers each pattern under Tiki.id(motif) with the translation key
 * "block.tiki.banner.<motif>".
 */
package de.pelderix.tiki.decor;

import de.pelderix.tiki.Tiki;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public final class BarkCloth {
    private BarkCloth() {}

    public static final List<String> MOTIFS = List.of("tide_waves", "ink_spirals", "shell_plates", "moons");

    public static ResourceKey<BannerPattern> pattern(String motif) {
        return ResourceKey.create(Registries.BANNER_PATTERN, Tiki.id(motif));
    }

    /**
     * The tag id takes a "pattern_item/" prefix, so "moons" maps to Tiki.id("pattern_item/moons").
     */
    public static TagKey<BannerPattern> patternItemTag(String motif) {
        return TagKey.create(Registries.BANNER_PATTERN, Tiki.id("pattern_item/" + motif));
    }

    public static void bootstrap(BootstrapContext<BannerPattern> context) {
        // Adding a motif to MOTIFS is enough for it to be registered here.
        for (String motif : MOTIFS) {
            context.register(pattern(motif),
                    new BannerPattern(Tiki.id(motif), "block.tiki.banner." + motif));
        }
    }
}
