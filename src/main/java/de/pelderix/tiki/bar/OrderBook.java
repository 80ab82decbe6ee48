/*
 * Holds one day's order tickets for the bar as immutable records, saved by CODEC and synced by
 * STREAM_CODEC. Each Ticket tracks how many drinks it wants, how many have come in and their
 * summed quality. deliver and rewarded return updated copies, and with puts a changed ticket back
 * into a new book. open counts the tickets still short of their count.
 */
package de.pelderix.tiki.bar;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;

/** The bar's standing orders: the day they were rolled for and their tickets. */
public record OrderBook(long day, List<Ticket> tickets) {

    /**
     * Starting book with no tickets, dated Long.MIN_VALUE.
     */
    public static final OrderBook EMPTY = new OrderBook(Long.MIN_VALUE, List.of());

    /** One order ticket and its progress. */
    public record Ticket(
            ResourceKey<Cocktail> drink,
            int count,
            int minQuality,
            int delivered,
            int qualitySum,
            long reward,
            boolean xp) {

        /**
         * count runs from 1 to 64 and min_quality from 0 to 100. Progress and reward fields
         * default to 0 or false, so a fresh ticket needs only drink, count and min_quality.
         */
        public static final Codec<Ticket> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceKey.codec(Cocktail.REGISTRY).fieldOf("drink").forGetter(Ticket::drink),
                Codec.intRange(1, 64).fieldOf("count").forGetter(Ticket::count),
                Codec.intRange(0, 100).fieldOf("min_quality").forGetter(Ticket::minQuality),
                Codec.INT.optionalFieldOf("delivered", 0).forGetter(Ticket::delivered),
                Codec.INT.optionalFieldOf("quality_sum", 0).forGetter(Ticket::qualitySum),
                Codec.LONG.optionalFieldOf("reward", 0L).forGetter(Ticket::reward),
                Codec.BOOL.optionalFieldOf("xp", false).forGetter(Ticket::xp))
                .apply(i, Ticket::new));

        /**
         * Uses >= so that a ticket delivered past its count still reads as done.
         */
        public boolean done() {
            return this.delivered >= this.count;
        }

        /**
         * Adds one to delivered and the quality to qualitySum, so an average can be taken as
         * qualitySum / delivered: deliveries of 80 and 90 give 170 over 2. Nothing here checks
         * minQuality or done.
         */
        public Ticket deliver(int quality) {
            return new Ticket(this.drink, this.count, this.minQuality, this.delivered + 1,
                    this.qualitySum + quality, this.reward, this.xp);
        }

        /**
         * Replaces reward and xp outright instead of adding to them.
         */
        public Ticket rewarded(long reward, boolean xp) {
            return new Ticket(this.drink, this.count, this.minQuality, this.delivered,
                    this.qualitySum, reward, xp);
        }
    }

    public static final Codec<OrderBook> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.LONG.fieldOf("day").forGetter(OrderBook::day),
            Ticket.CODEC.listOf().fieldOf("tickets").forGetter(OrderBook::tickets)).apply(i, OrderBook::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, OrderBook> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public int open() {
        return (int) this.tickets.stream().filter(t -> !t.done()).count();
    }

    /**
     * Replaces the ticket at index in a copy and makes it unmodifiable again; an index outside 0
     * to size - 1 throws IndexOutOfBoundsException.
     */
    public OrderBook with(int index, Ticket ticket) {
        List<Ticket> next = new java.util.ArrayList<>(this.tickets);
        next.set(index, ticket);
        return new OrderBook(this.day, List.copyOf(next));
    }
}
