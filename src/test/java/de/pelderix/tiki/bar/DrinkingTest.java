/*
 * Tests cocktails end to end on a game test server. Each test builds a TestGame helper at its own
 * origin, makes mock or server players, and asserts what is left after finishing a drink, ticking
 * the server or serving from a Brewer's Bowl. The drink helper is the shared way into the code
 * under test: it stamps a cocktail stack with a Drink component that names a registry entry, a
 * vessel and a strength. Tests that change shared state, such as the day time or the
 * vicious-drinks config switch, restore it in finally blocks so later tests on the same level see
 * the original values.
 */
package de.pelderix.tiki.bar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J03-J06: drinking a cocktail, its tipsiness and bills, the mod's effects and the vicious shelf. */
class DrinkingTest {

    /**
     * Builds a cocktail item whose DRINK component points at the cocktail key Tiki.id(name). Only
     * the name, vessel and strength vary between callers; every other Drink argument is the same
     * fixed value, and both lists are empty.
     */
    static ItemStack drink(String name, Item vessel, int strength) {
        ItemStack stack = new ItemStack(ModRegistry.COCKTAIL.get());
        stack.set(ModRegistry.DRINK.get(), new Drink(Optional.of(ResourceKey.create(Cocktail.REGISTRY, Tiki.id(name))),
                0, vessel, 100, 0xD9822B, false, strength, List.of(), List.of()));
        return stack;
    }

    /** J03: Mai Tai at 100 gives Regeneration 1800 and the mug back; glowtide at noon 2700; ships_doctor heals once. */
    @Test
    void drinkACocktail() {
        // Each test takes its helper at a different x or z, which keeps its blocks and spawned
        // entities apart from the other tests on the shared level.
        GameTestHelper h = TestGame.helper(new BlockPos(1100, 64, 1000), 100);
        ServerLevel level = h.getLevel();
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        ItemStack maiTai = drink("mai_tai", ModRegistry.TIKI_MUG.get(), 0);
        assertEquals("Mai Tai", maiTai.getHoverName().getString());
        // finishUsingItem returns what is left in the hand. The test expects the empty Tiki mug
        // back, and Regeneration lasting 1800 ticks.
        assertTrue(maiTai.finishUsingItem(level, player).is(ModRegistry.TIKI_MUG.get()));
        assertEquals(1800, player.getEffect(MobEffects.REGENERATION).getDuration());

        // The day time is saved here and restored in finally. The sky brightness is recomputed
        // after each clock jump so the level's lighting state matches the time, and the noon
        // setting cannot leak into later tests.
        long time = level.getDayTime();
        try {
            level.setDayTime(6000);
            level.updateSkyBrightness();
            // A fresh player keeps the Mai Tai's effects out of the Night Vision check.
            Player noon = h.makeMockPlayer(GameType.SURVIVAL);
            drink("glowtide", ModRegistry.TIKI_MUG.get(), 1).finishUsingItem(level, noon);
            assertEquals(2700, noon.getEffect(MobEffects.NIGHT_VISION).getDuration());
        } finally {
            level.setDayTime(time);
            level.updateSkyBrightness();
        }

        Player hurt = h.makeMockPlayer(GameType.SURVIVAL);
        // Starting at 6 health, the drink must bring the player to exactly 10, a 4-point heal. No
        // Instant Health effect may be left behind afterwards.
        hurt.setHealth(6.0F);
        drink("ships_doctor", ModRegistry.HURRICANE_GLASS.get(), 2).finishUsingItem(level, hurt);
        assertEquals(10.0F, hurt.getHealth());
        assertFalse(hurt.hasEffect(MobEffects.HEAL));
    }

    /** J04: strength-2 drinks stack Tipsy to V, the third brings the Hangover; a bill is due at +1200, not before. */
    @Test
    void tipsyHangoverAndTheBarTab() {
        GameTestHelper h = TestGame.helper(new BlockPos(1150, 64, 1000), 100);
        ServerLevel level = h.getLevel();
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // These are the expected Tipsy amplifiers after each strength-2 drink: 1, then 3, then 4
        // (Tipsy II, IV, V). The third value is capped at 4 rather than reaching 5. Only the third
        // drink adds Hangover.
        int[] amplifiers = {1, 3, 4};
        for (int i = 0; i < 3; i++) {
            drink("mai_tai", ModRegistry.TIKI_MUG.get(), 2).finishUsingItem(level, player);
            assertEquals(amplifiers[i], player.getEffect(ModRegistry.TIPSY).getAmplifier());
            assertEquals(i == 2, player.hasEffect(ModRegistry.HANGOVER), "hangover after drink " + (i + 1));
        }
        assertEquals(1200, player.getEffect(ModRegistry.HANGOVER).getDuration());
        assertTrue(player.getAttributeValue(Attributes.LUCK) >= 5.0);

        // The tab is settled on the player's server ticks, once a second: drunk so that one of
        // them falls at +1199, where the bill is not yet due, and the next after +1200.
        ServerPlayer guest = TestGame.player(h.absolutePos(new BlockPos(1, 1, 1)));
        // Single ticks are run until tickCount is 1 mod 20. For example, drunk at a count of 1 mod
        // 20, tick(1199) ends at a count of 0 mod 20, and the following tick(20) ends 1219 ticks
        // after the drink, past +1200.
        while (guest.tickCount % 20 != 1) {
            TestGame.tick(1);
        }
        drink("pufferfish_bargain", ModRegistry.PUFFERFISH_TIKI_MUG.get(), 2).finishUsingItem(level, guest);
        assertTrue(guest.hasEffect(MobEffects.WATER_BREATHING));
        assertEquals(1, guest.getData(ModRegistry.BAR_TAB).bills().size());
        TestGame.tick(1199);
        assertFalse(guest.hasEffect(MobEffects.CONFUSION));
        TestGame.tick(20);
        assertTrue(guest.hasEffect(MobEffects.CONFUSION) && guest.hasEffect(MobEffects.POISON));
        assertTrue(guest.getData(ModRegistry.BAR_TAB).bills().isEmpty());
    }

