// Stand-in for NeoForge's ServerStoppedEvent: posted once the server has stopped; not the game.
package net.neoforged.neoforge.event.server;

public class ServerStoppedEvent extends ServerLifecycleEvent {
}
