// Stand-in for Minecraft's InteractionHand: the two hands; not the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
