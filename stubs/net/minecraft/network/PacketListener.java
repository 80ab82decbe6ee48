// Stand-in for Minecraft's PacketListener: the side that handles packets; not the game.
package net.minecraft.network;

/**
 * Empty here; the game's declares methods.
 */
public interface PacketListener {
}
