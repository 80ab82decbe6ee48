// Stand-in for Minecraft's AxeItem: strips logs through the strippables data map; not the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;
import net.neoforged.neoforge.registries.datamaps.builtin.Strippable;

public class AxeItem extends Item {
    public AxeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState stripped = getAxeStrippingState(context.getLevel().getBlockState(context.getClickedPos()));
        if (stripped == null) {
            return InteractionResult.PASS;
        }
        // Unlike the game, this plays no sound and does not damage the axe. It also does no copper
        // scraping or wax removal.
        context.getLevel().setBlock(context.getClickedPos(), stripped, Block.UPDATE_ALL_IMMEDIATE);
        return InteractionResult.SUCCESS;
    }

    public static BlockState getAxeStrippingState(BlockState original) {
        Strippable strippable = original.getBlock().builtInRegistryHolder().getData(NeoForgeDataMaps.STRIPPABLES);
        return strippable == null ? null : strippable.strippedBlock().withPropertiesOf(original);
    }
}
