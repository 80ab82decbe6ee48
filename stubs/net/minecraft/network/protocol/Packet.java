// Stand-in for Minecraft's Packet: a message for a packet listener; packets are not sent here; not the game.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Declares no methods, unlike the game's Packet with handle and type.
 */
public interface Packet<T extends PacketListener> {
}
