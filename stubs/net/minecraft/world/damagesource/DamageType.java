// Stand-in for Minecraft's DamageType: a kind of damage with its message id; not the game.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
