/*
 * Tests the decoration blocks in a 3x3 template around the fixed point AT. The plaque and each
 * mask must fail canSurvive with no wall south of AT, and must vanish when that wall is removed.
 * hang builds a placement context for a click on the north face of the wall south of AT and
 * returns the state the block would place, without placing it. Fish bones are sampled from the
 * tiki rod's junk loot table and must appear at a bounded rate, then must vanish when the sand
 * under them is removed. Each mask must also go to the head equipment slot.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Decorations: the trophy plaque, fish bones, carved tiki masks. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class WallDecorGameTests {

    /**
     * AT is the centre of the 3x3 template, leaving room for a wall on its south side and a
     * support block below it.
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    /** What using {@code block} on the north face of the wall south of {@link #AT} would place. */
    static BlockState hang(GameTestHelper h, Block block) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        // The hit result needs world coordinates, so the wall position is made absolute.
        var wall = h.absolutePos(AT.south());
        // The hit point is the wall's centre moved 0.5 toward negative z, which lands on its north
        // face. Together with Direction.NORTH this makes AT the placement target.
        BlockPlaceContext ctx = new BlockPlaceContext(p, InteractionHand.MAIN_HAND, p.getMainHandItem(),
                new BlockHitResult(Vec3.atCenterOf(wall).add(0, 0, -0.5), Direction.NORTH, wall, false));
        // getStateForPlacement may return null when the block refuses the spot, so callers must
        // check before using the state.
        return block.getStateForPlacement(ctx);
    }

    @GameTest(template = "empty_3x3")
    public static void thePlaqueHangsOnASturdyWall(GameTestHelper h) {
        Block plaque = ModRegistry.FISH_TROPHY_PLAQUE.get();
        // This state is built directly rather than placed, so canSurvive can be asked about AT
        // with whatever is south of it.
        BlockState north = plaque.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH);
        h.assertFalse(north.canSurvive(h.getLevel(), h.absolutePos(AT)), "no wall, no plaque");

        // a fence's side does not hang a plaque
        h.setBlock(AT.south(), Blocks.OAK_FENCE);
        h.assertFalse(north.canSurvive(h.getLevel(), h.absolutePos(AT)),
                "a fence's side isn't sturdy");

        h.setBlock(AT.south(), Blocks.STONE);
        BlockState state = hang(h, plaque);
        // The null check comes first, so a refused placement fails with the message instead of
        // throwing.
        h.assertTrue(state != null && state.getValue(HorizontalDirectionalBlock.FACING) == Direction.NORTH,
                "it faces out of the wall, got " + state);

        h.setBlock(AT, state);
        // Removing the wall with setBlock updates neighbours, so a plaque that needs the wall must
        // disappear from AT.
        h.setBlock(AT.south(), Blocks.AIR);
        h.assertBlockNotPresent(plaque, AT);
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void fishBonesComeUpInTheRodsJunk(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(TikiDataGen.TIKI_ROD_JUNK);
        int bones = 0;
        // Each of the 400 rolls uses fishing parameters with AT's centre as origin and the tiki
        // rod as tool. The range 8 to 70 accepts rates from 2% to 17.5%, which leaves room for
        // randomness.
        for (int n = 0; n < 400; n++) {
            for (ItemStack s : table.getRandomItems(new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(h.absolutePos(AT)))
                    .withParameter(LootContextParams.TOOL, new ItemStack(ModRegistry.TIKI_FISHING_ROD.get()))
                    .create(LootContextParamSets.FISHING))) {
                // Each matching stack counts once, whatever its count.
                if (s.is(ModRegistry.FISH_BONES_ITEM.get())) {
                    bones++;
                }
            }
        }
        h.assertTrue(bones >= 8 && bones <= 70, "fish bones in 400 junk catches: " + bones);

        // The bones are placed on sand, and they must disappear once the sand under them is
        // removed.
        h.setBlock(AT.below(), Blocks.SAND);
        h.setBlock(AT, ModRegistry.FISH_BONES.get());
        h.setBlock(AT.below(), Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.FISH_BONES.get(), AT);
        h.succeed();
    }

    /** Each mask needs a wall behind it and is worn on the head. */
    @GameTest(template = "empty_3x3")
    public static void masksHangAndAreWorn(GameTestHelper h) {
        var p = h.makeMockPlayer(GameType.SURVIVAL);
        // Every mask goes through the same checks, and the descriptionId labels each failure
        // message.
        for (Block mask : List.<Block>of(
                ModRegistry.TIKI_MASK_LOOKOUT.get(),
                ModRegistry.TIKI_MASK_SLEEPER.get(),
                ModRegistry.TIKI_MASK_REVELLER.get())) {
            String name = mask.getDescriptionId();
            BlockState north = mask.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH);

            // The south block is cleared at the start of each pass, so each mask's canSurvive
            // check begins without a wall whatever the previous pass left.
            h.setBlock(AT.south(), Blocks.AIR);
            h.assertFalse(north.canSurvive(h.getLevel(), h.absolutePos(AT)), name + ": no wall, no mask");
            h.setBlock(AT.south(), Blocks.STONE);
            h.setBlock(AT, north);
            h.setBlock(AT.south(), Blocks.AIR);
            h.assertBlockNotPresent(mask, AT);

            var worn = new ItemStack(mask);
            // Both the slot the player picks for the stack and the stack's own canEquip must name
            // the head.
            h.assertValueEqual(p.getEquipmentSlotForItem(worn), EquipmentSlot.HEAD,
                    name + ": worn on the head");
            h.assertTrue(worn.canEquip(EquipmentSlot.HEAD, p), name + ": the head slot takes it");
        }
        h.succeed();
    }
}
