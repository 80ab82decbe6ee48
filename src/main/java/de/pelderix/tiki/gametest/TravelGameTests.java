/*
 * Game tests for Tiki's boats, outrigger canoe and surfboards, run in a live level and registered
 * under the tiki namespace with unprefixed template names such as empty_15x15. Most tests build a
 * glass-walled water pool with pool, have a mock survival player use an item over it, find the new
 * entity with only, then check its class, variant, height and drops. The loops reuse one pool for
 * several items, so each pass breaks its vehicle and discards the dropped items before the next
 * pass starts. That keeps only's exactly-one check and the later drop searches meaningful. Timed
 * tests schedule their checks with runAfterDelay and end with succeed.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.travel.OutriggerCanoe;
import de.pelderix.tiki.travel.Surfboard;
import de.pelderix.tiki.travel.SurfboardBlock;
import de.pelderix.tiki.travel.SurfboardItem;
import de.pelderix.tiki.travel.TikiBoatTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Game tests for Tiki's boats, the outrigger canoe and the surfboards.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class TravelGameTests {

    /** A 7x7 pool on a stone floor: two blocks of water, walled with glass. */
    private static void pool(GameTestHelper h, BlockPos centre) {
        // Fills a 7 by 7 by 3 box around centre. Layer dy 0 is all stone floor, because the floor
        // test comes before the wall test. On layers 1 and 2, the ring where dx or dz is ±3
        // becomes glass, which leaves a 5 by 5 basin of water two blocks deep. With centre y 1,
        // the water fills relative y 2 and 3, so its surface is at y 4.
        for (int dx = -3; dx <= 3; dx++)
            for (int dz = -3; dz <= 3; dz++)
                for (int dy = 0; dy <= 2; dy++) {
                    BlockPos p = centre.offset(dx, dy, dz);
                    boolean wall = Math.abs(dx) == 3 || Math.abs(dz) == 3;
                    h.setBlock(p, dy == 0 ? Blocks.STONE : wall ? Blocks.GLASS : Blocks.WATER);
                }
    }

    /** The single boat a right-click just put in the pool, or a loud failure. */
    private static <T extends Boat> T only(GameTestHelper h, Class<T> type, BlockPos centre) {
        // Searches the centre block's unit box grown by 4 on every side, a 9 by 9 by 9 region from
        // centre.y−4 to centre.y+5. That covers the basin and the space above it where a placed
        // boat floats.
        List<T> found = h.getLevel().getEntitiesOfClass(type,
                new AABB(h.absolutePos(centre)).inflate(4));
        // Fails on zero and also on several matches, so a boat left over from an earlier pass
        // can't be mistaken for the new one.
        h.assertTrue(found.size() == 1, "one " + type.getSimpleName() + " on the pool, got " + found.size());
        // Reached only when the size is exactly 1, because assertTrue throws on failure.
        return found.get(0);
    }

    // ── Every boat item, used on the water ───────────────────────────────────

    @GameTest(template = "empty_15x15")
    public static void eachBoatGoesOnTheWaterAndDropsItself(GameTestHelper h) {
        BlockPos centre = new BlockPos(7, 1, 7);
        pool(h, centre);

        // Expectations for each item: the wood variant the boat must report, and whether it must
        // be a ChestBoat or an OutriggerCanoe. The canoe is expected to carry the palm variant.
        record Kind(Item item, Boat.Type wood, boolean chest, boolean canoe) {}
        List<Kind> kinds = List.of(
                new Kind(ModRegistry.PALM_BOAT.get(), TikiBoatTypes.PALM.getValue(), false, false),
                new Kind(ModRegistry.PALM_CHEST_BOAT.get(), TikiBoatTypes.PALM.getValue(), true, false),
                new Kind(ModRegistry.DARK_PALM_BOAT.get(), TikiBoatTypes.DARK_PALM.getValue(), false, false),
                new Kind(ModRegistry.DARK_PALM_CHEST_BOAT.get(), TikiBoatTypes.DARK_PALM.getValue(), true, false),
                new Kind(ModRegistry.OUTRIGGER_CANOE.get(), TikiBoatTypes.PALM.getValue(), false, true));

        // Five blocks above the centre is relative y 6, over the middle of the basin. The pitch of
        // 90 passed to moveTo below makes the player look straight down at the water.
        Vec3 above = Vec3.atBottomCenterOf(h.absolutePos(centre.above(5)));
        for (Kind k : kinds) {
            String name = k.item().getDescriptionId();
            // A new mock player on each pass starts with an empty inventory apart from the one
            // stack set below.
            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            p.moveTo(above.x, above.y, above.z, 0, 90);
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(k.item()));

            // Item.use is called directly, so placement rests only on the item's own handling of
            // the player's position and downward look.
            k.item().use(h.getLevel(), p, InteractionHand.MAIN_HAND);

            // In survival mode the single item is expected to be consumed by placing the boat.
            h.assertTrue(p.getMainHandItem().isEmpty(), name + ": the item is used up");
            Boat boat = only(h, Boat.class, centre);

            // instanceof binds tighter than ==, so this compares the class check with the expected
            // flag. It fails both when a chest is missing and when an unexpected one appears.
            h.assertTrue(boat instanceof ChestBoat == k.chest(), name + ": chest " + k.chest());
            h.assertTrue(boat instanceof OutriggerCanoe == k.canoe(), name + ": canoe " + k.canoe());
            h.assertTrue(boat.getVariant() == k.wood(),
                    name + ": wood " + k.wood() + ", got " + boat.getVariant());

            // On the surface, not under it.
            h.assertTrue(boat.getY() > h.absolutePos(centre).getY() + 2.5,
                    name + ": on the water, not under it: y " + boat.getY());
            // The pick result must be the very item that placed the boat.
            h.assertTrue(boat.getPickResult().is(k.item()), name + ": picks as itself");

            // And it breaks back into its item.
            boat.hurt(h.getLevel().damageSources().playerAttack(p), 100);
            // A single hit of 100 player-attack damage is expected to break the boat outright, not
            // just damage it.
            h.assertTrue(boat.isRemoved(), name + ": broken");
            // Searches one block wider than only does, so drops that scatter from the boat's
            // position are still found.
            List<ItemEntity> drops = h.getLevel().getEntitiesOfClass(ItemEntity.class,
                    new AABB(h.absolutePos(centre)).inflate(5));
            h.assertTrue(drops.stream().anyMatch(d -> d.getItem().is(k.item())),
                    name + ": drops itself, got "
                            + drops.stream().map(d -> d.getItem().toString()).toList());
            // Clears this pass's drops so the next item's anyMatch can't be satisfied by
            // leftovers.
            drops.forEach(d -> d.discard());
        }
        h.succeed();
    }

    // ── The whirlpool throws a boat and keeps a canoe ────────────────────────

    @GameTest(template = "empty_15x15", timeoutTicks = 200)
    public static void theCanoeRidesOutAWhirlpoolThatSinksABoat(GameTestHelper h) {
        // Two pools side by side, each over a magma block: one carries the canoe, the other a
        // plain boat.
        BlockPos left = new BlockPos(3, 1, 7);
        // The pools span x 0–6 and 8–14, so the two don't overlap inside the 15-wide area.
        BlockPos right = new BlockPos(11, 1, 7);
        pool(h, left);
        pool(h, right);
        // Magma replaces each pool's centre floor block, under the water column where the vehicles
        // are spawned.
        h.setBlock(left, Blocks.MAGMA_BLOCK);
        h.setBlock(right, Blocks.MAGMA_BLOCK);

        // Three blocks above each centre is relative y 4, the top of the upper water layer.
        Vec3 l = Vec3.atBottomCenterOf(h.absolutePos(left.above(3)));
        Vec3 r = Vec3.atBottomCenterOf(h.absolutePos(right.above(3)));
        // The vehicles are built directly instead of from items, so each one starts exactly over
        // its magma block.
        OutriggerCanoe canoe = new OutriggerCanoe(h.getLevel(), l.x, l.y, l.z);
        Boat boat = new Boat(h.getLevel(), r.x, r.y, r.z);
        // The plain boat gets the palm variant, so the two vehicles differ mainly in class.
        boat.setVariant(TikiBoatTypes.PALM.getValue());
        h.getLevel().addFreshEntity(canoe);
        h.getLevel().addFreshEntity(boat);

        Pig inCanoe = h.spawn(EntityType.PIG, left.above(3));
        Pig inBoat = h.spawn(EntityType.PIG, right.above(3));
        // Passing force true mounts the pig even where an unforced startRiding would refuse.
        inCanoe.startRiding(canoe, true);
        inBoat.startRiding(boat, true);

        // After 120 ticks the boat has let go of its rider, the canoe has not.
        h.runAfterDelay(120, () -> {
            // The 120-tick check leaves 80 ticks of headroom before the 200-tick timeout.
            h.assertTrue(!boat.hasPassenger(inBoat),
                    "the boat over the whirlpool threw its rider (vanilla)");
            h.assertTrue(canoe.hasPassenger(inCanoe), "the canoe kept its rider");
            h.succeed();
        });
    }

    // ── The surfboard ────────────────────────────────────────────────────────

    /** Both halves, where they are placed, and the whole board when you break either. */
    @GameTest(template = "empty_3x3")
    public static void surfboardsStandUprightAndBreakAsOne(GameTestHelper h) {
        // The 3 by 3 template has room for only one board, so each pass places the board, checks
        // it and breaks it before the next pass.
        BlockPos at = new BlockPos(1, 1, 1);
        for (DeferredBlock<SurfboardBlock> board
                : ModRegistry.SURFBOARD.values()) {
            h.setBlock(at.below(), Blocks.SAND);
            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            // Yaw 0 faces south. The FACING check below expects north, the opposite of the way the
            // player looks.
            p.setYRot(0);
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(board.get()));
            BlockPos floor = h.absolutePos(at.below());
            // The hit lands on the sand's top face, half a block above its centre. The lower half
            // therefore goes into at and the upper half into at.above().
            p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));

            String name = board.getId().getPath();
            h.assertTrue(h.getBlockState(at).is(board.get())
                    && h.getBlockState(at.above()).is(board.get()), name + ": two blocks tall");
            h.assertBlockProperty(at, TwoTallBlock.FACING, Direction.NORTH);

            // Only the lower half drops the board.
            List<ItemStack> drops = Block.getDrops(h.getBlockState(at), h.getLevel(),
                    h.absolutePos(at), null);
            // With a null block entity, getDrops evaluates each half's loot on its own. The lower
            // half must yield exactly one board item.
            h.assertTrue(drops.size() == 1 && drops.get(0).is(board.get().asItem()),
                    name + ": the lower half drops the board, got " + drops);
            h.assertTrue(Block.getDrops(h.getBlockState(at.above()), h.getLevel(),
                    h.absolutePos(at.above()), null).isEmpty(), name + ": the upper half drops nothing");

            // Breaking the upper half takes the whole board with it.
            h.getLevel().destroyBlock(h.absolutePos(at.above()), false);
            // Passing false to destroyBlock makes it drop nothing. The lower half disappearing
            // therefore shows that breaking one half removes the other.
            h.assertBlockNotPresent(board.get(), at);
        }
        h.succeed();
    }

    /** Placed from the item on the water, one standing rider, and the current's push. */
    @GameTest(template = "empty_15x15")
    public static void aSurfboardRidesOnTheWaterWithOneStandingRider(GameTestHelper h) {
        BlockPos centre = new BlockPos(7, 1, 7);
        pool(h, centre);
        Vec3 above = Vec3.atBottomCenterOf(h.absolutePos(centre.above(5)));

        for (DeferredItem<SurfboardItem> item
                : ModRegistry.SURFBOARD_ITEM.values()) {
            String name = item.getId().getPath();
            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            p.moveTo(above.x, above.y, above.z, 0, 90);
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item.get()));

            item.get().use(h.getLevel(), p, InteractionHand.MAIN_HAND);

            h.assertTrue(p.getMainHandItem().isEmpty(), name + ": the item is used up");
            // Unlike the boat test, the board is not checked for removal after being hit. A board
            // left in place would make only fail on the next pass.
            Surfboard board = only(h, Surfboard.class, centre);

            h.assertTrue(board.getY() > h.absolutePos(centre).getY() + 2.5,
                    name + ": on the water: y " + board.getY());
            h.assertTrue(board.getPickResult().is(item.get()), name + ": its own pattern");
            // The item must place an entity, not its block. Relative y 3 is the upper water layer,
            // where the block would otherwise appear.
            h.assertBlockNotPresent(item.get().getBlock(), centre.above(2));

            // One rider only, and it stands.
            Pig first = h.spawn(EntityType.PIG, centre.above(4));
            // Without force, startRiding returns false when the board refuses a passenger, which
            // is how the second pig is expected to fail.
            Pig second = h.spawn(EntityType.PIG, centre.above(4));
            h.assertTrue(first.startRiding(board), name + ": a rider gets on");
            h.assertTrue(!second.startRiding(board), name + ": one rider only");
            h.assertTrue(!board.shouldRiderSit(), name + ": the rider stands");
            // Discarding the pigs leaves no riders in the pool for the next pass.
            first.discard();
            second.discard();

            board.hurt(h.getLevel().damageSources().playerAttack(p), 100);
            List<ItemEntity> drops = h.getLevel().getEntitiesOfClass(ItemEntity.class,
                    new AABB(h.absolutePos(centre)).inflate(5));
            h.assertTrue(drops.stream().anyMatch(d -> d.getItem().is(item.get())),
                    name + ": drops itself");
            drops.forEach(d -> d.discard());
        }

        // The current pushes a surfboard three times as hard as a boat.
        FluidType water = NeoForgeMod.WATER_TYPE.value();
        // Both entities are built at the origin and never added to the level; only their fluid
        // motion scale is compared.
        Surfboard board = new Surfboard(h.getLevel(), 0, 0, 0, 0);
        Boat boat = new Boat(h.getLevel(), 0, 0, 0);
        // Uses a 1e-9 tolerance instead of ==, to allow for floating-point rounding in the
        // product.
        h.assertTrue(Math.abs(board.getFluidMotionScale(water)
                - 3 * boat.getFluidMotionScale(water)) < 1e-9, "three times the current's push");
        h.succeed();
    }

    /** A board driven fast into the wall throws its rider; a slow one keeps it. */
    @GameTest(template = "empty_15x15", timeoutTicks = 140)
    public static void aSurfboardThatHitsAWallFastThrowsItsRider(GameTestHelper h) {
        BlockPos fast = new BlockPos(3, 1, 3);
        // The pools span z 0–6 and 8–14. Each basin's east glass wall sits at relative x 6.
        BlockPos slow = new BlockPos(3, 1, 11);
        pool(h, fast);
        pool(h, slow);

        // Arrays let the tick and delay lambdas reach the boards and riders. Index 0 is the fast
        // board and index 1 the slow one, following the List.of order.
        Surfboard[] boards = new Surfboard[2];
        Pig[] riders = new Pig[2];
        int i = 0;
        for (BlockPos c : List.of(fast, slow)) {
            Vec3 at = Vec3.atBottomCenterOf(h.absolutePos(c.above(3)));
            // Each board starts one block west of its pool's centre, at relative x 2.5, and 0.1
            // above the water's top.
            boards[i] = new Surfboard(h.getLevel(), at.x - 1, at.y + 0.1, at.z, 0);
            h.getLevel().addFreshEntity(boards[i]);
            riders[i] = h.spawn(EntityType.PIG, c.above(3));
            riders[i].startRiding(boards[i], true);
            i++;
        }

        // Drive both boards east every tick, one fast and one slow.
        h.onEachTick(() -> {
            // Only the horizontal velocity is overwritten. Keeping the current y velocity leaves
            // floating to the board's own movement. At 0.06 per tick, the slow board needs about
            // 42 ticks to cover the 2.5 blocks to x 5.
            boards[0].setDeltaMovement(0.5, boards[0].getDeltaMovement().y, 0);
            boards[1].setDeltaMovement(0.06, boards[1].getDeltaMovement().y, 0);
        });

        // The checks run at 100 ticks, inside the 140-tick timeout.
        h.runAfterDelay(100, () -> {
            // Passing x 5, the centre plus 2, puts the slow board against the wall at x 6. This
            // shows it kept its rider despite reaching the wall, not because it never got there.
            h.assertTrue(boards[1].getX() > h.absolutePos(slow).getX() + 2,
                    "the slow board reached the wall: x " + boards[1].getX());
            // Both boards stay afloat.
            for (Surfboard b : boards)
                h.assertTrue(!b.isUnderWater() && b.getY() > h.absolutePos(fast).getY() + 2.5,
                        "afloat: y " + b.getY());

            // The fast board threw its rider at the wall; the slow one kept it.
            h.assertTrue(!boards[0].hasPassenger(riders[0]),
                    "the fast board threw its rider at the wall");
            // The message reports the board's and the pig's state, to help explain a lost rider.
            h.assertTrue(boards[1].hasPassenger(riders[1]),
                    "the slow board kept its rider: x " + boards[1].getX()
                            + " y " + boards[1].getY() + " under " + boards[1].isUnderWater()
                            + " pig alive " + riders[1].isAlive()
                            + " riding " + riders[1].getVehicle()
                            + " pig y " + riders[1].getY());
            h.succeed();
        });
    }
}
