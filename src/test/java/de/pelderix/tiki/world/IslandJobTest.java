/*
 * Tests tropical island generation on the shared start built by TestIsland and in a glass-walled
 * water room. On the shared start it checks that the main island's centre column is solid from the
 * sea bed to the top, and that palm logs appear across the group. In the room one piece is built
 * in two boxes that meet at its centre column, to show both halves write the same seam. Further
 * checks cover the floor-depth rule, how reef settings survive the saved tag, and the shape of
 * palm trunks together with PalmShape.lean.
 */
package de.pelderix.tiki.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.logic.PalmShape;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

import org.junit.jupiter.api.Test;

/** J24: tropical islands build in the sea. */
class IslandJobTest {

    /** The room's water surface over its stone floor at y 0, and its centre column. */
    private static final int WATER = 10;
    /**
     * C is both the room's centre offset and the seam's x offset, so the piece centre lies exactly
     * on the seam column.
     */
    private static final int C = 16;

    /** A 32 block room at the origin: stone floor, water up to WATER inside glass walls; returns its inside. */
    static BoundingBox sea(BlockPos origin) {
        // Every block is set with UPDATE_CLIENTS alone, which skips neighbour block updates.
        ServerLevel level = TestGame.level();
        for (int x = 0; x < 32; x++) {
            for (int z = 0; z < 32; z++) {
                boolean wall = x == 0 || z == 0 || x == 31 || z == 31;
                level.setBlock(origin.offset(x, 0, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                for (int y = 1; y <= 31; y++) {
                    // Edge columns at 0 or 31 get glass up to y WATER, and the inner 30 by 30 gets
                    // water; everything above WATER is air, walls included.
                    Block block = y > WATER ? Blocks.AIR : wall ? Blocks.GLASS : Blocks.WATER;
                    level.setBlock(origin.offset(x, y, z), block.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        // The returned box leaves out floor and walls: x and z 1..30, y 1..31.
        return BoundingBox.fromCorners(origin.offset(1, 1, 1), origin.offset(30, 31, 30));
    }

    static TropicalIslandPiece piece(BlockPos origin, long seed) {
        // The centre is the room's column 16,16 at the water surface. The five trailing ints are
        // the same for every test piece.
        return new TropicalIslandPiece(origin.getX() + C, origin.getZ() + C, origin.getY() + WATER, seed, 6, 8, 2, 5, 3);
    }

    static void build(TropicalIslandPiece piece, BoundingBox box) {
        ServerLevel level = TestGame.level();
        // Chunk and pivot come from the box's minimum corner, so the box alone decides which part
        // of the piece is built.
        piece.postProcess(level, level.structureManager(), level.getChunkSource().getGenerator(), level.getRandom(), box,
                new ChunkPos(new BlockPos(box.minX(), 0, box.minZ())), new BlockPos(box.minX(), box.minY(), box.minZ()));
    }

    @Test
    void anIslandRisesFromTheSeaWithPalms() {
        // The structure's own start on the server's generator: solid land from the sea floor to the main island's
        // top, open sky or a palm above it, and palms on the group.
        ServerLevel level = TestGame.level();
        TropicalIslandPiece main = TestIsland.main();
        BlockPos centre = new BlockPos(main.centerX(), main.centerY(), main.centerZ());
        // Air or a trunk above the centre shows nothing else caps the island's top.
        BlockState above = level.getBlockState(centre.above());
        assertTrue(above.isAir() || above.is(TikiDataGen.PALM_TRUNKS), above.toString());
        // OCEAN_FLOOR_WG is the generator's own floor height before structures, so the loop runs
        // from the untouched sea bed up to the island's top.
        int floor = level.getChunkSource().getGenerator().getFirstOccupiedHeight(centre.getX(), centre.getZ(),
                Heightmap.Types.OCEAN_FLOOR_WG, level, level.getChunkSource().randomState());
        for (int y = floor; y <= centre.getY(); y++) {
            BlockState s = level.getBlockState(centre.atY(y));
            // Requiring blocksMotion and no fluid rejects water, waterlogged blocks and non-solid
            // blocks in the column.
            assertTrue(s.blocksMotion() && s.getFluidState().isEmpty(), y + ": " + s);
        }
        BoundingBox box = TestIsland.start().getBoundingBox();
        int logs = 0;
        // Counts trunks from sea level to the top of the whole start's box, so every island of the
        // group is included, not only the main one.
        for (BlockPos p : BlockPos.betweenClosed(box.minX(), level.getSeaLevel(), box.minZ(), box.maxX(), box.maxY(), box.maxZ())) {
            logs += level.getBlockState(p).is(TikiDataGen.PALM_TRUNKS) ? 1 : 0;
        }
        assertTrue(logs >= 6, logs + " palm logs");

        // Built in two boxes sharing the centre column, both halves write the same seam.
        BlockPos second = new BlockPos(2350, 64, 0);
        BoundingBox room = sea(second);
        // The seam is x origin+16, the piece centre; box a ends on it and box b starts on it, so
        // both include it.
        int seam = second.getX() + C;
        BoundingBox a = new BoundingBox(room.minX(), room.minY(), room.minZ(), seam, room.maxY(), room.maxZ());
        BoundingBox b = new BoundingBox(seam, room.minY(), room.minZ(), room.maxX(), room.maxY(), room.maxZ());
        TropicalIslandPiece twin = piece(second, 20261108L);
        build(twin, a);
        BlockState[][] seamA = new BlockState[32][32];
        for (int z = 1; z <= 30; z++) {
            for (int y = 1; y <= 31; y++) {
                // seamA keeps box a's seam column, and the column at C+1, outside box a, must
                // still hold the room's untouched water or air.
                seamA[z][y] = level.getBlockState(second.offset(C, y, z));
                assertEquals(y > WATER ? Blocks.AIR.defaultBlockState() : Blocks.WATER.defaultBlockState(),
                        level.getBlockState(second.offset(C + 1, y, z)), "box A stays in its box");
            }
        }
        for (int z = 1; z <= 30; z++) {
            for (int y = 1; y <= 31; y++) {
                // Resets the seam to the room's water and air, so box b has to write it again.
                level.setBlock(second.offset(C, y, z), (y > WATER ? Blocks.AIR : Blocks.WATER).defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
        // The same piece object and seed, now built only in box b.
        build(twin, b);
        for (int z = 1; z <= 30; z++) {
            for (int y = 1; y <= 31; y++) {
                assertEquals(seamA[z][y], level.getBlockState(second.offset(C, y, z)), "seam z " + z + " y " + y);
            }
        }
        // Room y is WATER plus the shape's centre height minus its sea level. For example, a
        // centre height of 66 over a sea level of 63 gives y 13, and that seam block must be sand.
        assertTrue(seamA[C][WATER + twin.shape().heightAtDistance(0, 0) - twin.shape().seaLevel()].is(Blocks.SAND));
    }

    @Test
    void anIslandNeedsShallowSeaAndKeepsItsSwitches() {
        // The floor must be under water, at most 25 below the sea.
        assertTrue(TropicalIslandStructure.floorFits(38, 63));
        assertFalse(TropicalIslandStructure.floorFits(37, 63));
        assertFalse(TropicalIslandStructure.floorFits(62, 63));

        // The config switches are taken when the piece is made and saved with it; an old piece reads the live ones.
        StructurePieceSerializationContext ctx = StructurePieceSerializationContext.fromLevel(TestGame.level());
        TropicalIslandPiece piece;
        // The live value is kept and restored in finally, so later tests see it unchanged even
        // when an assertion fails.
        boolean before = CommonConfig.ISLANDS_REEFS.get();
        CommonConfig.ISLANDS_REEFS.set(false);
        try {
            piece = new TropicalIslandPiece(0, 0, 62, 20261108L, 6, 8, 2, 5, 3);
            CommonConfig.ISLANDS_REEFS.set(true);
            // The piece was made with reefs off, and switching the config on afterwards must not
            // change what its saved tag reads back.
            assertFalse(new TropicalIslandPiece(piece.createTag(ctx)).reefs());
            CompoundTag old = piece.createTag(ctx);
            // Dropping these three keys imitates a tag saved without them, and the reader then
            // takes the live config, now true.
            old.remove("decor_style");
            old.remove("reefs");
            old.remove("decorations");
            assertTrue(new TropicalIslandPiece(old).reefs());
        } finally {
            CommonConfig.ISLANDS_REEFS.set(before);
        }
    }

    @Test
    void islandPalmsStandUprightOneLogPerRow() {
        ServerLevel level = TestGame.level();
        TropicalIslandPiece piece = piece(new BlockPos(2300, 64, 100), 20261109L);
        // palmBlocks gives a position-to-state map, and only the trunk entries are kept.
        Map<BlockPos, BlockState> blocks = piece.palmBlocks(level, level.getChunkSource().getGenerator());
        Set<BlockPos> logs = blocks.keySet().stream().filter(p -> blocks.get(p).is(TikiDataGen.PALM_TRUNKS)).collect(Collectors.toSet());
        assertTrue(logs.size() > 3);
        for (BlockPos p : logs) {
            assertEquals(Direction.Axis.Y, blocks.get(p).getValue(RotatedPillarBlock.AXIS));
            boolean touches = false;
            for (Direction d : Direction.values()) {
                touches |= logs.contains(p.relative(d));
                // Sideways neighbours are forbidden, so the touch check can only be met by a log
                // directly above or below: one log per layer, in a connected trunk.
                assertFalse(d.getAxis().isHorizontal() && logs.contains(p.relative(d)), "side by side at " + p);
            }
            assertTrue(touches, "a lone log at " + p);
        }

        // A trunk leans towards near water, two steps at most, none without water; bad input is refused.
        assertEquals(0, PalmShape.lean(1L, 10, new int[] {0, 0, 0, 0}).steps());
        // With entries 0, 1, 0, 9 the lean's direction is Offset2D(0, 1).
        assertEquals(new PalmShape.Offset2D(0, 1), PalmShape.lean(1L, 10, new int[] {0, 1, 0, 9}).direction());
        assertTrue(PalmShape.lean(1L, 10, new int[] {0, 1, 0, 0}).steps() <= PalmShape.MAX_LEAN_STEPS);
        // An array of two entries instead of four is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PalmShape.lean(1L, 10, new int[] {1, 2}));
    }
}
