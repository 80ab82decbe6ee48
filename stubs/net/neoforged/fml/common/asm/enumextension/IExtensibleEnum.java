// Stand-in for FML's IExtensibleEnum: marks an enum that mods may add constants to; not the game.
package net.neoforged.fml.common.asm.enumextension;

public interface IExtensibleEnum {
}
