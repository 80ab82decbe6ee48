// Stand-in for Minecraft's EntityDataAccessor: the slot id and serializer of one synched entity value; not the game.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
