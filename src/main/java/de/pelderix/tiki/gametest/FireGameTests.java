/*
 * Game tests for the fire pit, the fire bowl and the log seat. The fire blocks are cast to
 * CampfireBlock, so they are driven through the vanilla LIT property and campfire behaviour. Each
 * block is placed at AT on a stone block and used through useBlock with a mock player. Only the
 * cooking test waits on ticks; the others finish in the same tick.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.FirePitBlock;
import de.pelderix.tiki.furniture.SeatEntity;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The fires: the fire pit and fire bowl go out and light again, the pit cooks, the log seat seats. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class FireGameTests {

    /**
     * A position relative to the test structure. The tests put stone at AT.below(), so the block
     * under test sits on something solid.
     */
    private static final BlockPos AT = new BlockPos(1, 2, 1);

    /** Both fires shine, go out with a shovel and light again like a {@link CampfireBlock}. */
    @GameTest(template = "empty_3x3")
    public static void firesGoOutAndLightAgain(GameTestHelper helper) {
        // The cast throws if a registered fire is not a CampfireBlock, which fails the test. Both
        // fires go through the same steps, each one replacing the block at AT.
        for (var fire : List.of((CampfireBlock) ModRegistry.FIRE_PIT.get(),
                (CampfireBlock) ModRegistry.FIRE_BOWL.get())) {
            var name = fire.getDescriptionId();
            helper.setBlock(AT.below(), Blocks.STONE);
            // The fire is placed already lit, so the shovel step has a fire to put out.
            helper.setBlock(AT, fire.defaultBlockState().setValue(CampfireBlock.LIT, true));
            // 15 is the highest light level a block can give off.
            helper.assertValueEqual(helper.getBlockState(AT)
                    .getLightEmission(helper.getLevel(), helper.absolutePos(AT)), 15, name + ": light 15");

            var player = helper.makeMockPlayer(GameType.SURVIVAL);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SHOVEL));
            // Using a shovel on a lit campfire puts it out in vanilla. The assertion shows the
            // fire keeps that behaviour.
            helper.useBlock(AT, player);
            helper.assertFalse(helper.getBlockState(AT).getValue(CampfireBlock.LIT),
                    name + ": a shovel puts it out");

            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
            helper.useBlock(AT, player);
            helper.assertTrue(helper.getBlockState(AT).getValue(CampfireBlock.LIT),
                    name + ": flint and steel lights it");
            // isLitCampfire also requires the block to be in the campfire block tag, so this
            // checks the tag as well as LIT.
            helper.assertTrue(CampfireBlock.isLitCampfire(helper.getBlockState(AT)),
                    name + ": a lit campfire to the game");
        }
        helper.succeed();
    }

    /** A lit pit cooks like any campfire: a cod turns into a cooked cod. */
    @GameTest(template = "empty_3x3", timeoutTicks = 200)
    public static void theFirePitCooks(GameTestHelper helper) {
        helper.setBlock(AT.below(), Blocks.STONE);
        helper.setBlock(AT, ((FirePitBlock) ModRegistry.FIRE_PIT.get()).defaultBlockState()
                .setValue(CampfireBlock.LIT, true));
        // Checking the block entity first means a wrong one fails with a message instead of a
        // ClassCastException on the next line.
        helper.assertTrue(helper.getBlockEntity(AT) instanceof CampfireBlockEntity,
                "a campfire's block entity");

        var pit = (CampfireBlockEntity) helper.getBlockEntity(AT);
        // The entity is passed as null and the cook time is 40 ticks. placeFood returns false when
        // no slot takes the cod.
        helper.assertTrue(pit.placeFood(null, new ItemStack(Items.COD), 40), "the cod goes on");
        // succeedWhen reruns the check every tick until a cooked cod item appears, or until the
        // 200-tick timeout fails the test.
        helper.succeedWhen(() -> helper.assertItemEntityPresent(Items.COOKED_COD, AT, 2.0));
    }

    /** Using the log seat puts the player on a seat. */
    @GameTest(template = "empty_3x3")
    public static void aLogSeatSeatsAPlayer(GameTestHelper helper) {
        helper.setBlock(AT.below(), Blocks.STONE);
        helper.setBlock(AT, ModRegistry.LOG_SEAT.get());
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        helper.useBlock(AT, player);
        // Using the seat should make the player ride a SeatEntity.
        helper.assertTrue(player.getVehicle() instanceof SeatEntity, "sitting on the log");
        helper.succeed();
    }
}
