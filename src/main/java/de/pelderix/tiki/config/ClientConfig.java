package de.pelderix.tiki.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client prefs: what the player feels, never a rule. Each player's own file decides.
 */
public final class ClientConfig {

    /**
     * Built once in the static block below; TIPSY_SWAY is only readable after this spec is
     * registered and loaded for the client.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue TIPSY_SWAY;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Keys sit under the "cocktails" section; the pop below must match this push or later
        // sections nest inside it.
        b.comment("The Tide Bar (#118).").push("cocktails");
        TIPSY_SWAY = b.comment("Sway the camera a little at Tipsy III and above. Off for anyone who feels "
                + "unwell from moving cameras.").define("tipsySway", true);
        b.pop();

        SPEC = b.build();
    }

    private ClientConfig() {
    }
}
