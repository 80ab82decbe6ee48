// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's network connection; no client is connected here; not the game.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ServerGamePacketListenerImpl {
    // No client, so no channel is open.
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return false;
    }
}
