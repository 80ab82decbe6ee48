/*
 * Game tests that place two-tall blocks the way a survival player does, by using the item on the
 * top face of the block under AT, then check that both halves appear with the right half and
 * facing. They also check that the pair drops one item between them and vanishes together when
 * either half is destroyed. Each test lays its own floor before calling place, because placement
 * only works against a solid top below AT.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The double blocks are one thing in world — place, break, the drops, the
 * support.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class TwoTallGameTests {
    /**
     * Relative to the test structure: the floor is AT.below() and the upper half lands at
     * AT.above(); direct level calls go through h.absolutePos.
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    /** Right-click the floor with the block in hand, like the player does. */
    static void place(GameTestHelper h, Block block) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // Yaw 0 faces south, so a block turned toward the player faces north, which the NORTH
        // assertion below depends on.
        p.setYRot(0f);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        BlockPos floor = h.absolutePos(AT.below());
        // The hit point is the floor's centre raised half a block with face UP, i.e. its top face,
        // so the target cell is the one above the floor, AT.
        p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
    }

    @GameTest(template = "empty_3x3")
    public static void theStoneHeadPlacesAndBreaksAsOne(GameTestHelper h) {
        Block head = ModRegistry.STONE_TIKI_HEAD.get();
        h.setBlock(AT.below(), Blocks.STONE);
        place(h, head);

        h.assertBlockPresent(head, AT);
        h.assertBlockPresent(head, AT.above());
        h.assertBlockProperty(AT, TwoTallBlock.HALF, DoubleBlockHalf.LOWER);
        h.assertBlockProperty(AT.above(), TwoTallBlock.HALF, DoubleBlockHalf.UPPER);
        h.assertBlockProperty(AT, TwoTallBlock.FACING, Direction.NORTH); // facing the player

        // The split must not show as two heads: the upper half drops nothing,
        // the lower drops one.
        h.assertTrue(Block.getDrops(h.getBlockState(AT.above()), h.getLevel(),
                        h.absolutePos(AT.above()), null).isEmpty(),
                "the upper half drops nothing");
        // This overload rolls the drops as if mined with a stone pickaxe, so a drop that needs a
        // tool still gets one.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(AT), h.getLevel(),
                h.absolutePos(AT), null, null, new ItemStack(Items.STONE_PICKAXE));
        // Exactly one stack, and it must be the head item, not the block or two halves' worth.
        h.assertTrue(drops.size() == 1 && drops.get(0).is(ModRegistry.STONE_TIKI_HEAD_ITEM.get()),
                "the lower half drops the head, got " + drops);

        // Breaking the upper half takes the lower half with it.
        h.getLevel().destroyBlock(h.absolutePos(AT.above()), false);
        // The false flag spawns no item entities; the check is only that the lower half went too.
        h.assertBlockNotPresent(head, AT);

        // And breaking the lower half must not leave a hat on air.
        place(h, head);
        // place is called again first because the previous step left both cells empty.
        h.getLevel().destroyBlock(h.absolutePos(AT), false);
        h.assertBlockNotPresent(head, AT.above());

        // Not enough room for two blocks places nothing.
        h.setBlock(AT.above(), Blocks.STONE);
        // With stone in the upper cell the whole placement fails, so even the lower half must be
        // absent.
        place(h, head);
        h.assertBlockNotPresent(head, AT);
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void umbrellasPlaceAndBreakAsOne(GameTestHelper h) {
        for (Block umbrella : List.of(ModRegistry.BEACH_UMBRELLA_RED.get(),
                ModRegistry.BEACH_UMBRELLA_TEAL.get(), ModRegistry.BEACH_UMBRELLA_YELLOW.get(),
                ModRegistry.THATCH_PARASOL.get())) {
            String name = umbrella.getDescriptionId();
            // Each pass clears both cells and relays sand so the previous umbrella, or a half of
            // it, cannot block the next placement.
            h.setBlock(AT, Blocks.AIR);
            h.setBlock(AT.above(), Blocks.AIR);
            h.setBlock(AT.below(), Blocks.SAND);

            place(h, umbrella);
            h.assertTrue(h.getBlockState(AT).is(umbrella)
                    && h.getBlockState(AT.above()).is(umbrella), name + ": two blocks in the sand");

            // The lower half drops one umbrella.
            List<ItemStack> drops = Block.getDrops(h.getBlockState(AT), h.getLevel(),
                    h.absolutePos(AT), null);
            // Drops here use the overload without a tool, unlike the stone head check above.
            h.assertTrue(drops.size() == 1 && drops.get(0).is(umbrella.asItem()),
                    name + ": one item, got " + drops);

            h.getLevel().destroyBlock(h.absolutePos(AT.above()), false);
            h.assertBlockNotPresent(umbrella, AT);
        }
        h.succeed();
    }
}
