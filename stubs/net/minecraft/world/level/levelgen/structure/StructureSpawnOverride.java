// Stand-in for Minecraft's StructureSpawnOverride: mob spawns inside a structure (none are used here); not the game.
package net.minecraft.world.level.levelgen.structure;

public record StructureSpawnOverride() {
}
