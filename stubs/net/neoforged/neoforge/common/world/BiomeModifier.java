// Stand-in for NeoForge's BiomeModifier: a data-pack entry that changes biomes; not the game.
package net.neoforged.neoforge.common.world;

public interface BiomeModifier {
}
