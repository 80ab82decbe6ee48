// Stand-in for Minecraft's Explosion: a blast as blocks are told of it (none is set off here); not the game.
package net.minecraft.world.level;

public class Explosion {
}
