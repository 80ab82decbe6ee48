// Stand-in for Minecraft's EmptyFluid: no fluid; not the game.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class EmptyFluid extends Fluid {
    @Override public boolean isSource(FluidState state) { return false; }
    @Override public int getAmount(FluidState state) { return 0; }
    @Override protected boolean isEmpty() { return true; }
    @Override public int getTickDelay(LevelReader level) { return 0; }
}
