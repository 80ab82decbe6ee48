package de.pelderix.tiki.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

import org.junit.jupiter.api.Test;

/** J47: palm boats, the outrigger canoe and surfboards put on the water from their items. */
class TravelJobTest {

    /** A 7x7 pool on a stone floor: two blocks of water, walled with glass; its surface is 3 above the centre. */
    private static void pool(GameTestHelper h, BlockPos centre) {
        // The floor is stone at dy 0. Above it, the ring where |dx| or |dz| is 3 is glass, and
        // inside it is a 5x5 area of water in layers 1 and 2.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                for (int dy = 0; dy <= 2; dy++) {
                    boolean wall = Math.abs(dx) == 3 || Math.abs(dz) == 3;
                    h.setBlock(centre.offset(dx, dy, dz), dy == 0 ? Blocks.STONE : wall ? Blocks.GLASS : Blocks.WATER);
                }
            }
        }
    }

    /** The only entity of the type on the pool. */
    private static <T extends Entity> T only(GameTestHelper h, Class<T> type, BlockPos centre) {
        // Inflating by 4 covers the 7x7 pool with a block to spare.
        List<T> found = h.getLevel().getEntitiesOfClass(type, new AABB(h.absolutePos(centre)).inflate(4));
        // Exactly one entity must be found. Each vessel has to be broken and removed before the
        // next one is put on the water.
        assertEquals(1, found.size(), type.getSimpleName());
        return found.get(0);
    }

    /** A survival player five blocks over the pool's centre, looking straight down, uses the item. */
    private static Player useOverThePool(GameTestHelper h, BlockPos centre, Item item) {
        Vec3 above = Vec3.atBottomCenterOf(h.absolutePos(centre.above(5)));
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // Yaw 0 and pitch 90 make the player look straight down at the water.
        p.moveTo(above.x, above.y, above.z, 0, 90);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        // The item's use is called, not useOn, so the item itself aims from the player's view at
        // the water.
        item.use(h.getLevel(), p, InteractionHand.MAIN_HAND);
        return p;
    }

    /** Breaks the entity with a player's blow and checks it dropped its item; clears the drops. */
    private static void breaksIntoItsItem(GameTestHelper h, BlockPos centre, Player p, Entity vessel, Item item) {
        // The blow deals 100 damage and must come from a player.
        vessel.hurt(h.getLevel().damageSources().playerAttack(p), 100);
        assertTrue(vessel.isRemoved(), item.toString());
        List<ItemEntity> drops = h.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(h.absolutePos(centre)).inflate(5));
        assertTrue(drops.stream().anyMatch(d -> d.getItem().is(item)), item.toString());
        // Drops are removed so the next kind's drop check cannot find this one.
        drops.forEach(Entity::discard);
    }

    @Test
    void boatsCanoeAndSurfboardsGoOnTheWater() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 200), 100);
        BlockPos centre = new BlockPos(7, 1, 7);
        pool(h, centre);

        // Each boat item over the pool is used up and makes one boat of its wood, on the water, that breaks back
        // into the item.
        Object[][] kinds = {
                {ModRegistry.PALM_BOAT.get(), TikiBoatTypes.PALM.getValue(), false},
                {ModRegistry.PALM_CHEST_BOAT.get(), TikiBoatTypes.PALM.getValue(), true},
                {ModRegistry.DARK_PALM_BOAT.get(), TikiBoatTypes.DARK_PALM.getValue(), false},
                {ModRegistry.DARK_PALM_CHEST_BOAT.get(), TikiBoatTypes.DARK_PALM.getValue(), true},
                {ModRegistry.OUTRIGGER_CANOE.get(), TikiBoatTypes.PALM.getValue(), false}};
        for (Object[] kind : kinds) {
            // Each row holds the item, the variant it must carry and whether it is a chest boat.
            // The canoe is palm and has no chest.
            Item item = (Item) kind[0];
            Player p = useOverThePool(h, centre, item);
            // In survival mode the item is used up.
            assertTrue(p.getMainHandItem().isEmpty(), item.toString());
            Boat boat = only(h, Boat.class, centre);
            assertEquals(kind[2], boat instanceof ChestBoat, item.toString());
            // Only the canoe item makes an OutriggerCanoe.
            assertEquals(item == ModRegistry.OUTRIGGER_CANOE.get(), boat instanceof OutriggerCanoe, item.toString());
            assertSame(kind[1], boat.getVariant(), item.toString());
            // The water's top is 3 above the centre, so a height over 2.5 means the vessel floats
            // in the top layer rather than resting lower in the pool.
            assertTrue(boat.getY() > h.absolutePos(centre).getY() + 2.5, item + " y " + boat.getY());
            // Picking the vessel gives back the same item that placed it.
            assertTrue(boat.getPickResult().is(item), item.toString());
            breaksIntoItsItem(h, centre, p, boat, item);
        }

        // Each surfboard used at the water puts a board of its own pattern on the surface, and no block.
        for (SurfboardItem item : ModRegistry.SURFBOARD_ITEM.values().stream().map(d -> d.get()).toList()) {
            Player p = useOverThePool(h, centre, item);
            assertTrue(p.getMainHandItem().isEmpty(), item.toString());
            Surfboard board = only(h, Surfboard.class, centre);
            assertTrue(board.getY() > h.absolutePos(centre).getY() + 2.5, item + " y " + board.getY());
            assertTrue(board.getPickResult().is(item), item.toString());
            // The surfboard item has a block, but placing it on the water must not put that block
            // in the top water layer.
            h.assertBlockNotPresent(item.getBlock(), centre.above(2));
            breaksIntoItsItem(h, centre, p, board, item);
        }

        // Used on the floor of shallow water within reach, as the game tries first, a surfboard places no block there.
        SurfboardItem item = ModRegistry.SURFBOARD_ITEM.values().iterator().next().get();
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // This player stands at the water's top, 3 above the centre, within reach of the pool
        // floor.
        Vec3 surface = Vec3.atBottomCenterOf(h.absolutePos(centre.above(3)));
        p.moveTo(surface.x, surface.y, surface.z, 0, 90);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockPos floor = h.absolutePos(centre);
        // The hit is on the top face of the stone floor. The block it could go into is the water
        // just above, which is checked next.
        h.useBlock(centre, p, new BlockHitResult(Vec3.upFromBottomCenterOf(floor, 1), Direction.UP, floor, false));
        h.assertBlockNotPresent(item.getBlock(), centre.above());
        // Nothing was placed, so the item is not used up.
        assertFalse(p.getMainHandItem().isEmpty());
    }

    @Test
    void aSurfboardTakesOneStandingRiderAndTheCurrent() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 230), 100);
        BlockPos centre = new BlockPos(7, 1, 7);
        pool(h, centre);
        Vec3 at = Vec3.atBottomCenterOf(h.absolutePos(centre.above(3)));
        // The board is put on the water at the surface directly, with yaw 0.
        Surfboard board = new Surfboard(h.getLevel(), at.x, at.y, at.z, 0);
        h.getLevel().addFreshEntity(board);

        // One rider only, and it stands.
        Pig first = h.spawn(EntityType.PIG, centre.above(4));
        // Both pigs start at the same spot over the board.
        Pig second = h.spawn(EntityType.PIG, centre.above(4));
        assertTrue(first.startRiding(board));
        // The board already has a rider, so a second one is refused.
        assertFalse(second.startRiding(board));
        // The rider stands on the board instead of sitting.
        assertFalse(board.shouldRiderSit());

        // The current pushes a surfboard three times as hard as a boat.
        FluidType water = NeoForgeMod.WATER_TYPE.value();
        Boat boat = new Boat(h.getLevel(), 0, 0, 0);
        // The factor is exactly 3, checked with a tolerance of 1e-9.
        assertEquals(3 * boat.getFluidMotionScale(water), board.getFluidMotionScale(water), 1e-9);
    }
}
