package de.pelderix.tiki.gametest;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;

/** Shared helpers for the GameTests. */
final class GameTestSupport {

    /**
     * Static helpers only, so no instances are made.
     */
    private GameTestSupport() {
    }

    /** Remove entities of a type around the test's origin. */
    static void clearAround(GameTestHelper helper, Class<? extends Entity> type, double radius) {
        // The radius is measured from the template origin, not from the test position, so it
        // covers the whole 3x3 area plus some room around it.
        helper.getLevel()
                .getEntitiesOfClass(type, new AABB(helper.absolutePos(BlockPos.ZERO)).inflate(radius))
                .forEach(Entity::discard);
    }

    /** Item drops around a relative position. */
    static List<ItemEntity> itemsAround(GameTestHelper helper, BlockPos pos) {
        // A radius of 1.5 blocks catches items that spread a little away from the broken block.
        return helper.getLevel()
                .getEntitiesOfClass(ItemEntity.class, new AABB(helper.absolutePos(pos)).inflate(1.5));
    }

    /** How many of an item are lying around a relative position. */
    static int countDrops(GameTestHelper helper, BlockPos pos, Item item) {
        // This adds up stack sizes rather than entities, so one entity holding two items counts as
        // 2.
        return itemsAround(helper, pos).stream()
                .filter(entity -> entity.getItem().is(item))
                .mapToInt(entity -> entity.getItem().getCount())
                .sum();
    }

    /**
     * Move a block entity backwards in time: the named absolute timestamp (as saved in its
     * NBT) shifts back by the given amount.
     */
    static void shiftTime(BlockEntity blockEntity, String key, long ticks) {
        RegistryAccess registries = blockEntity.getLevel().registryAccess();
        // Round-trips through saved NBT so that only the named timestamp changes; the rest of the
        // state is loaded back as it was.
        CompoundTag tag = blockEntity.saveWithoutMetadata(registries);
        // A missing or non-long key fails loudly. Otherwise putLong would add a new key and the
        // test would quietly check nothing.
        if (!tag.contains(key, Tag.TAG_LONG)) {
            throw new IllegalArgumentException("no long " + key + " in " + tag);
        }
        tag.putLong(key, tag.getLong(key) - ticks);
        blockEntity.loadWithComponents(tag, registries);
        // Marks the block entity dirty so the edited state is saved.
        blockEntity.setChanged();
    }

    // Mods that make tests with mock server players unusable.
    private static final List<String> SENDS_TO_MOCK_PLAYERS = List.of(
            "jade", "create", "kubejs", "sereneseasons", "immersiveengineering",
            "mekanism", "projecte", "lightmanscurrency");

    /**
     * Skips the test in the production jar, or when one of the mods above is loaded.
     *
     * @return true when the test is skipped here, so the caller can simply return
     */
    static boolean skipMockServerPlayers(GameTestHelper helper) {
        // A skipped test counts as passed, so the caller has to return right away and not go on to
        // assert anything.
        if (FMLEnvironment.production || SENDS_TO_MOCK_PLAYERS.stream().anyMatch(ModList.get()::isLoaded)) {
            helper.succeed();
            return true;
        }
        return false;
    }

    // Mods that add recipes of their own.
    private static final List<String> ADD_RECIPES = List.of(
            "farmersdelight", "create", "kubejs", "crafttweaker", "immersiveengineering", "mekanism",
            "botanypots", "lightmanscurrency");

    /** Same deal as {@link #skipMockServerPlayers}, but for the recipe-adding mods above. */
    static boolean skipWithRecipeMods(GameTestHelper helper) {
        // Like skipMockServerPlayers, this succeeds the test and returns true, so the caller must
        // stop.
        if (FMLEnvironment.production || ADD_RECIPES.stream().anyMatch(ModList.get()::isLoaded)) {
            helper.succeed();
            return true;
        }
        return false;
    }
}
