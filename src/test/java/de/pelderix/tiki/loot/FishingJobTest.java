/*
 * Rolls loot tables directly with fishing parameters instead of casting a line. It checks that the
 * tiki rod gets coconuts from vanilla fishing, that its own table yields codex pages naming
 * registered cocktails, and that its junk table gives shore items and fish bones. It also checks
 * the rod's durability, its c: tag and the enchantments it accepts. Random outcomes are checked
 * only against ranges or against zero, never against exact counts.
 */
package de.pelderix.tiki.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;

import org.junit.jupiter.api.Test;

/** J48: the tiki fishing rod and what it brings up. */
class FishingJobTest {

    /**
     * A fixed absolute spot, used as the loot origin and as the player's place in every roll.
     */
    private static final BlockPos AT = new BlockPos(4000, 64, 300);

    /** How many of the stacks matching the test come from rolling the table so many times with the rod. */
    private static int roll(ResourceKey<LootTable> key, Item rod, int rolls, Predicate<ItemStack> counted) {
        ServerLevel level = TestGame.level();
        // The table comes from the server's reloadable registries, so data-generated tables are
        // read as the game loaded them.
        LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
        ServerPlayer player = TestGame.player(AT);
        // One hook and one player serve every roll; only the params are rebuilt each time.
        FishingHook hook = new FishingHook(player, level, 0, 0);
        int n = 0;
        for (int i = 0; i < rolls; i++) {
            LootParams params = new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(AT))
                    .withParameter(LootContextParams.TOOL, new ItemStack(rod))
                    .withParameter(LootContextParams.THIS_ENTITY, hook)
                    .withParameter(LootContextParams.ATTACKING_ENTITY, player)
                    .create(LootContextParamSets.FISHING);
            for (ItemStack caught : table.getRandomItems(params)) {
                if (counted.test(caught)) {
                    // Items are counted rather than stacks, so a stack of several counts each one.
                    n += caught.getCount();
                }
            }
        }
        return n;
    }

    @Test
    void theTikiRodCatchesCoconutsAndCodexPages() {
        // Vanilla fishing with the tiki rod rolls the rod's own table: coconuts; with a vanilla rod, none.
        Registry<Cocktail> drinks = TestGame.level().registryAccess().registryOrThrow(Cocktail.REGISTRY);
        Item tikiRod = ModRegistry.TIKI_FISHING_ROD.get();
        Predicate<ItemStack> coconut = s -> s.is(ModRegistry.COCONUT.get());
        // Each rod gets 400 rolls of vanilla fishing: the tiki rod must bring at least one coconut
        // and the vanilla rod none. The rod is the only input that differs between the two.
        assertTrue(roll(BuiltInLootTables.FISHING, tikiRod, 400, coconut) > 0);
        assertEquals(0, roll(BuiltInLootTables.FISHING, Items.FISHING_ROD, 400, coconut));

        // The rod's table brings up a codex page now and then, each naming a registered drink.
        int pages = roll(TikiDataGen.TIKI_ROD_FISHING, tikiRod, 4000, s -> {
            boolean page = s.is(ModRegistry.CODEX_PAGE_ITEM.get());
            // A page passes only if its CODEX_PAGE component is a key in the cocktail registry;
            // any other catch passes because !page is true.
            assertTrue(!page || drinks.containsKey(s.get(ModRegistry.CODEX_PAGE.get())), "a page names a drink: " + s);
            return page;
        });
        // 5 to 60 pages in 4000 rolls bounds the page rate between 0.125% and 1.5% per roll.
        assertTrue(pages >= 5 && pages <= 60, "pages: " + pages);
    }

    @Test
    void theRodItsJunkAndItsTags() {
        // A rod of 64 uses, a c: fishing rod that takes the fishing rod's enchantments.
        Registry<Enchantment> enchantments = TestGame.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        ItemStack rod = new ItemStack(ModRegistry.TIKI_FISHING_ROD.get());
        assertEquals(64, rod.getMaxDamage());
        assertTrue(rod.is(Tags.Items.TOOLS_FISHING_ROD));
        for (ResourceKey<Enchantment> key : List.of(Enchantments.LURE, Enchantments.LUCK_OF_THE_SEA,
                Enchantments.UNBREAKING, Enchantments.MENDING, Enchantments.VANISHING_CURSE)) {
            // Each of the five enchantments must accept the rod; the message names the one that
            // fails.
            assertTrue(enchantments.getHolderOrThrow(key).value().canEnchant(rod), key.location().toString());
        }

        // The rod's junk is mostly of the shore, and fish bones now and then.
        Item tikiRod = ModRegistry.TIKI_FISHING_ROD.get();
        int shore = roll(TikiDataGen.TIKI_ROD_JUNK, tikiRod, 600, s -> s.is(ModRegistry.PALM_FROND_ITEM.get())
                || s.is(Items.BAMBOO) || s.is(Items.KELP));
        // 240 to 380 shore items in 600 rolls is 40% to about 63% of rolls, if each roll brings
        // one item.
        assertTrue(shore >= 240 && shore <= 380, "shore junk: " + shore);
        int bones = roll(TikiDataGen.TIKI_ROD_JUNK, tikiRod, 400, s -> s.is(ModRegistry.FISH_BONES_ITEM.get()));
        // 8 to 70 bones in 400 rolls is a rate of 2% to 17.5% per roll.
        assertTrue(bones >= 8 && bones <= 70, "fish bones: " + bones);
    }
}
