package de.pelderix.tiki.bar;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.logic.MixRules;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * A cocktail recipe as loaded from data: the pours in parts, dashes, ice, method and the vessels it may be
 * served in, plus what drinking it does.
 *
 * @param pours    How much of which ingredient, in parts.
 * @param dashes   Number of dashes, 0 to 6.
 * @param colour   The colour of the drink.
 * @param strength How strong the drink is, 0 to 6.
 * @param effects  Effects given when the drink is drunk.
 */
public record Cocktail(
        String name,
        List<Pour> pours,
        int dashes,
        MixRules.Ice ice,
        MixRules.Method method,
        Optional<Ingredient> floatPour,
        HolderSet<Item> vessels,
        Optional<Ingredient> seal,
        int minRum,
        int colour,
        int strength,
        List<Effect> effects,
        Flags flags,
        int codex,
        int price,
        Optional<Bill> bill
) {

    /**
     * Registry key under the mod's own namespace; cocktails are looked up through it from the
     * level's registry access, so they come from data, not code.
     */
    public static final ResourceKey<Registry<Cocktail>> REGISTRY =
            ResourceKey.createRegistryKey(Tiki.id("cocktail"));

    /**
     * Hands the mix rules only the part counts in pour order; ingredients are dropped, and the
     * float counts only as present or absent.
     */
    public MixRules.Recipe judge() {
        int[] parts = this.pours.stream().mapToInt(Pour::parts).toArray();
        return new MixRules.Recipe(parts, this.dashes, this.ice, this.method, this.floatPour.isPresent(), this.minRum);
    }


    /**
     * Parts default to 1 when left out and must lie in 1 to 8, so a pour never has zero or
     * negative parts.
     */
    public record Pour(Ingredient ingredient, int parts) {

        public static final Codec<Pour> CODEC = RecordCodecBuilder.create(i -> i.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(Pour::ingredient),
                Codec.intRange(1, 8).optionalFieldOf("parts", 1).forGetter(Pour::parts)
        ).apply(i, Pour::new));
    }


    /**
     * An effect given by a drink, looked up by its registry id.
     *
     * @param duration base duration in ticks.
     */
    public record Effect(ResourceLocation id, int duration, int amplifier, boolean optional) {

        public static final Codec<Effect> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.CODEC.fieldOf("id").forGetter(Effect::id),
                Codec.intRange(1, 20 * 60 * 60).fieldOf("duration").forGetter(Effect::duration),
                Codec.intRange(0, 4).optionalFieldOf("amplifier", 0).forGetter(Effect::amplifier),
                Codec.BOOL.optionalFieldOf("optional", false).forGetter(Effect::optional)
        ).apply(i, Effect::new));
    }


    /**
     * Effects put on the drinker's tab and applied some time after drinking.
     *
     * @param after delay in ticks until the bill is due.
     * @param effects effects applied when the bill is settled.
     */
    public record Bill(int after, List<Effect> effects) {

        /**
         * A bill falls due between 20 ticks (one second) and one hour after drinking and carries
         * one to four effects; an empty effect list fails to decode.
         */
        public static final Codec<Bill> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.intRange(20, 20 * 60 * 60).fieldOf("after").forGetter(Bill::after),
                Effect.CODEC.listOf(1, 4).fieldOf("effects").forGetter(Bill::effects)
        ).apply(i, Bill::new));
    }


    /** Special behaviour switches of a cocktail, gathered in one place. */
    public record Flags(boolean vicious, boolean night, boolean punch) {

        /**
         * Default used when a cocktail has no flags object; every switch is off.
         */
        public static final Flags NONE = new Flags(false, false, false);

        public static final Codec<Flags> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.BOOL.optionalFieldOf("vicious", false).forGetter(Flags::vicious),
                Codec.BOOL.optionalFieldOf("night", false).forGetter(Flags::night),
                Codec.BOOL.optionalFieldOf("punch", false).forGetter(Flags::punch)
        ).apply(i, Flags::new));
    }

    /**
     * Codec for an enum written by its lower-case constant name.
     * @param cls enum class type
     * @return codec
     */
    private static <E extends Enum<E>> Codec<E> lower(Class<E> cls) {
        // Decoding upper-cases with the root locale so the constant name matches in every system
        // language; a name that is no constant makes Enum.valueOf throw instead of giving a codec
        // error.
        return Codec.STRING.xmap(
                s -> Enum.valueOf(cls, s.toUpperCase(Locale.ROOT)),
                v -> v.name().toLowerCase(Locale.ROOT)
        );
    }

    /**
     * Ice and method are written in data as lower-case constant names, for example "none" or
     * "build".
     */
    public static final Codec<MixRules.Ice> ICE = lower(MixRules.Ice.class);
    public static final Codec<MixRules.Method> METHOD = lower(MixRules.Method.class);

    /**
     * Name, pours, vessels and colour are required; every other field has a default or is
     * optional. At most eight pours, each 1 to 8 parts; strength defaults to 1, so a drink raises
     * tipsiness unless it sets strength 0.
     */
    public static final Codec<Cocktail> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("name").forGetter(Cocktail::name),
            Pour.CODEC.listOf(1, 8).fieldOf("pours").forGetter(Cocktail::pours),
            Codec.intRange(0, 6).optionalFieldOf("dashes", 0).forGetter(Cocktail::dashes),
            ICE.optionalFieldOf("ice", MixRules.Ice.NONE).forGetter(Cocktail::ice),
            METHOD.optionalFieldOf("method", MixRules.Method.BUILD).forGetter(Cocktail::method),
            Ingredient.CODEC_NONEMPTY.optionalFieldOf("float").forGetter(Cocktail::floatPour),
            RegistryCodecs.homogeneousList(Registries.ITEM).fieldOf("vessels").forGetter(Cocktail::vessels),
            Ingredient.CODEC_NONEMPTY.optionalFieldOf("seal").forGetter(Cocktail::seal),
            Codec.intRange(0, 4).optionalFieldOf("min_rum", 0).forGetter(Cocktail::minRum),
            MixerProfiles.COLOUR.fieldOf("colour").forGetter(Cocktail::colour),
            Codec.intRange(0, 6).optionalFieldOf("strength", 1).forGetter(Cocktail::strength),
            Effect.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(Cocktail::effects),
            Flags.CODEC.optionalFieldOf("flags", Flags.NONE).forGetter(Cocktail::flags),
            Codec.INT.optionalFieldOf("codex", 0).forGetter(Cocktail::codex),
            Codec.intRange(0,10000).optionalFieldOf("price", 0).forGetter(Cocktail::price),
            Bill.CODEC.optionalFieldOf("bill").forGetter(Cocktail::bill)
    ).apply(i, Cocktail::new));
}
