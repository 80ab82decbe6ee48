// Stand-in for Minecraft's EntityDataSerializer: one synched value type, which makes its accessors; not the game.
package net.minecraft.network.syncher;

/**
 * Declares no codec or copy, unlike the game's serializer.
 */
public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
