// Stand-in for Minecraft's ClientGamePacketListener: the client's in-game packet handler; not the game.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * Declares no handlers, unlike the game's listener.
 */
public interface ClientGamePacketListener extends PacketListener {
}
