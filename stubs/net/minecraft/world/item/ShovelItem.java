// Stand-in for Minecraft's ShovelItem: a tool that digs, flattens and douses; not the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class ShovelItem extends Item {
    public ShovelItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
        // Only digging here; the game's shovel also flattens and douses.
        return ability == ItemAbilities.SHOVEL_DIG;
    }

    /** Puts out a lit campfire: the one use the runs make of it. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        if (!CampfireBlock.isLitCampfire(state)) {
            return InteractionResult.PASS;
        }
        context.getLevel().setBlock(context.getClickedPos(), state.setValue(CampfireBlock.LIT, false), Block.UPDATE_ALL_IMMEDIATE);
        return InteractionResult.SUCCESS;
    }
}
