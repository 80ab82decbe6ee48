/*
 * Checks palm and dark-palm blocks against rules read from the server level: fire values, sign
 * block entities, axe stripping that keeps a log's axis, and tag membership. The first test sets
 * blocks at absolute positions near AT and uses a server player holding an iron axe. The second
 * test only reads default block states, tags and the vanilla stripping lookup.
 */
package de.pelderix.tiki.palm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HangingSignBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J17: building with palm and dark-palm wood. */
class PalmWoodJobTest {

    /**
     * A fixed absolute spot: the sign goes here and the hanging sign one block east, while
     * stripping starts two blocks south.
     */
    private static final BlockPos AT = new BlockPos(2000, 64, 0);

    @Test
    void palmWoodBurnsTakesSignsAndStrips() {
        ServerLevel level = TestGame.level();
        BlockState log = ModRegistry.PALM_LOG.get().defaultBlockState();
        // The log has flammability 5 and spread speed 5, while the planks and shapes below have
        // flammability 20 with spread speed 5.
        assertEquals(5, log.getFlammability(level, AT, Direction.NORTH));
        assertEquals(5, log.getFireSpreadSpeed(level, AT, Direction.NORTH));
        for (Block block : new Block[] {ModRegistry.PALM_PLANKS.get(), ModRegistry.PALM_STAIRS.get(),
                ModRegistry.PALM_SLAB.get(), ModRegistry.PALM_FENCE.get(), ModRegistry.PALM_FENCE_GATE.get(),
                ModRegistry.PALM_WALL.get()}) {
            // The block's name in the message tells which of the six failed.
            assertEquals(20, block.defaultBlockState().getFlammability(level, AT, Direction.NORTH), block.toString());
            assertEquals(5, block.defaultBlockState().getFireSpreadSpeed(level, AT, Direction.NORTH), block.toString());
        }

        // Placed signs get the vanilla sign block entities.
        level.setBlock(AT, ModRegistry.PALM_SIGN.get().defaultBlockState(), Block.UPDATE_ALL);
        assertInstanceOf(SignBlockEntity.class, level.getBlockEntity(AT));
        // assertSame checks identity with the vanilla type, not just a matching class.
        assertSame(BlockEntityType.SIGN, level.getBlockEntity(AT).getType());
        // The hanging sign goes one block east so it does not replace the sign.
        level.setBlock(AT.east(), ModRegistry.DARK_PALM_HANGING_SIGN.get().defaultBlockState(), Block.UPDATE_ALL);
        assertInstanceOf(HangingSignBlockEntity.class, level.getBlockEntity(AT.east()));

        // An iron axe strips a lying log and the stripped log keeps its axis, whichever face is clicked.
        BlockPos at = AT.south(2);
        for (Block[] pair : new Block[][] {{ModRegistry.PALM_LOG.get(), ModRegistry.STRIPPED_PALM_LOG.get()},
                {ModRegistry.DARK_PALM_WOOD.get(), ModRegistry.STRIPPED_DARK_PALM_WOOD.get()}}) {
            // AXIS X lays the log along x rather than the default Y, so a kept axis can be told
            // apart from a reset one.
            level.setBlock(at, pair[0].defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), Block.UPDATE_ALL);
            ServerPlayer player = TestGame.player(at.north());
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
            // The click hits the top face while the log lies along x, so a stripped log still on X
            // shows the axis comes from the log, not from the face clicked.
            player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false)));
            assertSame(pair[1], level.getBlockState(at).getBlock());
            assertEquals(Direction.Axis.X, level.getBlockState(at).getValue(RotatedPillarBlock.AXIS));
            // Each pair moves one block east, so every strip starts on a fresh spot.
            at = at.east();
        }
    }

    @Test
    void palmWoodJoinsTheVanillaAndSharedTagsButDarkLogsStayApart() {
        BlockState log = ModRegistry.PALM_LOG.get().defaultBlockState();
        BlockState dark = ModRegistry.DARK_PALM_LOG.get().defaultBlockState();
        for (BlockState any : new BlockState[] {log, dark}) {
            // Both kinds must be in vanilla LOGS and LOGS_THAT_BURN and in the shared C_LOGS_PALM
            // tag.
            assertTrue(any.is(BlockTags.LOGS) && any.is(BlockTags.LOGS_THAT_BURN) && any.is(TikiDataGen.C_LOGS_PALM), any.toString());
        }
        assertTrue(log.is(TikiDataGen.PALM_LOGS));
        // PALM_LOGS holds only the light log; the dark log belongs to DARK_PALM_LOGS instead.
        assertFalse(dark.is(TikiDataGen.PALM_LOGS));
        assertTrue(dark.is(TikiDataGen.DARK_PALM_LOGS));
        assertTrue(ModRegistry.PALM_PLANKS.get().defaultBlockState().is(TikiDataGen.C_PLANKS_PALM));
        assertTrue(ModRegistry.DARK_PALM_WALL.get().defaultBlockState().is(BlockTags.WALLS));
        // Stripped wood has no further stripping.
        assertNull(AxeItem.getAxeStrippingState(ModRegistry.STRIPPED_PALM_LOG.get().defaultBlockState()));
    }
}
