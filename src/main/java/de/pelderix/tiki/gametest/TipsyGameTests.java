package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for the drink effects: Tipsy stacking and the hangover, a night drink taken by
 * day, and Ember Heart and Sea Legs.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class TipsyGameTests {
    /** A cocktail stack of the given recipe and strength, served in a tiki mug. */
    private static ItemStack drink(final String name, final int strength) {
        final ItemStack s = new ItemStack(ModRegistry.COCKTAIL.get());
        // Only the recipe key and the strength vary between tests. The other Drink fields are
        // fixed fill values for the mug and look of the drink.
        s.set(ModRegistry.DRINK.get(),
                new Drink(Optional.of(ResourceKey.create(Cocktail.REGISTRY, Tiki.id(name))), 0,
                        ModRegistry.TIKI_MUG.get(), 100, 14254635, false, strength, List.of(), List.of()));
        return s;
    }

    /**
     * Each strength-2 drink adds two Tipsy levels, capped at V. Two strong drinks bring no
     * hangover; the third does, and luck rises with the Tipsy level.
     */
    @GameTest(template = "empty_15x15")
    public static void drinksStackTipsyAndTheThirdStrongOneIsDue(final GameTestHelper h) {
        final Player player = h.makeMockPlayer(GameType.SURVIVAL);

        // Each finishUsingItem call stands for one drink being consumed by the player.
        drink("mai_tai", 2).finishUsingItem(h.getLevel(), player);
        // Amplifiers count from zero, so 1 means Tipsy II. One strength-2 drink gives two levels:
        // 0 + 2 - 1 = 1.
        h.assertValueEqual(player.getEffect(ModRegistry.TIPSY).getAmplifier(), 1, "Tipsy II after a strength-2 drink");
        h.assertFalse(player.hasEffect(ModRegistry.HANGOVER), "no hangover after one");

        drink("mai_tai", 2).finishUsingItem(h.getLevel(), player);
        // Two strength-2 drinks make four levels, so the amplifier is 3 (Tipsy IV).
        h.assertValueEqual(player.getEffect(ModRegistry.TIPSY).getAmplifier(), 3, "Tipsy IV after two");
        h.assertFalse(player.hasEffect(ModRegistry.HANGOVER), "two strong drinks are the house's two");

        drink("mai_tai", 2).finishUsingItem(h.getLevel(), player);
        // Four plus two would be six levels, but the cap holds it at amplifier 4, which is Tipsy
        // V.
        h.assertValueEqual(player.getEffect(ModRegistry.TIPSY).getAmplifier(), 4, "Tipsy is capped at V");
        h.assertTrue(player.hasEffect(ModRegistry.HANGOVER), "the third strong drink brings the Pufferfish's due");
        // At Tipsy V, one luck per level gives at least 5.0. The check uses >= so other luck
        // sources still pass.
        h.assertTrue(player.getAttributeValue(Attributes.LUCK) >= 5.0, "liquid courage: luck per level");
        h.succeed();
    }

    /** A night drink taken by day gives only a short night vision. */
    @GameTest(template = "empty_15x15")
    public static void aNightDrinkByDayIsShort(final GameTestHelper h) {
        // Day time 6000 is noon. Updating the sky brightness afterwards lets the day check see the
        // new time straight away.
        h.getLevel().setDayTime(6000); // noon
        h.getLevel().updateSkyBrightness();

        final Player player = h.makeMockPlayer(GameType.SURVIVAL);
        drink("glowtide", 1).finishUsingItem(h.getLevel(), player);

        // The drink ran in the same tick with no idle time, so the duration has not yet counted
        // down. It is checked exactly.
        h.assertValueEqual(player.getEffect(MobEffects.NIGHT_VISION).getDuration(), 2700, "night vision by day");
        h.succeed();
    }

    /**
     * Ember Heart turns fire damage away, and Sea Legs removes the slowdown in water. A zombie
     * is the probe.
     */
    @GameTest(template = "empty_15x15")
    public static void emberHeartTurnsFireAwayAndSeaLegsCarryYou(final GameTestHelper h) {
        final Zombie zombie = h.spawn(EntityType.ZOMBIE, 7, 2, 7);

        // The Ember Heart is applied before the fire hit, because the health check depends on the
        // effect already being active.
        zombie.addEffect(new MobEffectInstance(ModRegistry.EMBER_HEART, 200));
        final float before = zombie.getHealth();
        zombie.hurt(h.getLevel().damageSources().inFire(), 4);
        h.assertValueEqual(zombie.getHealth(), before, "fire hurts nobody with an Ember Heart");

        zombie.addEffect(new MobEffectInstance(ModRegistry.SEA_LEGS, 200));
        // 1.0 is full efficiency in water, which means no slowdown at all.
        h.assertValueEqual(zombie.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY), 1.0, "no slowdown in water");
        h.succeed();
    }
}
