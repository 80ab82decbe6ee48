// Stand-in for Jade's IWailaClientRegistration: registers tooltip providers per block class; not the mod.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

public interface IWailaClientRegistration {
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> block);
}
