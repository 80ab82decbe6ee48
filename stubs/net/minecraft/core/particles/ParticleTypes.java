// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod names, registered as the class loads; not the game.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Declares only these eight particle types, while the game's class declares every vanilla particle
 * type.
 */
public final class ParticleTypes {
    public static final SimpleParticleType ENCHANT = register("enchant");
    public static final SimpleParticleType FALLING_WATER = register("falling_water");
    public static final SimpleParticleType LARGE_SMOKE = register("large_smoke");
    public static final SimpleParticleType NOTE = register("note");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame");
    public static final SimpleParticleType SPLASH = register("splash");
    public static final SimpleParticleType WITCH = register("witch");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, new SimpleParticleType(false));
    }
}
