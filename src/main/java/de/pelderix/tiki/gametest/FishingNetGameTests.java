package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.FishingNetBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The net: the {@link FishingNetBlock} hangs, takes a decoration and drops it. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class FishingNetGameTests {

    private static final BlockPos AT = new BlockPos(1, 2, 1);

    /** Right-clicks the net item against {@code side} of a fresh supporting block next to {@link #AT}. */
    private static void hang(GameTestHelper helper, Direction side) {
        // The support is on the side opposite to the clicked face, so the net lands at AT.
        var support = AT.relative(side.getOpposite());
        // AT is cleared so an earlier net does not block placement.
        helper.setBlock(AT, Blocks.AIR);
        helper.setBlock(support, Blocks.STONE);

        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.FISHING_NET_ITEM.get()));
        var abs = helper.absolutePos(support);
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs).relative(side, 0.5), side, abs, false)));

        // set the support again
        helper.setBlock(support, Blocks.STONE);
    }

    /** A net hangs on any side of a sturdy block and breaks when its support is gone. */
    @GameTest(template = "empty_3x3")
    public static void aNetHangsOnAnySturdySide(GameTestHelper helper) {
        hang(helper, Direction.NORTH);
        helper.assertBlockProperty(AT, FishingNetBlock.FACE, AttachFace.WALL);

        hang(helper, Direction.DOWN);
        helper.assertBlockProperty(AT, FishingNetBlock.FACE, AttachFace.CEILING);

        // Against UP the net sits on the block below, so removing that block later must break it.
        hang(helper, Direction.UP);
        helper.assertBlockProperty(AT, FishingNetBlock.FACE, AttachFace.FLOOR);

        // without its support the net is gone
        helper.setBlock(AT.below(), Blocks.AIR);
        helper.assertBlockNotPresent(ModRegistry.FISHING_NET.get(), AT);
        helper.succeed();
    }

    /** A shell or a glass bottle float hangs in the net, and the net drops its float. */
    @GameTest(template = "empty_3x3")
    public static void aShellOrAFloatHangsInTheNet(GameTestHelper helper) {
        hang(helper, Direction.NORTH);
        var player = helper.makeMockPlayer(GameType.SURVIVAL);

        // two shells in hand: one is used
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.CONE_SHELL_ITEM.get(), 2));
        helper.useBlock(AT, player);
        helper.assertBlockProperty(AT, FishingNetBlock.DECOR,
                FishingNetBlock.Decor.SHELLS);
        // Of two shells, one is used and one stays in the hand.
        helper.assertValueEqual(player.getMainHandItem().getCount(), 1, "one shell used");

        // a decorated net keeps its decoration
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        helper.useBlock(AT, player);
        helper.assertBlockProperty(AT, FishingNetBlock.DECOR,
                FishingNetBlock.Decor.SHELLS);

        // a fresh net takes the bottle as a float
        hang(helper, Direction.NORTH);
        helper.useBlock(AT, player);
        helper.assertBlockProperty(AT, FishingNetBlock.DECOR,
                FishingNetBlock.Decor.FLOATS);

        // it drops the net and its float
        var drops = Block.getDrops(helper.getBlockState(AT), helper.getLevel(), helper.absolutePos(AT), null);
        // Two stacks: the net itself and the bottle float.
        helper.assertTrue(drops.size() == 2 && drops.stream().anyMatch(s -> s.is(Items.GLASS_BOTTLE)),
                "the net and its float, got " + drops);
        helper.succeed();
    }
}
