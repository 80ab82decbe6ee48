// Stand-in for FML's IExtensionPoint: marks things a mod hands to the loader by type; not the game.
package net.neoforged.fml;

public interface IExtensionPoint {
}
