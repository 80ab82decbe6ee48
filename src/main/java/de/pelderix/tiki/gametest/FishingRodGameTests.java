/*
 * Tests the tiki fishing rod's durability and the loot its catches come from. The loot tests fetch
 * tables from the server's reloadable registries, build LootParams for the FISHING context with
 * the rod as TOOL, and roll each table many times while counting matching stacks. Because the
 * rolls are random, the assertions check counts or ranges rather than exact results.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The tiki fishing rod: its durability, and which catches come out of which rod. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class FishingRodGameTests {

    /** The rod is registered and has a durability of 64. */
    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void rodIsRegistered(GameTestHelper helper) {
        // getDefaultInstance gives a stack with the item's default data, so its max damage is the
        // registered durability.
        var stack = ModRegistry.TIKI_FISHING_ROD.get().getDefaultInstance();
        helper.assertTrue(stack.getMaxDamage() == 64,
                "rod has durability 64, found " + stack.getMaxDamage());
        helper.assertTrue(stack.is(ModRegistry.TIKI_FISHING_ROD.get()), "rod item is registered");
        helper.succeed();
    }

    /**
     * Rolls the fishing loot table 400 times per rod, same player and same spot: the tiki rod
     * catches at least one coconut, the vanilla rod none.
     */
    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void tikiRodCatchesComeFromItsLootTable(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // This is the vanilla fishing table. Both rods roll the same table, so any difference in
        // coconuts comes from the TOOL parameter alone.
        LootTable fishing = level.getServer().reloadableRegistries()
                .getLootTable(BuiltInLootTables.FISHING);

        for (Item rodItem : new Item[]{ModRegistry.TIKI_FISHING_ROD.get(), Items.FISHING_ROD}) {
            var rod = new ItemStack(rodItem);
            // The hook has luck 0 and lure speed 0. It is never added to the level and only serves
            // as the THIS_ENTITY parameter.
            var hook = new FishingHook(player, level, 0, 0);
            int coconuts = 0;
            for (int i = 0; i < 400; i++) {
                // The parameters are rebuilt on every roll but always hold the same origin, rod,
                // hook and player.
                var params = new LootParams.Builder(level)
                        .withParameter(LootContextParams.ORIGIN,
                                Vec3.atCenterOf(helper.absolutePos(new BlockPos(1, 1, 1))))
                        .withParameter(LootContextParams.TOOL, rod)
                        .withParameter(LootContextParams.THIS_ENTITY, hook)
                        .withParameter(LootContextParams.ATTACKING_ENTITY, player)
                        .create(LootContextParamSets.FISHING);
                // Each matching stack counts once, whatever its size, so the total is catches
                // rather than items.
                for (ItemStack caught : fishing.getRandomItems(params)) {
                    if (caught.is(ModRegistry.COCONUT.get())) {
                        coconuts++;
                    }
                }
            }
            boolean tikiRod = rodItem == ModRegistry.TIKI_FISHING_ROD.get();
            // The check is one-sided: the tiki rod needs at least one coconut in 400 rolls, while
            // the vanilla rod must get none at all.
            helper.assertTrue(tikiRod ? coconuts > 0 : coconuts == 0,
                    rodItem + " caught " + coconuts + " coconuts in 400 rolls");
        }
        helper.succeed();
    }

    /**
     * Of 600 rolls of the tiki rod junk table, between 240 and 380 give a palm frond, bamboo or
     * kelp.
     */
    @GameTest(template = "empty_3x3")
    public static void tikiRodJunkIsTropical(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        LootTable junk = level.getServer().reloadableRegistries()
                .getLootTable(TikiDataGen.TIKI_ROD_JUNK);
        // These parameters are built once and reused for all 600 rolls. Only ORIGIN and TOOL are
        // given, with no hook or player.
        var params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN,
                        Vec3.atCenterOf(helper.absolutePos(new BlockPos(1, 1, 1))))
                .withParameter(LootContextParams.TOOL,
                        new ItemStack(ModRegistry.TIKI_FISHING_ROD.get()))
                .create(LootContextParamSets.FISHING);

        int shore = 0;
        // The accepted band of 240 to 380 is 40% to about 63% of 600 rolls.
        int rolls = 600;
        for (int i = 0; i < rolls; i++) {
            for (ItemStack caught : junk.getRandomItems(params)) {
                // Each matching stack adds one. If a roll returned several matching stacks, that
                // roll would count more than once.
                if (caught.is(ModRegistry.PALM_FROND_ITEM.get())
                        || caught.is(Items.BAMBOO)
                        || caught.is(Items.KELP)) {
                    shore++;
                }
            }
        }
        helper.assertTrue(shore >= 240 && shore <= 380,
                "fronds, bamboo and kelp: " + shore + " of " + rolls + " junk rolls");
        helper.succeed();
    }
}
