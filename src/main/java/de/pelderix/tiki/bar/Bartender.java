package de.pelderix.tiki.bar;

import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.logic.MixProfile;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/// Judges what a bowl holds and how it was worked against the known
/// cocktails, and serves either the best matching cocktail or a
/// house drink.
public final class Bartender {

    private Bartender() {
    }

    public static boolean viciousAllowed() {
        // While the server config is not loaded, vicious drinks are allowed.
        return !ServerConfig.SPEC.isLoaded() || ServerConfig.VICIOUS_DRINKS.get();
    }

    /// The rum tier of a stack, from white (1) to ember (4); 0 for
    /// anything that is not rum.
    public static int rumTier(ItemStack stack) {
        if (stack.is(ModRegistry.WHITE_RUM.get()))
            return 1;
        if (stack.is(ModRegistry.GOLD_RUM.get()))
            return 2;
        if (stack.is(ModRegistry.DARK_RUM.get()))
            return 3;
        if (stack.is(ModRegistry.EMBER_RUM.get()))
            return 4;
        return 0;
    }

    /// The matched cocktail, if any, and the quality of the mix.
    public record Verdict(Optional<Holder.Reference<Cocktail>> cocktail, int quality) {
    }

    /// Highest quality wins; at equal quality, the recipe with more
    /// parts wins.
    public static Verdict judge(Level level, BrewersBowlBlockEntity bowl, ItemStack vessel) {
        // With no cocktail registry, for example when no data pack supplies one, the drink list is
        // empty and no cocktail can match.
        var registry = level.registryAccess().registry(Cocktail.REGISTRY);
        List<Holder.Reference<Cocktail>> drinks = registry.map(r -> r.holders().toList()).orElse(List.of());

        Verdict best = null;
        int bestSlots = 0;
        boolean vicious = viciousAllowed();
        for (Holder.Reference<Cocktail> h : drinks) {
            Cocktail c = h.value();
            // Vicious cocktails are skipped entirely while they are not allowed.
            if (c.flags().vicious() && !vicious)
                continue;
            List<ItemStack> pours = new ArrayList<>(bowl.pours());
            boolean floatOk = true;
            // With a float slot every float must fit it; without one,
            // floats count as ordinary pours.
            if (c.floatPour().isPresent()) {
                for (ItemStack f : bowl.floats())
                    floatOk &= c.floatPour().get().test(f);
            } else {
                pours.addAll(bowl.floats());
            }
            // A float that does not fit the float slot rules the cocktail out, and so does an
            // empty bowl.
            if (!floatOk || pours.isEmpty())
                continue;
            // Each pour gets a bitmask of the recipe slots it can fill; bit s is set when slot s's
            // ingredient accepts it. For example, a pour that fits slots 0 and 2 gets mask 0b101.
            // An int holds 32 bits, so this only works for recipes with at most 32 pours.
            List<Integer> masks = new ArrayList<>();
            boolean stranger = false;
            for (ItemStack p : pours) {
                int mask = 0;
                for (int s = 0; s < c.pours().size(); s++)
                    if (c.pours().get(s).ingredient().test(p))
                        mask |= 1 << s;
                // A pour that fits no slot means the cocktail cannot be made from this bowl.
                if (mask == 0) {
                    stranger = true;
                    break;
                }
                masks.add(mask);
            }
            if (stranger)
                continue;
            MixRules.Recipe recipe = c.judge();
            int[] assignment = MixRules.assign(masks, recipe.parts());
            // A null assignment means the masks cannot be matched to the recipe's parts.
            if (assignment == null)
                continue;

            // The lowest rum tier among the pours.
            int youngest = pours.stream().mapToInt(Bartender::rumTier).filter(t -> t > 0).min()
                    .orElse(0);
            // The seal matches only when there is one and it fits the
            // recipe's seal, if the recipe names one.
            boolean sealed = !bowl.seal().isEmpty();
            // With no seal in the bowl, sealMatches is false even when the recipe names no seal.
            boolean sealMatches = sealed && c.seal().map(s -> s.test(bowl.seal())).orElse(true);
            MixRules.Build build = new MixRules.Build(masks, bowl.steps(), bowl.dashes(),
                    bowl.ice(), bowl.method(),
                    !bowl.floats().isEmpty() && c.floatPour().isPresent(),
                    sealMatches, sealed, vesselFits(c, vessel), youngest);
            int q = MixRules.quality(recipe, build, assignment);
            int slots = recipe.parts().length;
            // Ties in quality go to the recipe with strictly more parts. At equal quality and
            // equal parts, the cocktail that came first in the registry is kept.
            if (best != null && (q < best.quality()
                    || (q == best.quality() && slots <= bestSlots)))
                continue;
            best = new Verdict(Optional.of(h), q);
            bestSlots = slots;
        }
        if (best != null)
            return best;
        // No cocktail matched.
        return new Verdict(Optional.empty(), -1);
    }

    /// Whether the vessel is one of the cocktail's vessels, or a
    /// volcano bowl for a punch.
    public static boolean vesselFits(Cocktail c, ItemStack vessel) {
        // The && binds tighter than ||: a volcano bowl only fits when the cocktail is a punch.
        return c.vessels().contains(vessel.getItemHolder())
                || c.flags().punch() && vessel.is(ModRegistry.VOLCANO_BOWL_ITEM.get());
    }

