/*
 * Generates banner-pattern tag data in the "tiki" namespace: for every motif string in
 * BarkCloth.MOTIFS it asks BarkCloth for that motif's pattern-item tag and pattern key, and adds
 * the pattern to the tag.
 */
package de.pelderix.tiki.datagen;

import de.pelderix.tiki.decor.BarkCloth;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Puts each bark-cloth motif's banner pattern into that motif's pattern-item tag. */
final class BannerPatternTags extends TagsProvider<BannerPattern> {

    BannerPatternTags(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper files) {
        // Binds the provider to the banner-pattern registry under the "tiki" mod id, and the
        // lookup future supplies the registries that tags resolve against.
        super(out, Registries.BANNER_PATTERN, lookup, "tiki", files);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        for (String motif : BarkCloth.MOTIFS) {
            tag(BarkCloth.patternItemTag(motif)).add(BarkCloth.pattern(motif));
        }
    }
}
