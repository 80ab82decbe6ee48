package de.pelderix.tiki.compat;

import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.bar.RumCaskBlock;
import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.logic.CaskRules;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** What the recipe viewers show. Everything here is derived from the cocktail registry,
 * so a cocktail changed in a datapack shows its changed recipe. */
public final class BarRecipes {
    private BarRecipes() {}

    public record DrinkView(ResourceKey<Cocktail> key, Cocktail drink,
                            List<List<ItemStack>> pours,
                            List<ItemStack> floatPour,
                            List<ItemStack> seal,
                            List<ItemStack> vessels,
                            ItemStack result) {}

    /** Every registered cocktail, sorted by codex number and then by id; empty without the registry. */
    public static List<DrinkView> drinks(RegistryAccess access) {
        // Ties on codex number fall back to the resource location, so the order is stable across
        // reloads.
        return access.registry(Cocktail.REGISTRY)
                .map(r -> r.holders()
                        .sorted(Comparator.comparingInt((Holder.Reference<Cocktail> h) -> h.value().codex())
                                .thenComparing(h -> h.key().location()))
                        .map(h -> view(h.key(), h.value()))
                        .toList())
                .orElse(List.of());
    }

    /**
     * Builds one viewer entry; each pour lists every item its ingredient accepts, counted by its
     * parts.
     */
    static DrinkView view(ResourceKey<Cocktail> key, Cocktail c) {
        List<List<ItemStack>> pours = new ArrayList<>();
        for (Cocktail.Pour p : c.pours()) pours.add(stacks(p.ingredient(), p.parts()));
        // Vessels keep registry order, so index zero matches the vessel used by result.
        List<ItemStack> vessels = c.vessels().stream().map(h -> new ItemStack(h.value())).toList();
        // Punches also list the volcano bowl as a vessel.
        if (c.flags().punch()) {
            // The stream's toList result is unmodifiable, so it is copied before the bowl is
            // added.
            vessels = new ArrayList<>(vessels);
            vessels.add(new ItemStack(ModRegistry.VOLCANO_BOWL_ITEM.get()));
        }
        return new DrinkView(key, c, pours,
                c.floatPour().map(i -> stacks(i, 1)).orElse(List.of()),
                c.seal().map(i -> stacks(i, 1)).orElse(List.of()),
                vessels, result(key, c));
    }

    /**
     * One stack per accepted item, each set to count; an ingredient matching nothing yields an
     * empty list.
     */
    private static List<ItemStack> stacks(Ingredient ingredient, int count) {
        return Arrays.stream(ingredient.getItems())
                .map(s -> s.copyWithCount(count))
                .toList();
    }

    /** The cocktail as served in its first vessel, for the recipe display's output. */
    public static ItemStack result(ResourceKey<Cocktail> key, Cocktail c) {
        // Needs at least one vessel; an empty vessel list throws here.
        ItemStack out = new ItemStack(ModRegistry.COCKTAIL.get());
        // Shown as a fresh full serving: fill 100, no extras, colour and strength taken from the
        // cocktail.
        out.set(ModRegistry.DRINK.get(), new Drink(
                Optional.of(key), 0, c.vessels().get(0).value(), 100,
                c.colour(), false, c.strength(), List.of(), List.of()));
        return out;
    }

    /** Dashes, ice and method joined into one sentence. */
    public static Component steps(Cocktail c) {
        // The method is always added, so parts is never empty and get(0) below cannot fail.
        List<Component> parts = new ArrayList<>();
        if (c.dashes() > 0) parts.add(Component.translatable("jei.tiki.tide_bar.dashes", c.dashes()));
        if (c.ice() != MixRules.Ice.NONE) parts.add(Component.translatable("jei.tiki.tide_bar.ice." + c.ice().name().toLowerCase(Locale.ROOT)));
        parts.add(Component.translatable("jei.tiki.tide_bar.method." + c.method().name().toLowerCase(Locale.ROOT)));
        Component out = parts.get(0);
        // Folds left, so three parts read as ((dashes and ice) and method).
        for (int i = 1; i < parts.size(); i++) {
            out = Component.translatable("jei.tiki.tide_bar.and", out, parts.get(i));
        }
        return out;
    }

    /** Unknown recipes stay hidden when the loaded server config asks for it. */
    public static boolean hidden(boolean known) {
        // Known recipes always show; before the config is loaded nothing is hidden.
        return !known && ServerConfig.SPEC.isLoaded() && ServerConfig.HIDE_UNKNOWN_RECIPES.get();
    }

    /** One step on the cask chain: which rum it turns out as, how many days it takes,
     * whether it wants heat. */
    public record CaskStep(ItemStack rum, int days, boolean heated) {}

    /** The cask chain as a viewer draws it. */
    public static List<CaskStep> caskSteps() {
        // Fixed order: each tier is drawn after the one it ages from; only ember wants heat.
        return List.of(
                new CaskStep(RumCaskBlock.rum(CaskRules.Tier.WHITE), CaskRules.WHITE_DAYS, false),
                new CaskStep(RumCaskBlock.rum(CaskRules.Tier.GOLD), CaskRules.GOLD_DAYS, false),
                new CaskStep(RumCaskBlock.rum(CaskRules.Tier.DARK), CaskRules.DARK_DAYS, false),
                new CaskStep(RumCaskBlock.rum(CaskRules.Tier.EMBER), CaskRules.DARK_DAYS, true));
    }
}
