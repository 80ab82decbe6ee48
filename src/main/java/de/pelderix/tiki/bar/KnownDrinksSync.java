/*
 * Carries a player's known drink ids from server to client. send reads the player's KNOWN_DRINKS
 * data and ships the whole list as one Payload, and the handler set up in register replaces the
 * client's cached set, which clientKnows then answers from. Each packet holds the full set, so the
 * client copy is swapped rather than merged. register must run during payload registration before
 * any send can reach a client.
 */
package de.pelderix.tiki.bar;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Sends a player's known drinks to their client. */
public final class KnownDrinksSync {
    private KnownDrinksSync() {}

    /** The client's copy of its own known drinks. */
    private static volatile Set<ResourceLocation> client = Set.of();

    public static void register(RegisterPayloadHandlersEvent event) {
        // The channel is marked optional, so clients that lack it can still connect, and send
        // checks for the channel before sending. The volatile field lets client code read the
        // complete set that the network handler swapped in.
        event.registrar("1").optional().playToClient(Payload.TYPE, Payload.CODEC,
                (Payload payload, IPayloadContext context) -> client = Set.copyOf(new HashSet<>(payload.drinks())));
    }

    /** Sends the full set of known drinks. */
    public static void send(ServerPlayer player) {
        // Also skips players with no connection and fake players, which have no client to receive
        // the packet.
        if (player.connection == null || player.isFakePlayer() || !player.connection.hasChannel(Payload.TYPE))
            return; // Clients without the channel get nothing
        PacketDistributor.sendToPlayer(player,
                new Payload(List.copyOf(player.getData(ModRegistry.KNOWN_DRINKS).drinks())));
    }

    /** Client-side read. */
    public static boolean clientKnows(ResourceLocation drink) {
        return client.contains(drink);
    }

    public record Payload(List<ResourceLocation> drinks) implements CustomPacketPayload {
        public static final Type<Payload> TYPE = new Type<>(Tiki.id("known_drinks"));
        /**
         * Encodes the ids as a length-prefixed list of resource locations.
         */
        public static final StreamCodec<FriendlyByteBuf, Payload> CODEC = ResourceLocation.STREAM_CODEC
                .apply(ByteBufCodecs.list())
                .map(Payload::new, Payload::drinks)
                .cast();

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
