package de.pelderix.tiki.compat.medici;

import de.pelderix.medici.api.MediciTreasury;

import java.util.List;
import java.util.OptionalDouble;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The only place Tiki touches Medici.
 *
 * Everything Tiki pays out and charges goes through the {@link #PURSE} purse.
 */
public final class MediciBridge {
    private MediciBridge() {}

    public static final String PURSE = "tiki:bar";

    /** Declare the purse with Medici. */
    public static void init() {
        MediciTreasury.registerPurse(PURSE);
    }

    /** Pay a player out of the purse; nothing for amounts of zero or less. Returns what was paid. */
    public static long pay(ServerPlayer player, long pennies, String reason) {
        // Zero and negative amounts return 0 without calling Medici, so a negative payout can
        // never turn into a charge.
        return pennies <= 0 ? 0 : MediciTreasury.pay(player, PURSE, pennies, reason);
    }

    /** Charge a player into the purse: false when the wallet cannot pay. */
    public static boolean charge(ServerPlayer player, long pennies, String reason) {
        // Unlike pay, the amount is not checked here; it goes to Medici as given.
        return MediciTreasury.charge(player, PURSE, pennies, reason);
    }

    /** What the purse can still pay out. */
    public static long available(MinecraftServer server) {
        return MediciTreasury.available(server, PURSE);
    }

    /** What the player's wallet holds. */
    public static long wallet(Player player) {
        return MediciTreasury.wallet(player);
    }

    /** Amounts in words. */
    public static String format(long pennies) {
        return MediciTreasury.format(pennies);
    }

    /** The market's appraisal of an item: empty when it has none. */
    public static OptionalDouble appraisal(ItemStack stack) {
        return MediciTreasury.appraisal(stack);
    }

    // ------------------------------------------------------------------------------------
    // GameTest hooks
    // ------------------------------------------------------------------------------------

    public static void fundForTest(MinecraftServer server, long pennies) {
        // Test funding is booked under its own reason, so it can be told apart from bar income.
        MediciTreasury.deposit(server, PURSE, pennies, "tiki:gametest");
    }

    public static void drainForTest(MinecraftServer server) {
        long stock = MediciTreasury.available(server, PURSE);
        // The whole stock is withdrawn and then burned, so the purse ends empty and the coins
        // leave circulation instead of reaching a player or another purse.
        long withdrawn = MediciTreasury.withdraw(server, PURSE, stock, "tiki:gametest");
        MediciTreasury.burn(server, withdrawn, "tiki:gametest");
    }

    /**
     * Real coin stacks for a given amount, so tests can hand a player money as items.
     */
    public static List<ItemStack> coinsForTest(long pennies) {
        return MediciTreasury.coins(pennies);
    }
}
