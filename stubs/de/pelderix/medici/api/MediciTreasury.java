// Stand-in for the Medici mod's treasury API: named purses of pennies per server, wallets of penny coins; not the mod.
package de.pelderix.medici.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MediciTreasury {
    private MediciTreasury() {}

    /** The coin, worth one penny; a wallet is the coins in the player's inventory. */
    private static final Item PENNY = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("medici", "penny"), new Item(new Item.Properties()));
    private static final Set<String> PURSES = new HashSet<>();
    private static final Map<MinecraftServer, Map<String, Long>> BALANCES = new HashMap<>();

    /** The server's purse balances; a purse must have been registered. */
    private static Map<String, Long> balances(MinecraftServer server, String purse) {
        if (!PURSES.contains(purse)) throw new IllegalArgumentException("Unknown purse " + purse);
        return BALANCES.computeIfAbsent(server, s -> new HashMap<>());
    }

    public static void registerPurse(String purse) {
        PURSES.add(purse);
    }

    /** Pays the player what the purse holds of the amount, as coins into the inventory; returns that. */
    public static long pay(ServerPlayer player, String purse, long pennies, String reason) {
        long paid = withdraw(player.server, purse, pennies, reason);
        for (ItemStack coin : coins(paid)) player.getInventory().placeItemBackInInventory(coin);
        return paid;
    }

    /** Takes the amount in coins from the player's inventory into the purse; false, taking nothing, when short. */
    public static boolean charge(ServerPlayer player, String purse, long pennies, String reason) {
        if (wallet(player) < pennies) return false;
        Inventory inventory = player.getInventory();
        long left = pennies;
        for (int i = 0; i < inventory.getContainerSize() && left > 0; i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.is(PENNY)) continue;
            int taken = (int) Math.min(left, stack.getCount());
            stack.shrink(taken);
            left -= taken;
        }
        deposit(player.server, purse, pennies, reason);
        return true;
    }

    public static long available(MinecraftServer server, String purse) {
        return balances(server, purse).getOrDefault(purse, 0L);
    }

    /** The coins in the player's inventory, in pennies. */
    public static long wallet(Player player) {
        Inventory inventory = player.getInventory();
        long pennies = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(PENNY)) pennies += stack.getCount();
        }
        return pennies;
    }

    public static String format(long pennies) {
        return pennies == 1 ? "1 penny" : pennies + " pennies";
    }

    public static OptionalDouble appraisal(ItemStack stack) {
        return OptionalDouble.empty();
    }

    public static void deposit(MinecraftServer server, String purse, long pennies, String reason) {
        balances(server, purse).merge(purse, pennies, Long::sum);
    }

    /** Takes the amount from the purse, or all it holds when that is less; returns what was taken. */
    public static long withdraw(MinecraftServer server, String purse, long pennies, String reason) {
        long stock = available(server, purse);
        long taken = Math.min(pennies, stock);
        balances(server, purse).put(purse, stock - taken);
        return taken;
    }

    /** Coins taken out of every purse and wallet stay out: nothing holds them any more. */
    public static void burn(MinecraftServer server, long pennies, String reason) {
    }

    /** The amount as stacks of penny coins. */
    public static List<ItemStack> coins(long pennies) {
        List<ItemStack> stacks = new ArrayList<>();
        for (long left = pennies; left > 0; left -= Item.DEFAULT_MAX_STACK_SIZE) {
            stacks.add(new ItemStack(PENNY, (int) Math.min(left, Item.DEFAULT_MAX_STACK_SIZE)));
        }
        return stacks;
    }
}