    /** The tab: a third strong drink of the day doubles the bill; the tab saves its bills and loads without them. */
    @Test
    void theTabDoublesAndKeepsItsBills() {
        GameTestHelper h = TestGame.helper(new BlockPos(1150, 64, 1050), 100);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // This seeds the tab as if two strong drinks had already been had today. The day field is
        // the current day number (day time / 24000), and strong is 2, so the next strength-2 drink
        // counts as the third of the day.
        player.setData(ModRegistry.BAR_TAB, new BarTab(h.getLevel().getDayTime() / 24000L, 2, List.of()));
        drink("pufferfish_bargain", ModRegistry.PUFFERFISH_TIKI_MUG.get(), 2).finishUsingItem(h.getLevel(), player);
        assertEquals(400, player.getData(ModRegistry.BAR_TAB).bills().get(0).effects().get(0).duration());

        // The bills are then round-tripped through the codec. A tab with one Due entry must parse
        // back equal after encoding to JSON.
        BarTab tab = new BarTab(3, 1, List.of(new BarTab.Due(4800L,
                List.of(new Cocktail.Effect(ResourceLocation.parse("minecraft:nausea"), 200, 0, false)))));
        assertEquals(tab, BarTab.CODEC.parse(JsonOps.INSTANCE,
                BarTab.CODEC.encodeStart(JsonOps.INSTANCE, tab).getOrThrow()).getOrThrow());
        // JSON with no bills field still parses, and it yields an empty bill list.
        assertTrue(BarTab.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"day\":3,\"strong\":1}"))
                .getOrThrow().bills().isEmpty());
    }

    /** J05: Ember Heart turns fire away, Sea Legs carries you in water, Drift lands the drinker nearby on a floor. */
    @Test
    void theModsMobEffects() {
        GameTestHelper h = TestGame.helper(new BlockPos(1200, 64, 1000), 100);
        Zombie zombie = h.spawn(EntityType.ZOMBIE, 7, 2, 7);
        zombie.addEffect(new MobEffectInstance(ModRegistry.EMBER_HEART, 200));
        float before = zombie.getHealth();
        // A fire hit of 4 must leave the zombie's health unchanged while Ember Heart is active.
        zombie.hurt(h.getLevel().damageSources().inFire(), 4);
        assertEquals(before, zombie.getHealth());
        zombie.addEffect(new MobEffectInstance(ModRegistry.SEA_LEGS, 200));
        assertEquals(1.0, zombie.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY));

        // This lays a 15 by 15 stone floor at relative y 0, so Drift has solid ground to land on
        // around the start point.
        for (int x = 0; x < 15; x++) {
            for (int z = 0; z < 15; z++) {
                h.setBlock(new BlockPos(x, 0, z), Blocks.STONE);
            }
        }
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        Vec3 start = h.absoluteVec(new Vec3(7.5, 1, 7.5));
        player.moveTo(start.x, start.y, start.z);
        CocktailItem.give(player, ModRegistry.DRIFT, 1, 0);
        double moved = player.position().distanceTo(start);
        // The player must move at least 2 blocks but less than 8√3 + 1, about 14.86. That is the
        // diagonal of an 8-block cube plus one block.
        assertTrue(moved >= 2 && moved < 8 * Math.sqrt(3) + 1, "moved " + moved);
        // Drift does its work at once and is not left on the player as a running effect.
        assertFalse(player.hasEffect(ModRegistry.DRIFT));
    }

    /** The effects' ticks: Island Time heals by a lit campfire only, Ink Sight lights mobs up, Tipsy V brings Nausea; Hangover weakens. */
    @Test
    void theEffectsTick() {
        GameTestHelper h = TestGame.helper(new BlockPos(1200, 64, 1100), 100);
        // The campfire sits two blocks from byTheFire. The alone player stands 40 blocks away
        // along z.
        h.setBlock(new BlockPos(2, 1, 0), Blocks.CAMPFIRE);
        ServerPlayer byTheFire = TestGame.player(h.absolutePos(new BlockPos(0, 1, 0)));
        ServerPlayer alone = TestGame.player(h.absolutePos(new BlockPos(0, 1, 40)));
        Zombie zombie = h.spawn(EntityType.ZOMBIE, 0, 1, 10);
        double attack = zombie.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Both players get identical effects, so only their distance to the campfire differs
        // between them.
        for (ServerPlayer player : List.of(byTheFire, alone)) {
            player.setHealth(10.0F);
            player.addEffect(new MobEffectInstance(ModRegistry.ISLAND_TIME, 100));
            player.addEffect(new MobEffectInstance(ModRegistry.INK_SIGHT, 100));
            player.addEffect(new MobEffectInstance(ModRegistry.TIPSY, 200, 4));
        }
        zombie.addEffect(new MobEffectInstance(ModRegistry.HANGOVER, 100));
        // A single server tick is enough for every effect checked below to have acted.
        TestGame.tick(1);
        assertTrue(byTheFire.getHealth() > 10.0F);
        assertEquals(10.0F, alone.getHealth());
        assertTrue(zombie.hasEffect(MobEffects.GLOWING));
        assertTrue(byTheFire.hasEffect(MobEffects.CONFUSION));
        // Hangover must lower the zombie's attack damage by exactly 2, within a 1e-9 tolerance.
        assertEquals(attack - 2.0, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-9);
    }

    /** J06: eight vicious drinks, each with a bill and none lethal; with the switch off the pufferfish mix is a House Special. */
    @Test
    void theViciousShelfAndItsSwitch() {
        GameTestHelper h = TestGame.helper(new BlockPos(1250, 64, 1000), 100);
        // None of these effect ids may appear in a vicious cocktail's own effects or in its bill's
        // effects.
        Set<ResourceLocation> lethal = Set.of(ResourceLocation.withDefaultNamespace("wither"),
                ResourceLocation.withDefaultNamespace("instant_damage"), ResourceLocation.withDefaultNamespace("hunger"));
        int shelf = 0;
        // The loop walks every registered cocktail but checks only those flagged vicious. Each of
        // them must carry a bill.
        for (Cocktail c : h.getLevel().registryAccess().registryOrThrow(Cocktail.REGISTRY)) {
            if (c.flags().vicious()) {
                shelf++;
                assertTrue(c.bill().isPresent(), c.name());
                c.effects().forEach(e -> assertFalse(lethal.contains(e.id()), c.name() + " " + e.id()));
                c.bill().get().effects().forEach(e -> assertFalse(lethal.contains(e.id()), c.name() + " " + e.id()));
            }
        }
        assertEquals(8, shelf);

        BlockPos at = h.absolutePos(new BlockPos(0, 1, 0));
        h.setBlock(new BlockPos(0, 0, 0), Blocks.STONE);
        h.setBlock(new BlockPos(0, 1, 0), ModRegistry.BREWERS_BOWL.get());
        BrewersBowlBlockEntity bowl = (BrewersBowlBlockEntity) h.getLevel().getBlockEntity(at);
        // The switch's value is saved once and restored after each of the two passes, even if an
        // assertion fails.
        boolean was = ServerConfig.VICIOUS_DRINKS.get();
        for (boolean vicious : new boolean[] {true, false}) {
            try {
                ServerConfig.VICIOUS_DRINKS.set(vicious);
                // Both passes pour the same mix: two white rum, a lime, a pufferfish and simple
                // syrup. It is then given crushed ice, shaken and sealed with a mint sprig.
                for (Item item : List.of(ModRegistry.WHITE_RUM.get(), ModRegistry.WHITE_RUM.get(), ModRegistry.LIME.get(),
                        Items.PUFFERFISH, ModRegistry.SIMPLE_SYRUP.get())) {
                    bowl.pour(new ItemStack(item));
                }
                bowl.ice(MixRules.Ice.CRUSHED);
                bowl.method(MixRules.Method.SHAKE);
                bowl.seal(new ItemStack(ModRegistry.MINT_SPRIG.get()));
                // Bartender.serve fills a pufferfish mug from the bowl, and CocktailItem.drink
                // reads the Drink component back from that stack.
                Drink d = CocktailItem.drink(Bartender.serve(h.getLevel(), bowl,
                        new ItemStack(ModRegistry.PUFFERFISH_TIKI_MUG.get())));
                // With the switch on, the mix resolves to a registered cocktail. With it off,
                // there is no cocktail key and no Water Breathing among the house effects.
                assertEquals(vicious, d.cocktail().isPresent(), "vicious " + vicious);
                assertTrue(vicious || d.houseEffects().stream()
                        .noneMatch(e -> e.id().equals(ResourceLocation.withDefaultNamespace("water_breathing"))));
            } finally {
                ServerConfig.VICIOUS_DRINKS.set(was);
            }
        }
    }
}
