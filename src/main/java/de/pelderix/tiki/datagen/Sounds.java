/*
 * Generates the sound definition for the conch call event in the tiki namespace: a single
 * definition with a subtitle key and two vanilla goat-horn sound events, both played at pitch
 * 0.75.
 */
package de.pelderix.tiki.datagen;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.SoundDefinition;
import net.neoforged.neoforge.common.data.SoundDefinitionsProvider;

/**
 * The horn reuses two vanilla goat-horn notes at lower pitch rather than shipping audio files.
 */
final class Sounds extends SoundDefinitionsProvider {

    Sounds(PackOutput out, ExistingFileHelper files) {
        super(out, "tiki", files);
    }

    @Override
    public void registerSounds() {
        // Both entries have type EVENT, so they point at existing sound events by id rather than
        // at sound files. When played, the game picks among the listed entries.
        add(ModRegistry.CONCH_CALL.get(), definition().subtitle("subtitles.tiki.item.conch_horn.call")
                .with(sound(ResourceLocation.withDefaultNamespace("item.goat_horn.sound.5"), SoundDefinition.SoundType.EVENT).pitch(0.75f))
                .with(sound(ResourceLocation.withDefaultNamespace("item.goat_horn.sound.1"), SoundDefinition.SoundType.EVENT).pitch(0.75f)));
    }
}
