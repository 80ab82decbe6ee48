package de.pelderix.tiki.travel;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A surfboard in hand. Used on a block it stands the board upright there, as
 * its {@link SurfboardBlock}; used at water it puts a rideable {@link Surfboard}
 * of the same pattern on the surface instead, and places no block. */
public class SurfboardItem extends BlockItem {

   public SurfboardItem(Block block, Item.Properties properties) {
      super(block, properties);
   }

   @Override
   public InteractionResult useOn(UseOnContext context) {
      Player player = context.getPlayer();
      // At water the board goes on the surface, from use(), rather than as a block on the floor.
      if (player != null) {
         // The clicked block ignores fluids, so it lies on the floor under water; recasting with
         // fluids finds the water above it.
         BlockHitResult hit = getPlayerPOVHitResult(context.getLevel(), player, ClipContext.Fluid.ANY);
         if (hit.getType() == HitResult.Type.BLOCK
               && context.getLevel().getFluidState(hit.getBlockPos()).is(FluidTags.WATER)) {
            return InteractionResult.PASS;
         }
      }
      return super.useOn(context);
   }

   @Override
   public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
      ItemStack stack = player.getItemInHand(hand);
      // Fluids count as hits, so a look at the sea lands on its surface; anything but water is
      // left to the block placement.
      BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
      // getFluidState sees the water inside a waterlogged block too, so a hit on one counts as
      // water.
      if (hit.getType() != HitResult.Type.BLOCK
            || !level.getFluidState(hit.getBlockPos()).is(FluidTags.WATER)) {
         return super.use(level, player, hand);
      }
      Vec3 at = hit.getLocation();
      // getBlock() must be a SurfboardBlock or the cast throws; its pattern passes on, so the
      // ridden board looks like the standing one.
      Surfboard board = new Surfboard(level, at.x, at.y, at.z, ((SurfboardBlock) getBlock()).pattern);
      // The board points the way the player looks.
      board.setYRot(player.getYRot());
      // No room, no board: the item stays in hand.
      if (!level.noCollision(board, board.getBoundingBox())) return InteractionResultHolder.fail(stack);
      if (!level.isClientSide) {
         level.addFreshEntity(board);
         level.gameEvent(player, GameEvent.ENTITY_PLACE, at);
         // Creative players keep the board.
         if (!player.getAbilities().instabuild) stack.shrink(1);
      }
      // sidedSuccess swings the arm on the client and returns CONSUME on the server.
      return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
   }
}
