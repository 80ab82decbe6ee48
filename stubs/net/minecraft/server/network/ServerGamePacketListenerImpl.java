// Stand-in for Minecraft's ServerGamePacketListenerImpl: a joined player's connection, to a client with the mods' channels; what is sent is kept in a list, no client receives it; not the game.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.fml.ModLoader;

public class ServerGamePacketListenerImpl {
    private final List<CustomPacketPayload> sent = new ArrayList<>();

    // The client has the channels the mods registered.
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return ModLoader.getClientPayloadHandlers().containsKey(type);
    }

    public void send(CustomPacketPayload payload) {
        sent.add(payload);
    }

    /** The payloads sent on this connection, oldest first. */
    public List<CustomPacketPayload> sent() {
        return sent;
    }
}
