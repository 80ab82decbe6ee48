// Stand-in for Minecraft's FeatureSize: how wide a tree needs free room per layer; not the game.
package net.minecraft.world.level.levelgen.feature.featuresize;

import java.util.OptionalInt;

public abstract class FeatureSize {
    protected final OptionalInt minClippedHeight;

    public FeatureSize(OptionalInt minClippedHeight) {
        this.minClippedHeight = minClippedHeight;
    }

    public abstract int getSizeAtHeight(int height, int y);

    public OptionalInt minClippedHeight() {
        return minClippedHeight;
    }
}
