// Stand-in for NeoForge's PayloadRegistrar: registers a mod's payload types with codecs and handlers; not the game.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {

    private final String version;
    private final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> clientHandlers;

    public PayloadRegistrar(String version, Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> clientHandlers) {
        this.version = version;
        this.clientHandlers = clientHandlers;
    }

    /** A registrar whose channels a connection may lack. */
    public PayloadRegistrar optional() {
        // Unlike NeoForge's, the copy is not marked optional.
        return new PayloadRegistrar(version, clientHandlers);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        clientHandlers.put(type, handler);
        return this;
    }
}
