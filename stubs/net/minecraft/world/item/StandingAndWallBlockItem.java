// Stand-in for Minecraft's StandingAndWallBlockItem: places the wall block on a side face; not the game.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Item.Properties properties, Direction attachmentDirection) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        BlockState wall = wallBlock.getStateForPlacement(context);
        BlockState chosen = null;
        for (Direction direction : context.getNearestLookingDirections()) {
            if (direction != attachmentDirection.getOpposite()) {
                BlockState candidate = direction == attachmentDirection ? getBlock().getStateForPlacement(context) : wall;
                if (candidate != null && candidate.canSurvive(context.getLevel(), context.getClickedPos())) {
                    chosen = candidate;
                    break;
                }
            }
        }
        // Unlike the game, this does not check that entities leave room for the chosen state,
        // which in the game turns an obstructed placement into null.
        return chosen;
    }

    @Override
    public void registerBlocks(Map<Block, Item> map, Item item) {
        super.registerBlocks(map, item);
        map.put(wallBlock, item);
    }
}