    /// A stack's colour: tide syrup depends on the total sourness,
    /// anything without a profile is white.
    public static int colourOf(ItemStack stack, int sourTotal) {
        // The sourness total lets tide syrup's colour depend on the whole mix; every other stack
        // ignores it.
        return stack.is(ModRegistry.TIDE_SYRUP.get()) ? MixProfile.tideColour(sourTotal)
                : MixerProfiles.of(stack).map(MixerProfiles.Profile::colour).orElse(0xFFFFFF);
    }

    /// The summed sourness of the pours.
    public static int sours(List<ItemStack> pours) {
        return pours.stream()
                .mapToInt(s -> MixerProfiles.of(s).map(MixerProfiles.Profile::sour).orElse(0))
                .sum();
    }

    /// The blended colour of the pours.
    public static int blend(List<ItemStack> pours) {
        // Sourness is summed once so that every tide syrup pour gets the same colour.
        int sours = sours(pours);
        return MixProfile.blend(pours.stream().mapToInt(s -> colourOf(s, sours)).toArray());
    }

    /// Serves the bowl: the judged cocktail, or a house drink when
    /// none matched. A volcano bowl is served with four servings for
    /// a punch and one otherwise.
    public static ItemStack serve(Level level, BrewersBowlBlockEntity bowl, ItemStack vessel) {
        Verdict v = judge(level, bowl, vessel);
        List<ItemStack> all = new ArrayList<>(bowl.pours());
        all.addAll(bowl.floats());
        MixProfile mix = MixProfile.sum(all.stream()
                .map(s -> MixerProfiles.of(s).map(MixerProfiles.Profile::mix).orElse(MixProfile.EMPTY))
                .toList());

        ItemStack out = new ItemStack(ModRegistry.COCKTAIL.get());
        int sours = sours(all);
        // Each pour's colour with its density, for the layered look.
        List<int[]> pourBands = bowl.pours().stream()
                .map(p -> new int[] { colourOf(p, sours),
                        MixerProfiles.of(p).map(MixerProfiles.Profile::density).orElse(0) })
                .toList();
        List<Integer> floatColours = bowl.floats().stream().map(f -> colourOf(f, sours)).toList();
        // Layers are only drawn when there are floats or the drink was built; otherwise the list
        // is empty.
        boolean banded = !floatColours.isEmpty() || bowl.method() == MixRules.Method.BUILD;
        List<Integer> layers = banded
                ? Arrays.stream(MixProfile.layers(pourBands, floatColours,
                        bowl.method() == MixRules.Method.BUILD)).boxed().toList()
                : List.of();
        // Cocktail data is stored by key with number 0. House drinks have no key and carry a
        // number taken from their pour ids, which keeps the two kinds apart.
        final Drink drink;
        if (v.cocktail().isPresent()) {
            Cocktail c = v.cocktail().get().value();
            drink = new Drink(Optional.of(v.cocktail().get().key()), 0, vessel.getItem(),
                    v.quality(), c.colour(), bowl.lit(), c.strength(), List.of(), layers);
        } else {
            // The house drink's strength is the mix's strong value divided by 3, using integer
            // division, so 8 gives 2.
            int quality = MixRules.houseQuality(mix, bowl.steps(), !bowl.seal().isEmpty(),
                    bowl.method(), bowl.ice());
            int number = MixRules.houseNumber(all.stream()
                    .map(s -> BuiltInRegistries.ITEM
                            .getKey(s.getItem()).toString())
                    .toList());
            drink = new Drink(Optional.empty(), number, vessel.getItem(),
                    quality, blend(all), bowl.lit(), mix.strong() / 3,
                    houseEffects(all), layers);
        }
        out.set(ModRegistry.DRINK.get(), drink);
        // A volcano bowl returns a new bowl stack carrying the drink and its servings. Max stack
        // size 1 keeps bowls with different servings from stacking together.
        if (vessel.is(ModRegistry.VOLCANO_BOWL_ITEM.get())) {
            boolean punch = v.cocktail().map(h -> h.value().flags().punch()).orElse(false);
            ItemStack served = new ItemStack(ModRegistry.VOLCANO_BOWL_ITEM.get());
            served.set(ModRegistry.DRINK.get(), drink);
            served.set(ModRegistry.SERVINGS.get(), punch ? VolcanoBowlBlockEntity.PUNCH_SERVINGS : 1);
            served.set(DataComponents.MAX_STACK_SIZE, 1);
            return served;
        }
        return out;
    }

    /// A house drink's effects: the two strongest distinct effects
    /// of its pours, one minute each.
    static List<Cocktail.Effect> houseEffects(List<ItemStack> pours) {
        return pours.stream()
                .map(MixerProfiles::of).flatMap(Optional::stream)
                .filter(p -> p.effect().isPresent())
                // Vicious pours only count when allowed, unless they are also magic.
                .filter(p -> viciousAllowed() || p.vicious() == 0 || p.magic() > 0)
                .sorted(Comparator
                        .comparingInt((MixerProfiles.Profile p) -> p.magic() + p.vicious()).reversed())
                .map(p -> p.effect().get())
                .distinct()
                .limit(2)
                .map(id -> new Cocktail.Effect(id, 1200, 0, true))
                .toList();
    }
}
