/*
 * Game tests for the fountain's link to Create rotation; each one succeeds at once when
 * Compat.create() reports that Create is absent. The first sets a creative motor facing up under a
 * corner, places the fountain from its item with a mock player aimed at the floor, then polls
 * every tick until the fountain power above it equals FountainSpout.powerFromRpm(16) and the part
 * over the motor reports rotation. The second places a lone water basin and expects zero rotation
 * power right away.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.logic.FountainSpout;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * With Create installed, a Creative Motor under a corner of the fountain drives its spout, and
 * nothing turns beside a lone basin. Without Create both tests pass at once.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class CreateGameTests {
    private CreateGameTests() {
    }

    private static final BlockPos AT = new BlockPos(1, 1, 1);
    /**
     * The motor is named by registry id, so no Create type is referenced here, and it is looked up
     * only after Compat.create() passes.
     */
    private static final ResourceLocation CREATIVE_MOTOR = ResourceLocation.fromNamespaceAndPath("create", "creative_motor");

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void creativeMotorDrivesTheFountain(GameTestHelper h) {
        if (!Compat.create()) {
            h.succeed();
            return;
        }

        h.setBlock(AT.below(), Blocks.STONE);
        // AT.offset(-1,-1,-1) is (0,0,0), one block diagonally below AT, under a corner of the
        // fountain rather than its centre.
        BlockPos motor = AT.offset(-1,-1,-1);
        h.setBlock(
                motor,
                BuiltInRegistries.BLOCK.get(CREATIVE_MOTOR)
                        .defaultBlockState()
                        .setValue(BlockStateProperties.FACING, Direction.UP));

        // Place the fountain from the item in hand, as a player would.
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // The player stands at relative (1.5, 1.0, -2.5), north of the template, with yaw 0, which
        // faces south toward the fountain.
        player.moveTo(h.absoluteVec(new Vec3(1.5, 1.0, -2.5)));
        player.setYRot(0.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.FOUNTAIN_ITEM.get()));

        // The hit is the top face of the stone under AT, so the fountain is placed at AT.
        BlockPos floor = h.absolutePos(AT.below());
        player.getMainHandItem()
                .useOn(new UseOnContext(
                        player,
                        InteractionHand.MAIN_HAND,
                        new BlockHitResult(
                                Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));

        h.assertBlockPresent(ModRegistry.FOUNTAIN.get(), AT);

        // Wait until the spout runs at the motor's speed.
        h.succeedWhen(() -> {
            // Power is read at AT.above(), one block above where the fountain was placed.
            int power = FountainBlock.power(h.getLevel(), h.absolutePos(AT.above()));
            h.assertValueEqual(
                    power,
                    FountainSpout.powerFromRpm(16.0F),
                    "a motor at 16 RPM under a corner drives the spout");
            // The part over the motor sees the rotation too.
            h.assertTrue(
                    Compat.createRotationPower(h.getLevel(), h.absolutePos(motor.above())) > 0,
                    "the part over the motor feels it");
        });

    }

    @GameTest(template = "empty_3x3")
    public static void stillFountainStaysLowWithCreate(GameTestHelper h) {
        if (!Compat.create()) {
            h.succeed();
            return;
        }

        // Without a motor nothing turns beside the basin.
        h.setBlock(AT, ModRegistry.WATER_BASIN.get());
        // Checked at once, with no waiting, since there is no motor to start any rotation.
        h.assertValueEqual(
                Compat.createRotationPower(h.getLevel(), h.absolutePos(AT)),
                0,
                "nothing turns beside the basin");
        h.succeed();
    }
}
