// Stand-in for FML's IConfigSpec: a config layout a mod registers; not the game.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
