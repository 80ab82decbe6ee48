/*
 * Holds one finished drink as an immutable record that can be saved through CODEC and sent to
 * clients through STREAM_CODEC, which reuses that codec with registry access. Copies with one
 * field changed come from withLit and withQuality, and layer reads a band colour, falling back to
 * the main colour.
 */
package de.pelderix.tiki.bar;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** A finished drink. */
public record Drink(
        Optional<ResourceKey<Cocktail>> cocktail,
        int house, // The house drink's index
        Item vessel,
        int quality, // 0 to 100
        int colour,
        boolean lit,
        int strength, // flat Tipsy contribution
        List<Cocktail.Effect> houseEffects,
        List<Integer> layers) { // band colours, at most three; empty otherwise
    /**
     * Missing fields fall back on decoding: house to 0, vessel to the glass bottle, lit to false,
     * strength to 0 and both lists to empty, while cocktail stays empty. Quality and colour are
     * required. A quality outside 0 to 100, a strength outside 0 to 12 or more than three layers
     * fails to decode.
     */
    public static final Codec<Drink> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceKey.codec(Cocktail.REGISTRY).optionalFieldOf("cocktail").forGetter(Drink::cocktail),
            Codec.INT.optionalFieldOf("house", 0).forGetter(Drink::house),
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("vessel", Items.GLASS_BOTTLE).forGetter(Drink::vessel),
            Codec.intRange(0, 100).fieldOf("quality").forGetter(Drink::quality),
            MixerProfiles.COLOUR.fieldOf("colour").forGetter(Drink::colour),
            Codec.BOOL.optionalFieldOf("lit", false).forGetter(Drink::lit),
            Codec.intRange(0, 12).optionalFieldOf("strength", 0).forGetter(Drink::strength),
            Cocktail.Effect.CODEC.listOf().optionalFieldOf("house_effects", java.util.List.of()).forGetter(Drink::houseEffects),
            MixerProfiles.COLOUR.listOf(0, 3).optionalFieldOf("layers", java.util.List.of()).forGetter(Drink::layers))
            .apply(i, Drink::new));
            
    /**
     * Builds the network codec from the disk codec, so both formats carry the same fields and
     * ranges.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Drink> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public Drink withLit(boolean lit) {
        return new Drink(this.cocktail, this.house, this.vessel, this.quality, this.colour, lit, this.strength,
                this.houseEffects, this.layers);
    }

    /**
     * Clamps into the 0 to 100 range that the codec enforces, so 130 becomes 100 and -4 becomes 0;
     * the constructor itself does no clamping.
     */
    public Drink withQuality(int quality) {
        return new Drink(this.cocktail, this.house, this.vessel,
                Math.max(0, Math.min(100, quality)), this.colour, this.lit, this.strength, this.houseEffects, this.layers);
    }

    /** One band's colour; bands a drink does not have read as its main colour. */
    public int layer(int band) {
        // With layers [red, blue], band 1 gives blue, while band 2 or -1 gives colour; an empty
        // list makes every band read as the main colour.
        return band >= 0 && band < this.layers.size() ? this.layers.get(band) : this.colour;
    }
}
