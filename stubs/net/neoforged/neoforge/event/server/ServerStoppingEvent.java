// Stand-in for NeoForge's ServerStoppingEvent: posted as the server begins to stop; not the game.
package net.neoforged.neoforge.event.server;

public class ServerStoppingEvent extends ServerLifecycleEvent {
}
