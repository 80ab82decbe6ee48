// Stand-in for NeoForge's DataMapValueMerger: decides between two values given for one entry; not the game.
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

@FunctionalInterface
public interface DataMapValueMerger<R, T> {

    T merge(Registry<R> registry, Either<TagKey<R>, ResourceKey<R>> first, T firstValue,
            Either<TagKey<R>, ResourceKey<R>> second, T secondValue);

    /** The later value wins. */
    static <R, T> DataMapValueMerger<R, T> defaultMerger() {
        return (registry, first, firstValue, second, secondValue) -> secondValue;
    }
}
