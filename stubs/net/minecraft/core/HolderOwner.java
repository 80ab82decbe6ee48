// Stand-in for Minecraft's HolderOwner: what a holder belongs to (a registry or its lookup); not the game.
package net.minecraft.core;

public interface HolderOwner<T> {
}
