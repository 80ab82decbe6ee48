// Stand-in for Minecraft's Clearable: something whose contents can be cleared; not the game.
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
