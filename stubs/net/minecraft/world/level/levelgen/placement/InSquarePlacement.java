// Stand-in for Minecraft's InSquarePlacement: a placement rule, a random spot inside the chunk (kept, not run here); not the game.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public class InSquarePlacement extends PlacementModifier {
    static final MapCodec<InSquarePlacement> CODEC = MapCodec.unit(InSquarePlacement::spread);

    private static final InSquarePlacement INSTANCE = new InSquarePlacement();

    public static InSquarePlacement spread() {
        return INSTANCE;
    }

    @Override
    protected MapCodec<InSquarePlacement> codec() {
        return CODEC;
    }
}
