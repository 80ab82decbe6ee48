// Stand-in for the Medici mod's treasury API: compile surface only (plain defaults); not the mod.
package de.pelderix.medici.api;

import java.util.List;
import java.util.OptionalDouble;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class MediciTreasury {
    private MediciTreasury() {}

    public static void registerPurse(String purse) {
    }

    public static long pay(ServerPlayer player, String purse, long pennies, String reason) {
        return 0;
    }

    public static boolean charge(ServerPlayer player, String purse, long pennies, String reason) {
        return false;
    }

    public static long available(MinecraftServer server, String purse) {
        return 0;
    }

    public static long wallet(Player player) {
        return 0;
    }

    public static String format(long pennies) {
        return null;
    }

    public static OptionalDouble appraisal(ItemStack stack) {
        return OptionalDouble.empty();
    }

    public static void deposit(MinecraftServer server, String purse, long pennies, String reason) {
    }

    public static long withdraw(MinecraftServer server, String purse, long pennies, String reason) {
        return 0;
    }

    public static void burn(MinecraftServer server, long pennies, String reason) {
    }

    public static List<ItemStack> coins(long pennies) {
        return List.of();
    }
}
