// Stand-in for NeoForge's AdvancementEvent: posted when a player earns or progresses an advancement; not the game.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.world.entity.player.Player;

public abstract class AdvancementEvent extends PlayerEvent {

    protected AdvancementEvent(Player player) {
        super(player);
    }

    public static class AdvancementEarnEvent extends AdvancementEvent {
        /**
         * Drops earned; NeoForge returns it.
         */
        public AdvancementEarnEvent(Player player, AdvancementHolder earned) {
            super(player);
        }
    }
}
