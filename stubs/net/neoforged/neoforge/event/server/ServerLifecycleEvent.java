// Stand-in for NeoForge's ServerLifecycleEvent: an event about the server starting or stopping; not the game.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/**
 * Holds no server, unlike NeoForge's.
 */
public abstract class ServerLifecycleEvent extends Event {
}
