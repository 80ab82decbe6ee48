// Stand-in for NeoForge's RegisterPayloadHandlersEvent: mods register their network payloads; not the game.
package net.neoforged.neoforge.network.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {

    private final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> clientHandlers = new LinkedHashMap<>();

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(version, clientHandlers);
    }

    /** The client-bound payload types registered, with their handlers. */
    public Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> getClientHandlers() {
        return clientHandlers;
    }
}
