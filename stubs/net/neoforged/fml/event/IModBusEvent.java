// Stand-in for FML's IModBusEvent: marks events posted on a mod's own bus; not the game.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
