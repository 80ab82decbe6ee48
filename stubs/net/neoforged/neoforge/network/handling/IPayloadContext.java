// Stand-in for NeoForge's IPayloadContext: where a received payload came from; not the game.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    Player player();
}
