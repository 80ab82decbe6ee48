// Stand-in for Minecraft's PlayerSkin: only the skin model kinds; not the game.
package net.minecraft.client.resources;

public final class PlayerSkin {
    private PlayerSkin() {}

    public enum Model {
        SLIM,
        WIDE
    }
}
