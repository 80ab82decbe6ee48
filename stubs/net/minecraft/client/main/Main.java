// Stand-in for Minecraft's client start: loads the mods with their client parts and runs the integrated server; no window; not the game.
package net.minecraft.client.main;

import net.neoforged.api.distmarker.Dist;

public class Main {

    public static void main(String[] args) {
        net.minecraft.server.Main.run(Dist.CLIENT);
    }
}
