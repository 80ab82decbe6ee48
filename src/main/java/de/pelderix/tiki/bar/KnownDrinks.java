/*
 * Holds the set of drink ids a character knows as an immutable value; adding one through with
 * returns a new record instead of changing this one.
 */
package de.pelderix.tiki.bar;

import com.mojang.serialization.Codec;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** The drinks this character knows. */
public record KnownDrinks(Set<ResourceLocation> drinks) {

    public static final KnownDrinks NONE = new KnownDrinks(Set.of());

    /**
     * Stored as a list; decoding into a LinkedHashSet drops duplicate ids and keeps first-seen
     * order.
     */
    public static final Codec<KnownDrinks> CODEC =
            ResourceLocation.CODEC.listOf().xmap(l -> new KnownDrinks(new LinkedHashSet<>(l)), k -> List.copyOf(k.drinks()));

    public boolean knows(ResourceLocation drink) {
        return this.drinks.contains(drink);
    }

    /** One more drink known, as a new set. */
    public KnownDrinks with(ResourceLocation drink) {
        // Adding an id that is already known leaves the set's contents unchanged.
        Set<ResourceLocation> more = new LinkedHashSet<>(this.drinks);
        more.add(drink);
        return new KnownDrinks(Set.copyOf(more));
    }
}
