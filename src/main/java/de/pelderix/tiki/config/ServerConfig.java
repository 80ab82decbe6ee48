/*
 * Defines the server-side gameplay spec in one static block and exposes each rule as a public
 * static handle. A cocktails section and a bar section are each opened by push and closed by pop,
 * and SPEC is built once both are closed. A separate helper, isId, tests whether a value parses as
 * a resource id.
 */
package de.pelderix.tiki.config;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Gameplay rules, read server-side: the Tide Bar's drinks and the order rail.
 */
public final class ServerConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue DAILY_STRONG_DRINKS;
    public static final ModConfigSpec.BooleanValue VICIOUS_DRINKS;
    public static final ModConfigSpec.BooleanValue HIDE_UNKNOWN_RECIPES;

    public static final ModConfigSpec.BooleanValue ORDERS;
    public static final ModConfigSpec.IntValue ORDERS_PER_DAY;
    public static final ModConfigSpec.IntValue HINT_PRICE;
    public static final ModConfigSpec.DoubleValue ORDER_PAY_SCALE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("The Tide Bar's drinks (#118).").push("cocktails");
        // Default 2, allowed 0 to 20; the key's path is cocktails.dailyStrongDrinks.
        DAILY_STRONG_DRINKS = b.comment("Strong drinks (strength 2 or more) a player may have in a Minecraft day "
                        + "before the third brings a", "hangover (the Pufferfish's due). 0 turns the rule off.")
                .defineInRange("dailyStrongDrinks", 2, 0, 20);
        VICIOUS_DRINKS = b.comment("The vicious shelf: drinks of pufferfish, wither roses, ender pearls and "
                        + "worse, wonderful for a while, then", "the bill. None can kill by itself. Off: "
                        + "they can't be mixed, and vicious ingredients lend a House Special no", "effect.")
                .define("viciousDrinks", true);
        HIDE_UNKNOWN_RECIPES = b.comment("Recipe viewers (JEI) show a drink's ingredients only once the "
                        + "player knows it, from a codex page or by", "mixing it (#122). Off by default, "
                        + "so nobody who looks recipes up is punished.")
                .define("hideUnknownRecipes", false);
        b.pop();

        // Opens the bar section, so the rail keys are stored as bar.orders, bar.ordersPerDay and
        // so on.
        b.comment("The order rail (#123): orders for drinks, paid in Medici's coins from Tiki's purse "
                        + "(never minted), or in XP", "and codex pages without Medici.").push("bar");
        ORDERS = b.comment("The order rail posts orders. Off: it hangs there quietly.").define("orders", true);
        ORDERS_PER_DAY = b.comment("Orders a rail posts each day (the decree's day with Medici, a "
                        + "Minecraft day without).")
                .defineInRange("ordersPerDay", 3, 1, 6);
        // A DoubleValue from 0.0 to 10.0, default 1.0; it is defined before HINT_PRICE although
        // its field is declared after.
        ORDER_PAY_SCALE = b.comment("Scales what a filled order pays: price × count × quality / 100 × this, "
                        + "in pennies. With Medici the", "street pool still caps it; without, it scales the XP.")
                .defineInRange("orderPayScale", 1.0, 0.0, 10.0);
        // 10_000 is 10000 written with a digit separator; 0 lies inside the range, and the default
        // is 8.
        HINT_PRICE = b.comment("Pennies a codex hint costs at the rail (sneak-use with an empty hand), "
                        + "charged into Tiki's purse. Without", "Medici a hint costs one level of "
                        + "experience. 0 makes hints free.")
                .defineInRange("hintPrice", 8, 0, 10_000);
        b.pop();

        SPEC = b.build();
    }

    /**
     * Private constructor: only the static members are used.
     */
    private ServerConfig() {
    }

    /** Whether the value is a string that parses as a resource id. */
    public static boolean isId(Object value) {
        // The pattern binds s only when value is a String, so null and non-strings give false.
        // tryParse returns null for a malformed id, so minecraft:stone gives true and Bad Id gives
        // false.
        return value instanceof String s && ResourceLocation.tryParse(s) != null;
    }
}
