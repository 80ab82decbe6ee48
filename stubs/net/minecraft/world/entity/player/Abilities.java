// Stand-in for Minecraft's Abilities: a player's game-mode abilities; not the game.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
    public boolean mayBuild = true;
}
