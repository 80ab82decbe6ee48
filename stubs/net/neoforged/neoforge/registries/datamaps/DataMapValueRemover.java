// Stand-in for NeoForge's DataMapValueRemover: the kind of remover a data map type names in its signature; not the game.
package net.neoforged.neoforge.registries.datamaps;

/**
 * This declares no remove method, unlike NeoForge's, whose removers return what is left of a
 * value.
 */
public interface DataMapValueRemover<R, T> {

    final class Default<T, R> implements DataMapValueRemover<R, T> {
    }
}
