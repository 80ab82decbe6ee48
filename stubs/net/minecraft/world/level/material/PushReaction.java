// Stand-in for Minecraft's PushReaction: how a piston treats a block; not the game.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY }
