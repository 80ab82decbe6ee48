/*
 * A two-block-tall upright surfboard block that stores which board pattern it shows.
 */
package de.pelderix.tiki.travel;

import de.pelderix.tiki.decor.TwoTallBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A surfboard stood upright, two blocks tall. */
public class SurfboardBlock extends TwoTallBlock {

   /** Index into {@link Surfboard#PATTERNS}. */
   public final int pattern;

   public SurfboardBlock(int pattern, BlockBehaviour.Properties properties) {
      // Both boxes span x 3 to 13 at different depths; the second is only 11 pixels tall.
      super(
            Block.box(3.0, 0.0, 1.0, 13.0, 16.0, 11.0),
            Block.box(3.0, 0.0, 7.0, 13.0, 11.0, 15.0),
            properties);
      this.pattern = pattern;
   }
}
