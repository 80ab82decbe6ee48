package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Bartender;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.CocktailItem;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The codex against the code: every drink in it really goes together out of
 * exactly its own pieces, to perfection, under its own name — and the drinks
 * belonging to mods that are not there stay gone.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class CocktailCodexGameTests {
    private static final BlockPos BOWL = new BlockPos(7, 1, 7);

    /** One of the first item the ingredient matches. */
    private static ItemStack first(Ingredient i) {
        // Takes the first matching item and never checks for none; callers reach it only for
        // drinks whose ingredients all have items.
        return i.getItems()[0].copyWithCount(1);
    }

    @GameTest(template = "empty_15x15", timeoutTicks = 200)
    public static void everyDrinkMixesAsItself(GameTestHelper h) {
        h.setBlock(BOWL.below(), Blocks.STONE);
        h.setBlock(BOWL, ModRegistry.BREWERS_BOWL.get());

        var report = check(h.getLevel(), h.absolutePos(BOWL), h.makeMockPlayer(GameType.SURVIVAL));

        // every own drink mixes as itself, perfect
        h.assertTrue(report.wrong().isEmpty(), "drinks that don't mix as themselves: " + report.wrong());
        // and every effect they give is really a registered effect
        h.assertTrue(report.missingEffects().isEmpty(), "effects that aren't registered: " + report.missingEffects());
        // and every effect a drink sells is the effect a player gets
        h.assertTrue(report.notGranted().isEmpty(), "effects a drink didn't give: " + report.notGranted());
        h.assertTrue(report.mixed() >= 12, "at least 12 drinks from Tiki and vanilla alone, found " + report.mixed());
        // Drinks that need other mods are counted but not mixed, so the total of 34 holds with or
        // without those mods.
        h.assertTrue(report.mixed() + report.needMods() >= 34,
                "the codex holds 34 drinks, found " + (report.mixed() + report.needMods()));

        // the ones that are somebody else's are dormant, not broken
        for (String drink : List.of("source_spring", "essence_punch", "arcane_fizz",
                "casters_swizzle", "skyroot_cooler", "third_eye"))
            h.assertFalse(h.getLevel().registryAccess().registryOrThrow(Cocktail.REGISTRY)
                    .containsKey(Tiki.id(drink)), drink + " loads without its mod");
        h.succeed();
    }

    /** What the walk over the codex found. */
    public record Report(int mixed, int needMods, List<String> wrong,
                         List<String> missingEffects, List<String> notGranted) {
        @Override public String toString() {
            return mixed + " mixed, " + needMods + " need other mods; wrong: " + wrong
                    + "; missing effects: " + missingEffects + "; not granted: " + notGranted;
        }
    }

    /**
     * Mix, serve, taste every drink the running server ships, on the bowl at
     * {@code pos}.
     */
    public static Report check(ServerLevel level, BlockPos pos, LivingEntity drinker) {
        var bowl = (BrewersBowlBlockEntity) level.getBlockEntity(pos);
        Registry<Cocktail> registry = level.registryAccess().registryOrThrow(Cocktail.REGISTRY);
        // mixed counts drinks that went through, wrong or not; wrong holds only the ones that came
        // out wrong.
        int mixed = 0, needMods = 0;
        List<String> wrong = new ArrayList<>(), missing = new ArrayList<>(), notGranted = new ArrayList<>();

        for (Holder.Reference<Cocktail> holder : registry.holders().toList()) {
            Cocktail c = holder.value();
            // An ingredient with no items belongs to a mod that is not loaded, so the whole drink
            // is skipped as one that needs mods.
            boolean modOnly = c.pours().stream().anyMatch(p -> p.ingredient().hasNoItems())
                    || c.floatPour().map(Ingredient::hasNoItems).orElse(false)
                    || c.seal().map(Ingredient::hasNoItems).orElse(false);
            if (modOnly) { needMods++; continue; }

            // every effect that should be present must be registered
            for (var e : c.effects()) {
                // An optional effect whose mod is absent is not required to be registered.
                boolean own = !e.optional() || ModList.get().isLoaded(e.id().getNamespace());
                if (own && !BuiltInRegistries.MOB_EFFECT.containsKey(e.id()))
                    missing.add(holder.key().location() + ": " + e.id());
            }

            // Clearing before each drink stops leftovers from the last one changing this drink's
            // match or quality.
            bowl.clear();
            for (var p : c.pours()) {
                // prefer a stack that is no rum or meets the drink's minimum rum tier
                ItemStack item = Arrays.stream(p.ingredient().getItems())
                        .filter(s -> Bartender.rumTier(s) == 0
                                || Bartender.rumTier(s) >= c.minRum())
                        .findFirst().orElse(first(p.ingredient()));
                for (int n = 0; n < p.parts(); n++) bowl.pour(item.copyWithCount(1));
            }
            // The steps follow the order a player takes them: pours, dashes, ice, method, then the
            // float, then the seal last.
            for (int n = 0; n < c.dashes(); n++) bowl.dash();
            if (c.ice() != MixRules.Ice.NONE) bowl.ice(c.ice());
            bowl.method(c.method());
            c.floatPour().ifPresent(f -> bowl.pour(first(f)));
            c.seal().ifPresent(s -> bowl.seal(first(s)));

            // Serves in the first listed vessel, so every drink needs at least one vessel.
            ItemStack served = Bartender.serve(level, bowl,
                    new ItemStack(c.vessels().get(0).value()));
            Drink d = CocktailItem.drink(served);
            // Anything other than this exact cocktail at quality 100 counts as wrong, since the
            // stored recipe is followed to the letter.
            if (d.cocktail().isEmpty() || !d.cocktail().get().equals(holder.key()) || d.quality() != 100)
                wrong.add(holder.key().location() + " came out as "
                        + d.cocktail().map(k -> k.location().toString()).orElse("a House Special")
                        + " at " + d.quality());
            mixed++;

            // taste it
            drinker.removeAllEffects();
            served.finishUsingItem(level, drinker);
            for (var e : c.effects())
                BuiltInRegistries.MOB_EFFECT.getHolder(e.id()).ifPresent(effect -> {
                    // Instant effects leave nothing on the drinker to check, so they are skipped.
                    if (!effect.value().isInstantenous() && !drinker.hasEffect(effect))
                        notGranted.add(holder.key().location() + ": " + e.id());
                });
        }
        // Leaves the bowl and the drinker clean, so a caller can reuse either after the walk.
        bowl.clear();
        drinker.removeAllEffects();
        return new Report(mixed, needMods, wrong, missing, notGranted);
    }
}
