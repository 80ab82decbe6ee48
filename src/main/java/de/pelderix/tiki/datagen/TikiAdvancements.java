/*
 * Generates the tiki advancement tab as a root advancement and one child. generate() saves the
 * root first and passes the returned holder to the child's parent(), so the root must be built
 * before the child. The root unlocks when the player holds a coconut. The child's only criterion
 * can never fire on its own, and the child is saved under the id held by
 * LimboBarBlock.ADVANCEMENT.
 */
package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.decor.LimboBarBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** The tiki advancement tab: a coconut root and the limbo bar goal beneath it. */
final class TikiAdvancements implements AdvancementProvider.AdvancementGenerator {

    /** The tab's root advancement. */
    static final ResourceLocation ROOT = Tiki.id("tiki/root");

    @Override
    public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper files) {
        // The three false flags turn off the toast and the chat announcement and leave the
        // advancement visible. The palm-planks texture is the tab background, which only a root
        // advancement draws.
        AdvancementHolder root = Advancement.Builder.advancement()
                .display(ModRegistry.COCONUT.get(),
                        Component.translatable("advancements.tiki.root.title"),
                        Component.translatable("advancements.tiki.root.description"),
                        Tiki.id("textures/block/palm_planks.png"),
                        AdvancementType.TASK, false, false, false)
                .addCriterion("coconut", InventoryChangeTrigger.TriggerInstance.hasItems(ModRegistry.COCONUT.get()))
                .save(saver, ROOT, files);

        // Impossible criterion: this one is granted from code, not by a trigger.
        Advancement.Builder.advancement().parent(root)
                .display(ModRegistry.LIMBO_BAR_ITEM.get(),
                        Component.translatable("advancements.tiki.how_low.title"),
                        Component.translatable("advancements.tiki.how_low.description"),
                        null, AdvancementType.GOAL, true, true, false)
                .addCriterion("under_the_bar", CriteriaTriggers.IMPOSSIBLE.createCriterion(
                        new ImpossibleTrigger.TriggerInstance()))
                .save(saver, LimboBarBlock.ADVANCEMENT, files);
    }
}
