/*
 * Generates structure-tag data in the tiki namespace by adding IslandWorldgen's tropical island
 * structure key to the tag that MessageBottleItem exposes as ON_TREASURE_MAPS.
 */
package de.pelderix.tiki.datagen;

import de.pelderix.tiki.treasure.MessageBottleItem;
import de.pelderix.tiki.world.IslandWorldgen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Puts the tropical island into the structure tag that message-bottle treasure maps search. */
final class StructureTags extends TagsProvider<Structure> {

    StructureTags(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper files) {
        super(out, Registries.STRUCTURE, lookup, "tiki", files);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // tag() opens the builder for that tag key, and add() appends the structure key. This
        // single entry is the whole contribution of this provider.
        tag(MessageBottleItem.ON_TREASURE_MAPS).add(IslandWorldgen.TROPICAL_ISLAND);
    }
}
