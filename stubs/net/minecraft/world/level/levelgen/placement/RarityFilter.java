// Stand-in for Minecraft's RarityFilter: a placement rule, a one-in-chance draw per chunk (kept, not run here); not the game.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public class RarityFilter extends PlacementModifier {
    /**
     * Unlike the game, non-positive chances pass.
     */
    static final MapCodec<RarityFilter> CODEC = Codec.INT.fieldOf("chance").xmap(RarityFilter::new, f -> f.chance);

    private final int chance;

    private RarityFilter(int chance) {
        this.chance = chance;
    }

    public static RarityFilter onAverageOnceEvery(int chance) {
        return new RarityFilter(chance);
    }

    @Override
    protected MapCodec<RarityFilter> codec() {
        return CODEC;
    }
}
