package de.pelderix.tiki.bar;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side access to which cocktails a player knows.
 */
public final class Codex {

    private Codex() {
    }

    /**
     * The advancement whose unlock is knowing this drink.
     * <p>
     * Drinks in the tiki namespace are flat; foreign ones nest under their namespace.
     */
    public static ResourceLocation advancement(ResourceLocation drink) {
        // For example tiki:mai_tai maps to tiki:codex/mai_tai, while other:fizz maps to
        // tiki:codex/other/fizz.
        return drink.getNamespace().equals("tiki")
                ? Tiki.id("codex/" + drink.getPath())
                : Tiki.id("codex/" + drink.getNamespace() + "/" + drink.getPath());
    }

    public static boolean knows(ServerPlayer player, ResourceKey<Cocktail> drink) {
        return player.getData(ModRegistry.KNOWN_DRINKS).knows(drink.location());
    }

    /**
     * Teaches a drink to a player who may already know it.
     * <p>
     * The known drinks are updated and synced first, then any remaining criteria of the drink's codex
     * advancement are awarded.
     *
     * @return whether this was the first time.
     */
    public static boolean learn(ServerPlayer player, ResourceKey<Cocktail> drink) {
        final KnownDrinks known = player.getData(ModRegistry.KNOWN_DRINKS);
        // Learning is idempotent: known drinks are only written and synced when new.
        final boolean fresh = !known.knows(drink.location());
        if (fresh) {
            player.setData(ModRegistry.KNOWN_DRINKS, known.with(drink.location()));
            KnownDrinksSync.send(player);
        }
        final AdvancementHolder adv = player.server.getAdvancements().get(advancement(drink.location()));
        // Missing advancements are skipped, so a drink without a codex advancement can still be
        // learned.
        if(adv != null && !player.getAdvancements().getOrStartProgress(adv).isDone()) {
            // Awarding every remaining criterion completes the advancement even if it was only
            // partly done.
            for (final String criterion : player.getAdvancements().getOrStartProgress(adv).getRemainingCriteria()) {
                player.getAdvancements().award(adv,  criterion);
            }
        }
        return fresh;
    }
}
