// Stand-in for Minecraft's InSquarePlacement: a placement rule, a random spot inside the chunk (kept, not run here); not the game.
package net.minecraft.world.level.levelgen.placement;

public class InSquarePlacement extends PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();

    public static InSquarePlacement spread() {
        return INSTANCE;
    }
}
