// Stand-in for Minecraft's BoatItem: places a boat or chest boat of one type; not the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BoatItem extends Item {
    private final Boat.Type type;
    private final boolean hasChest;

    public BoatItem(boolean hasChest, Boat.Type type, Item.Properties properties) {
        super(properties);
        this.hasChest = hasChest;
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
        // Unlike the game, entities in the line of sight do not stop placement. No game event or
        // statistic is recorded either.
        if (hit.getType() == HitResult.Type.MISS) return InteractionResultHolder.pass(stack);
        Vec3 at = hit.getLocation();
        Boat boat = getBoat(level, hit, stack, player);
        boat.setVariant(type);
        boat.setYRot(player.getYRot());
        if (!level.noCollision(boat, boat.getBoundingBox())) return InteractionResultHolder.fail(stack);
        if (!level.isClientSide) {
            level.addFreshEntity(boat);
            stack.consume(1, player);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    private Boat getBoat(Level level, HitResult hit, ItemStack stack, Player player) {
        Vec3 at = hit.getLocation();
        return hasChest ? new ChestBoat(level, at.x, at.y, at.z) : new Boat(level, at.x, at.y, at.z);
    }
}
