package de.pelderix.tiki.bar;

import java.util.ArrayList;
import java.util.List;

/// A player's drinking record: the day of the last drink, how many
/// drinks were had that day, and the bills with effects still to come due.
public record BarTab(long day, int strong, List<BarTab.Due> bills) {

    /**
     * A day of -1 never equals a real day, so the first drink always starts the count at one.
     */
    public static final BarTab EMPTY = new BarTab(-1, 0, List.of());

    /// One pending bill: the game time it comes due, and the effects
    /// it applies then.
    public record Due(long at, List<Cocktail.Effect> effects) {
        public static final com.mojang.serialization.Codec<Due> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder
                .create(i -> i.group(
                        com.mojang.serialization.Codec.LONG.fieldOf("at").forGetter(Due::at),
                        Cocktail.Effect.CODEC.listOf().fieldOf("effects").forGetter(Due::effects))
                        .apply(i, Due::new));
    }

    /**
     * The bills field is optional and defaults to an empty list, so a tab saved without bills
     * still decodes.
     */
    public static final com.mojang.serialization.Codec<BarTab> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder
            .create(i -> i.group(
                    com.mojang.serialization.Codec.LONG.fieldOf("day").forGetter(BarTab::day),
                    com.mojang.serialization.Codec.INT.fieldOf("strong").forGetter(BarTab::strong),
                    Due.CODEC.listOf().optionalFieldOf("bills", java.util.List.of())
                            .forGetter(BarTab::bills))
                    .apply(i, BarTab::new));

    /// Another drink on the same day adds to the count; a new day
    /// starts the count at one.
    public BarTab oneMore(long today) {
        // Bills are carried over unchanged; only the day and the count change.
        return new BarTab(today, today == day ? strong + 1 : 1, bills);
    }

    public BarTab withBill(Due bill) {
        List<Due> all = new ArrayList<>(bills);
        all.add(bill);
        // The list is copied into an immutable one, so existing tabs are never changed and the
        // result cannot be changed either.
        return new BarTab(day, strong, List.copyOf(all));
    }

    /// The bills that are due by now.
    public List<Due> dueBy(long now) {
        // A bill whose time equals now is due. dueBy and settled split the bills at the same
        // point, so every bill is either returned here or kept by settled, never both and never
        // neither.
        return bills.stream().filter(b -> b.at() <= now).toList();
    }

    /// The tab without the bills that are due by now.
    public BarTab settled(long now) {
        return new BarTab(day, strong, bills.stream().filter(b -> b.at() > now).toList());
    }
}
