// Stand-in for Minecraft's AxeItem: strips logs through the strippables data map; not the game.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;
import net.neoforged.neoforge.registries.datamaps.builtin.Strippable;

public class AxeItem extends Item {
    public AxeItem(Item.Properties properties) {
        super(properties);
    }

    public static BlockState getAxeStrippingState(BlockState original) {
        Strippable strippable = original.getBlock().builtInRegistryHolder().getData(NeoForgeDataMaps.STRIPPABLES);
        return strippable == null ? null : strippable.strippedBlock().withPropertiesOf(original);
    }
}
