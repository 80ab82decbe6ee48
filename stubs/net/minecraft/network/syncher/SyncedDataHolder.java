// Stand-in for Minecraft's SyncedDataHolder: what owns synched entity data; not the game.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    /**
     * An empty default here; the game's method is abstract.
     */
    default void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }
}
