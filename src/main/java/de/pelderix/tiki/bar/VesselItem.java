package de.pelderix.tiki.bar;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A drink vessel that can be set down on top of a block as served drinks.
 */
public class VesselItem extends Item
{
    public VesselItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context)
    {
        return setDownOn(context);
    }

    /** Places a served-drinks block above the clicked top face and sets the held item down on it. */
    public static InteractionResult setDownOn(UseOnContext context)
    {
        // Only a top face click by a player sets a drink down; anything else passes on to other
        // handlers.
        if (context.getClickedFace() != Direction.UP || context.getPlayer() == null) return InteractionResult.PASS;
        Level level = context.getLevel();
        BlockPos at = context.getClickedPos().above();
        BlockState served = ModRegistry.SERVED_DRINKS.get().defaultBlockState();
        // Passing here lets the item's normal use run when the space above is taken or cannot hold
        // the block.
        if (!level.getBlockState(at).canBeReplaced() || !served.canSurvive(level, at)) return InteractionResult.PASS;
        // The client reports success without placing, leaving the block and its contents to the
        // server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        level.setBlock(at, served, 3);
        // The block must be placed first so that its block entity exists to take the drink.
        ServedDrinksBlock.setDown(level, at, context.getPlayer(), context.getItemInHand());
        return InteractionResult.SUCCESS;
    }
}
