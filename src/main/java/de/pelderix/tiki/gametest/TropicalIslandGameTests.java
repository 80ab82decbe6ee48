/*
 * Game tests that build tropical islands (single pieces, hut islands, multi-island groups,
 * hand-grown palms and decorations) into water-filled rooms, then read blocks back to check shape,
 * placement and configuration rules. Most tests first lay their own sea with sea, emptySea,
 * groupSea or an inline loop. They then create pieces directly or through TropicalIslandStructure
 * and run postProcess over a box covering the room. Assertions scan columns with helpers such as
 * groundY, surfaceY and solidTopY, which treat palms and plants as not being ground. Room
 * coordinates pass through absolutePos before reaching the level or a piece, and piece accessors
 * such as centerX or hutX are turned back into room coordinates by subtracting the room origin.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.decor.SeashellBlock;
import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.logic.IslandDecorRules;
import de.pelderix.tiki.logic.IslandGroupLayout;
import de.pelderix.tiki.logic.IslandLinks;
import de.pelderix.tiki.logic.IslandShape;
import de.pelderix.tiki.logic.PalmShape;
import de.pelderix.tiki.palm.TikiLanternBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.PalmFeatures;
import de.pelderix.tiki.world.PalmGrower;
import de.pelderix.tiki.world.ReefBlocks;
import de.pelderix.tiki.world.TropicalIslandPiece;
import de.pelderix.tiki.world.TropicalIslandStructure;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Builds tropical islands inside test rooms filled with water and reads back what they placed.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class TropicalIslandGameTests {

    /**
     * The 32 by 32 template the small tests run in. sea() and emptySea() loop over 0 to 31 to
     * match it, and scans of the island stay within 1 to 30 to miss the glass ring.
     */
    static final String ROOM = "empty_32x32";
    /** The water surface in the room: water fills y 1 to 10 over a stone floor. */
    static final int WATER = 10;
    /** The piece's centre column in the room. */
    static final int CX = 16;
    /**
     * Like CX, this is a room coordinate. piece(), hutIsland() and hutIslandFacing() convert it
     * with absolutePos before handing it to a piece. Hut and palm checks also measure their
     * Chebyshev distances from (CX, CZ) directly.
     */
    static final int CZ = 16;
    /**
     * The seed every single-island test builds with unless it walks seeds itself. Tests that vary
     * the seed step upward from here; doorCorridorClear, for instance, uses SEED to SEED + 3.
     */
    static final long SEED = 20261108L;

    /** An 80 block room over water 22 deep, for the skirt test. */
    static final String DEEP_ROOM = "empty_80x80";
    /**
     * Water fills y 1 to 22 in the deep room, so the skirt has 22 blocks to descend before it
     * meets the stone floor at y 0.
     */
    static final int DEEP_WATER = 22;
    /**
     * The centre column of the 80 block room on both axes. Offsets of up to 38 from it (2 to 78)
     * stay inside the glass ring at 0 and 79.
     */
    static final int DEEP_C = 40;

    /** The corridor in front of the hut's door that palms must leave clear. */
    static final int CORRIDOR_HALF = 1;
    /**
     * In corridorClear, a half width of 1 makes the corridor three columns wide (side −1 to 1). A
     * depth of 6 makes it span along 5 to 10 from the hut's centre, just past the stair at 4.
     */
    static final int CORRIDOR_DEPTH = 6;
    static final int CORRIDOR_HEADROOM = 4;

    /** The bounding box test's room: water up to y 10, air above it up to y 45. */
    static final int BOX_WATER = 10;
    /**
     * The top of the air layer that boundingBoxFitsIsland writes and snapshots. Any block the
     * pieces change from y 0 up to here is checked against the pieces' box.
     */
    static final int BOX_TOP = 45;

    /** The group tests build in a 128 block room. */
    static final String GROUP_ROOM = "empty_128x128";
    /** The group's default water surface. */
    static final int GROUP_WATER = 12;
    /** The group's centre column in the room. */
    static final int GROUP_C = 64;
    /** The top of the group's build box. */
    static final int GROUP_TOP = 39;

    /** The 32 block room: a stone floor, water up to y 10 inside glass walls. */
    static BoundingBox sea(GameTestHelper h) {
        // Each column gets stone at y 0, then water (or glass on the outer ring) from y 1 to
        // WATER. Blocks above WATER are left as they were, so a second build in the same room
        // needs emptySea to clear what the first left above the sea.
        ServerLevel level = h.getLevel();
        for (int x = 0; x < 32; x++) {
            for (int z = 0; z < 32; z++) {
                boolean wall = x == 0 || z == 0 || x == 31 || z == 31;
                // Only UPDATE_CLIENTS is passed, so neighbours are not told about each change
                // while the room is laid.
                level.setBlock(h.absolutePos(new BlockPos(x, 0, z)), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                for (int y = 1; y <= WATER; y++) {
                    level.setBlock(h.absolutePos(new BlockPos(x, y, z)),
                            (wall ? Blocks.GLASS : Blocks.WATER).defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        // The box runs over x and z 1 to 30 (inside the glass ring) and y 1 to 31. Handed to
        // postProcess, it keeps the build off the walls and the stone floor while leaving 21
        // blocks of air above the water.
        return BoundingBox.fromCorners(
                h.absolutePos(new BlockPos(1, 1, 1)),
                h.absolutePos(new BlockPos(30, 31, 30)));
    }

    /** A seeded island whose centre sits at the room's centre column, at sea level. */
    private static TropicalIslandPiece piece(GameTestHelper h) {
        // The centre is given at y WATER, the top water block, so the piece's water level matches
        // the room's sea. buildsDryLand converts shape heights by subtracting the shape's seaLevel
        // from this.
        BlockPos c = h.absolutePos(new BlockPos(CX, WATER, CZ));
        // The five numbers after the seed go to the piece unchanged. Every test built on piece()
        // shares them, including buildsDryLand, chunkSeam and the saved-tag test.
        return new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(), SEED, 6, 8, 2, 5, 3);
    }

    /**
     * Runs postProcess once, using box both as the write limit and as the source of the ChunkPos
     * and pivot, which are taken from its minimum corner. A box spanning several chunks is
     * therefore built in one call. The level's own random is passed, not a seeded one.
     */
    static void build(GameTestHelper h, TropicalIslandPiece piece, BoundingBox box) {
        ServerLevel level = h.getLevel();
        // The structure manager and generator both come from the test level, so anything the piece
        // asks of them reflects the test world, not a generated one.
        piece.postProcess(level, level.structureManager(), level.getChunkSource().getGenerator(), level.getRandom(),
                box, new ChunkPos(new BlockPos(box.minX(), 0, box.minZ())),
                new BlockPos(box.minX(), box.minY(), box.minZ()));
    }

    /**
     * Builds the default piece and checks the centre column, four points just past the coast, and
     * that palm trunks grew above the water.
     */
    @GameTest(template = ROOM)
    public static void buildsDryLand(GameTestHelper h) {
        // sea() leaves nothing above the water here, so anything found above y 10 afterwards was
        // placed by the piece.
        BoundingBox box = sea(h);
        TropicalIslandPiece piece = piece(h);
        build(h, piece, box);

        // groundY skips palm blocks and ground plants, so top is the island's own surface even if
        // a palm or plant stands on the centre.
        int top = groundY(h, CX, CZ);
        BlockState surface = h.getBlockState(new BlockPos(CX, top, CZ));
        h.assertTrue(top > WATER, "centre surface above sea level, found y " + top + " (water at " + WATER + ")");
        h.assertTrue(surface.is(Blocks.SAND), "centre surface is sand, found " + surface);
        // Turns the shape's height at distance 0 into room y. With, say, a height of 14 and a
        // seaLevel of 10 in the shape's frame, the centre sand would sit at 10 + 14 − 10 = 14.
        int expected = WATER + piece.shape().heightAtDistance(0, 0) - piece.shape().seaLevel();
        h.assertTrue(top == expected, "centre surface at the shape's height y " + expected + ", found y " + top);
        BlockState above = h.getBlockState(new BlockPos(CX, top + 1, CZ));
        // A palm rooted at the very centre is allowed, so a trunk block directly over the sand
        // passes as well as air.
        h.assertTrue(above.isAir() || above.is(TikiDataGen.PALM_TRUNKS),
                "nothing but air or a palm on the centre, found " + above);

        // The centre column is solid and dry from the floor up to the surface.
        for (int y = 1; y < top; y++) {
            // blocksMotion rules out air and plants, and the empty fluid state rules out water and
            // waterlogged blocks. Each block from y 1 up to the surface must therefore be solid
            // and dry.
            BlockState s = h.getBlockState(new BlockPos(CX, y, CZ));
            h.assertTrue(s.blocksMotion() && s.getFluidState().isEmpty(),
                    "centre column solid at y " + y + ", found " + s);
        }
        // y 1 held water before the build, so stone here means the island filled its core all the
        // way down to the floor.
        h.assertBlockPresent(Blocks.STONE, new BlockPos(CX, 1, CZ));

        // Just past the coast on four rays: water or sand at sea level, no land above it.
        for (double angle = 0.0; angle < Math.PI * 2; angle += Math.PI / 2) {
            // The point is 1.5 blocks beyond the shape's coast radius, so rounding to a block
            // still lands outside the coast. For example, a radius of 7.2 at angle 0 gives r = 8.7
            // and x = CX + 9.
            double r = piece.shape().radiusAtAngle(angle) + 1.5;
            BlockPos edge = new BlockPos(CX + (int) Math.round(r * Math.cos(angle)), WATER,
                    CZ + (int) Math.round(r * Math.sin(angle)));
            BlockState s = h.getBlockState(edge);
            h.assertTrue(s.is(Blocks.WATER) || s.is(Blocks.SAND),
                    "edge " + edge + " is water or sand at sea level, found " + s);
            BlockState up = h.getBlockState(edge.above());
            // Leaves from a palm near the shore may overhang the edge point, so a palm leaf above
            // sea level still counts as "not land".
            h.assertTrue(up.isAir() || up.is(ModRegistry.PALM_LEAVES.get()),
                    "edge " + edge + " is not land: air (or a frond) above sea level, found " + up);
        }

        // Counts trunk blocks above the water across the whole room, inside the glass ring. The
        // message treats six or more as at least one palm.
        int logs = 0;
        for (BlockPos p : BlockPos.betweenClosed(1, WATER + 1, 1, 30, 31, 30)) {
            if (h.getBlockState(p).is(TikiDataGen.PALM_TRUNKS)) logs++;
        }
        h.assertTrue(logs >= 6, "at least one palm trunk on the island, found " + logs + " palm logs");
        h.succeed();
    }

    /**
     * Builds the island in two boxes that share the seam column x = CX. It checks that box A
     * writes nothing past the seam and that box B produces exactly the same blocks on the seam as
     * A did.
     */
    @GameTest(template = ROOM)
    public static void chunkSeam(GameTestHelper h) {
        BoundingBox room = sea(h);
        TropicalIslandPiece piece = piece(h);
        // Box A runs from the room's minimum x up to and including the seam, and box B starts at
        // A's maxX, so the seam column lies in both boxes.
        int seam = CX;
        BoundingBox a = new BoundingBox(room.minX(), room.minY(), room.minZ(),
                h.absolutePos(new BlockPos(seam, 0, 0)).getX(), room.maxY(), room.maxZ());
        BoundingBox b = new BoundingBox(a.maxX(), room.minY(), room.minZ(), room.maxX(), room.maxY(), room.maxZ());

        build(h, piece, a);
        // Indexed [z][y] for z 1 to 30 and y 1 to 31. Index 0 on either axis is never used.
        BlockState[][] saved = new BlockState[31][32];
        boolean changed = false;
        for (int z = 1; z <= 30; z++) {
            for (int y = 1; y <= 31; y++) {
                saved[z][y] = h.getBlockState(new BlockPos(seam, y, z));
                // Records whether A changed anything on the seam at all. If nothing changed, the
                // later comparison with B would prove nothing.
                changed |= !saved[z][y].equals(openSea(y));
                BlockState next = h.getBlockState(new BlockPos(seam + 1, y, z));
                // The column just past the seam is outside box A, so it must still be water up to
                // y 10 and air above.
                h.assertTrue(next.equals(openSea(y)),
                        "box A left x " + (seam + 1) + " alone at y " + y + " z " + z + ", found " + next);
            }
        }
        h.assertTrue(changed, "the island crosses the seam");

        // Resets the seam column to open sea, so box B must rebuild it from scratch rather than
        // leaving A's blocks in place.
        for (int z = 1; z <= 30; z++) {
            for (int y = 1; y <= 31; y++) {
                h.getLevel().setBlock(h.absolutePos(new BlockPos(seam, y, z)), openSea(y), Block.UPDATE_CLIENTS);
            }
        }
        // Box B also writes everything east of the seam. Only the seam column is compared, because
        // it is the one both boxes own.
        build(h, piece, b);
        for (int z = 1; z <= 30; z++) {
            for (int y = 1; y <= 31; y++) {
                BlockState s = h.getBlockState(new BlockPos(seam, y, z));
                h.assertTrue(s.equals(saved[z][y]),
                        "seam column z " + z + " y " + y + ": box A built " + saved[z][y] + ", box B built " + s);
            }
        }
        h.succeed();
    }

    /** No step across the skirt is higher than one block, and the skirt's surface is sand. */
    @GameTest(template = DEEP_ROOM, timeoutTicks = 200)
    public static void skirtReachesFloor(GameTestHelper h) {
        // Lays the 80 block room by hand, with water 22 deep, since sea() only covers 32 blocks
        // and 10 of depth.
        ServerLevel level = h.getLevel();
        for (int x = 0; x < 80; x++) {
            for (int z = 0; z < 80; z++) {
                boolean wall = x == 0 || z == 0 || x == 79 || z == 79;
                level.setBlock(h.absolutePos(new BlockPos(x, 0, z)), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                for (int y = 1; y <= DEEP_WATER; y++) {
                    level.setBlock(h.absolutePos(new BlockPos(x, y, z)),
                            (wall ? Blocks.GLASS : Blocks.WATER).defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        // The build box spans room x and z 1 to 78 and y 1 to 31, inside the glass ring.
        BoundingBox room = BoundingBox.fromCorners(
                h.absolutePos(new BlockPos(1, 1, 1)), h.absolutePos(new BlockPos(78, 31, 78)));
        BlockPos c = h.absolutePos(new BlockPos(DEEP_C, DEEP_WATER, DEEP_C));
        // The island is centred at DEEP_C with its water level at y 22, the top of this room's
        // water.
        TropicalIslandPiece piece = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(), SEED, 6, 8, 2, 5, 0);
        build(h, piece, room);

        // Sized 80 by 80 so room coordinates index it directly. Row and column 0 and 79 stay 0 and
        // are never read.
        int[][] surface = new int[80][80];
        for (int x = 1; x <= 78; x++) {
            for (int z = 1; z <= 78; z++) surface[x][z] = surfaceY(h, x, z);
        }
        for (int x = 1; x <= 78; x++) {
            for (int z = 1; z <= 78; z++) {
                // Only columns more than a block beyond the coast are checked, so the island's own
                // slopes and cliffs are ignored.
                if (!pastCoast(piece, x, z)) continue;
                // Only the +x and +z neighbours are compared, so each adjacent pair is checked
                // once.
                for (int[] n : new int[][]{{x + 1, z}, {x, z + 1}}) {
                    if (n[0] > 78 || n[1] > 78 || !pastCoast(piece, n[0], n[1])) continue;
                    // surfaceY returns the highest solid, dry block, so a step of 2 or more means
                    // a cliff the skirt should not have.
                    int step = Math.abs(surface[x][z] - surface[n[0]][n[1]]);
                    h.assertTrue(step <= 1, "skirt step of " + step + " blocks between " + x + "," + z
                            + " (y " + surface[x][z] + ") and " + n[0] + "," + n[1] + " (y " + surface[n[0]][n[1]] + ")");
                }
                // A surface of 0 means no solid block from y 1 to 31, that is, bare floor. The
                // sand check applies only where the skirt actually left a block.
                if (surface[x][z] > 0) {
                    BlockState top = h.getBlockState(new BlockPos(x, surface[x][z], z));
                    h.assertTrue(top.is(Blocks.SAND), "skirt surface at " + x + "," + z + " is sand, found " + top);
                }
            }
        }

        // Past the coast the skirt runs from near the water surface down to the floor 38 blocks out.
        for (int[] dir : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            // atan2(dz, dx) of an axis direction gives 0, π, π/2 or −π/2, the same angle pastCoast
            // uses for that ray.
            double r = piece.shape().radiusAtAngle(Math.atan2(dir[1], dir[0]));
            // The first whole block past the coast plus one. A radius of 7.3 along +x gives first
            // = 9, the column at DEEP_C + 9.
            int first = (int) Math.ceil(r) + 1;
            int start = surface[DEEP_C + dir[0] * first][DEEP_C + dir[1] * first];
            // The skirt's first column must stand within two blocks of the water surface, y 20 or
            // higher.
            h.assertTrue(start >= DEEP_WATER - 2,
                    "skirt starts near the water surface along " + dir[0] + "," + dir[1] + ", found y " + start);
            // 38 blocks out from DEEP_C is room column 2 or 78, just inside the glass ring, where
            // the skirt must have reached the floor.
            int end = surface[DEEP_C + dir[0] * 38][DEEP_C + dir[1] * 38];
            h.assertTrue(end == 0, "skirt ends on the floor (y 0) 38 blocks out along "
                    + dir[0] + "," + dir[1] + ", found y " + end);
        }
        h.succeed();
    }

    /**
     * True when room column (x, z) lies more than one block beyond the shape's coast radius at its
     * own angle. For example, x = 50 and z = 40 are 10 out at angle 0; with a radius of 8.5 there,
     * 10 > 9.5 holds.
     */
    private static boolean pastCoast(TropicalIslandPiece piece, int x, int z) {
        double dx = x - DEEP_C;
        double dz = z - DEEP_C;
        return Math.sqrt(dx * dx + dz * dz) > piece.shape().radiusAtAngle(Math.atan2(dz, dx)) + 1.0;
    }

    /** The top of the ground under palms, fruit and plants, reading down from y 31. */
    private static int groundY(GameTestHelper h, int x, int z) {
        // Reads down from y 31 and returns the first block that is not air, palm wood, leaves,
        // fruit or a ground plant. Water is not skipped, so over open sea this returns WATER (10).
        // It returns 0 only if y 1 to 31 are all skipped.
        for (int y = 31; y > 0; y--) {
            BlockState s = h.getBlockState(new BlockPos(x, y, z));
            if (!s.isAir() && !s.is(TikiDataGen.PALM_TRUNKS)
                    && !s.is(ModRegistry.PALM_WOOD.get()) && !s.is(ModRegistry.DARK_PALM_WOOD.get())
                    && !s.is(ModRegistry.PALM_LEAVES.get()) && !s.is(ModRegistry.COCONUT_BLOCK.get())
                    && !s.is(ModRegistry.DARK_PALM_NUT.get()) && !groundPlant(s)) return y;
        }
        return 0;
    }

    /** The top solid, dry block of the column, reading down from y 31. */
    private static int surfaceY(GameTestHelper h, int x, int z) {
        // Water, waterlogged blocks, plants and air are all skipped. This makes the value the top
        // of the sea bed or skirt under water, and 0 when the column holds nothing solid down to y
        // 1.
        for (int y = 31; y > 0; y--) {
            BlockState s = h.getBlockState(new BlockPos(x, y, z));
            if (s.blocksMotion() && s.getFluidState().isEmpty()) return y;
        }
        return 0;
    }

    /**
     * What an untouched column of the 32 room holds at y: water up to BOX_WATER, which equals
     * WATER, and air above.
     */
    private static BlockState openSea(int y) {
        return (y <= BOX_WATER ? Blocks.WATER : Blocks.AIR).defaultBlockState();
    }

    // ----- the hut -----

    /** A hut island built from the structure's pieces, the hut's jigsaw piece included. */
    private static List<StructurePiece> hutIsland(GameTestHelper h) {
        // Lays the 32 room first, then builds every piece the structure produces into the room
        // box.
        BoundingBox box = sea(h);
        ServerLevel level = h.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        BlockPos c = h.absolutePos(new BlockPos(CX, BOX_WATER, CZ));
        ChunkPos chunk = new ChunkPos(c);
        // The last argument b -> true accepts every biome, so the test world's biome does not
        // filter the pieces out.
        Structure.GenerationContext ctx = new Structure.GenerationContext(
                level.registryAccess(), generator, generator.getBiomeSource(), level.getChunkSource().randomState(),
                level.getServer().getStructureManager(), SEED, chunk, level, b -> true);
        // The absolute y of the room's stone floor. The lambda below reports it as the sea floor
        // height for every column.
        int floor = h.absolutePos(BlockPos.ZERO).getY();
        // The numbers after the seed are passed through unchanged. The true flag and the floor
        // lambda go with them, and the list that comes back holds the island piece plus any jigsaw
        // pieces.
        List<StructurePiece> pieces = TropicalIslandStructure.pieces(
                ctx, c.getX(), c.getZ(), c.getY(), SEED, 11, 13, 2, 5, 6, true, (fx, fz) -> floor);
        // Pieces are built in list order, each clipped to the same room box and chunk, so later
        // pieces (the hut) are placed over the island's blocks.
        for (StructurePiece piece : pieces) {
            piece.postProcess(level, level.structureManager(), generator, level.getRandom(),
                    box, chunk, new BlockPos(box.minX(), box.minY(), box.minZ()));
        }
        return pieces;
    }

    /** The island piece, which comes first, knows it has a hut, and the hut's piece follows it. */
    private static TropicalIslandPiece islandWithHut(GameTestHelper h, List<StructurePiece> pieces) {
        // Asserting before the cast and indexing means a missing hut fails with a message rather
        // than an exception.
        h.assertTrue(pieces.size() >= 2, "the jigsaw added a hut piece after the island, found " + pieces.size() + " pieces");
        h.assertTrue(pieces.get(0) instanceof TropicalIslandPiece, "the island piece comes first, found " + pieces.get(0));
        TropicalIslandPiece island = (TropicalIslandPiece) pieces.get(0);
        h.assertTrue(island.hasHut(), "the island knows it has a hut");
        return island;
    }

    /** The hut's plank floor stands above the water. */
    @GameTest(template = ROOM)
    public static void hutFloorAboveSea(GameTestHelper h) {
        List<StructurePiece> pieces = hutIsland(h);
        TropicalIslandPiece island = islandWithHut(h, pieces);
        // Converts the island's absolute heights into room y: the hut's ground stands centerY −
        // waterY above the water. With centerY 66 and waterY 63, ground is 10 + 3 = 13.
        int ground = BOX_WATER + island.centerY() - island.waterY();
        // The hut's plank floor is one block above that ground.
        int floor = ground + 1;
        BlockState s = h.getBlockState(new BlockPos(CX, floor, CZ));
        h.assertTrue(s.is(ModRegistry.PALM_PLANKS.get()),
                "hut floor at y " + floor + " over the centre is palm_planks, found " + s);
        h.assertTrue(floor > WATER, "hut floor y " + floor + " above the water at y " + WATER);

        // The platform's buried course of cobbled deepslate rests on sand.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                BlockPos p = new BlockPos(CX + dx, ground, CZ + dz);
                h.assertTrue(h.getBlockState(p).is(Blocks.COBBLED_DEEPSLATE),
                        "the platform's buried course at " + p + ", found " + h.getBlockState(p));
                h.assertTrue(h.getBlockState(p.below()).is(Blocks.SAND),
                        "the platform at " + p + " stands on sand, found " + h.getBlockState(p.below()));
            }
        }
        h.succeed();
    }

    /** Lime bushes grow in a ring 6 to 9 blocks from the hut. */
    @GameTest(template = ROOM)
    public static void hutIslandGrowsLimes(GameTestHelper h) {
        List<StructurePiece> pieces = hutIsland(h);
        TropicalIslandPiece island = islandWithHut(h, pieces);
        int limes = 0;
        // hutX and hutZ are absolute, and the scan below works in absolute positions too, so
        // distances are compared in one frame. The y of 0 is not used.
        BlockPos hut = new BlockPos(island.hutX(), 0, island.hutZ());
        // Scans the whole room from y 1 to 30, converted to absolute corners and read through the
        // level rather than the helper.
        for (BlockPos p : BlockPos.betweenClosed(
                h.absolutePos(new BlockPos(0, 1, 0)), h.absolutePos(new BlockPos(31, 30, 31)))) {
            if (!h.getLevel().getBlockState(p).is(ModRegistry.LIME_BUSH.get())) continue;
            limes++;
            // Chebyshev distance in x and z. A bush at dx 7, dz −3 is 7 from the hut and inside
            // the ring.
            int d = Math.max(Math.abs(p.getX() - hut.getX()), Math.abs(p.getZ() - hut.getZ()));
            h.assertTrue(d >= 6 && d <= 9, "a lime bush " + d + " from the hut, outside the ring");
        }
        h.assertTrue(limes >= 1, "lime bushes round the hut, found " + limes);
        h.succeed();
    }

    /** The hut has a torch, a hanging lantern and a statue. */
    @GameTest(template = ROOM)
    public static void hutHasLights(GameTestHelper h) {
        List<StructurePiece> pieces = hutIsland(h);
        islandWithHut(h, pieces);
        int torches = 0;
        int lanterns = 0;
        int statues = 0;
        // Every piece after the island is searched within its own box.
        for (StructurePiece hut : pieces.subList(1, pieces.size())) {
            // Each jigsaw piece's own bounding box is scanned in absolute coordinates, so blocks
            // outside the hut's pieces are not counted.
            for (BlockPos p : BlockPos.betweenClosed(hut.getBoundingBox().minX(), hut.getBoundingBox().minY(), hut.getBoundingBox().minZ(),
                    hut.getBoundingBox().maxX(), hut.getBoundingBox().maxY(), hut.getBoundingBox().maxZ())) {
                BlockState s = h.getLevel().getBlockState(p);
                if (s.is(ModRegistry.TIKI_TORCH.get())) torches++;
                // A lantern counts only if its HANGING property is true. Standing lanterns are
                // ignored.
                if (s.is(ModRegistry.TIKI_LANTERN.get()) && s.getValue(TikiLanternBlock.HANGING)) lanterns++;
                if (s.is(ModRegistry.TIKI_STATUE.get())) statues++;
            }
        }
        h.assertTrue(torches >= 1, "a tiki_torch in the hut, found " + torches);
        h.assertTrue(lanterns >= 1, "a hanging tiki_lantern in the hut, found " + lanterns);
        h.assertTrue(statues >= 1, "a tiki_statue in the hut, found " + statues);
        h.succeed();
    }

    /** Palm logs two above the hut's sand and within the 9 × 9 platform belong to the hut. */
    static boolean hutPost(int dx, int dz, int dy) {
        // A trunk block belongs to the hut when it sits exactly two above the hut's ground and
        // within 4 of its centre on both axes (a 9 by 9 square). For example, dx 4, dz −4, dy 2 is
        // a post, while the same column at dy 3 is not.
        return dy == 2 && Math.max(Math.abs(dx), Math.abs(dz)) <= 4;
    }

    /** No palm grows within 7 blocks of the hut's centre. */
    @GameTest(template = ROOM)
    public static void noPalmInHut(GameTestHelper h) {
        List<StructurePiece> pieces = hutIsland(h);
        TropicalIslandPiece island = islandWithHut(h, pieces);
        // Room y of the hut's sand, worked out as in hutFloorAboveSea.
        int ground = BOX_WATER + island.centerY() - island.waterY();
        int reach = 7;
        int logs = 0;
        for (BlockPos p : BlockPos.betweenClosed(1, WATER + 1, 1, 30, 31, 30)) {
            if (!h.getBlockState(p).is(TikiDataGen.PALM_TRUNKS)) continue;
            // The hut stands at the room's centre in this test, so the square of reach 7 is
            // measured from (CX, CZ).
            boolean inHut = Math.max(Math.abs(p.getX() - CX), Math.abs(p.getZ() - CZ)) <= reach;
            boolean post = hutPost(p.getX() - CX, p.getZ() - CZ, p.getY() - ground);
            // Fails on the first palm log inside the square that is not one of the hut's posts.
            if (inHut && !post) h.fail("palm log at " + p + " within " + reach + " of the hut's centre");
            // Only logs outside the square count toward the six needed, so the hut's posts cannot
            // satisfy it.
            if (!inHut) logs++;
        }
        h.assertTrue(logs >= 6, "palms grew outside the hut, found " + logs + " palm logs");
        h.succeed();
    }

    /**
     * Two statues stand on the front ledge beside the steps, facing out, and a torch stands on
     * each corner of the platform.
     */
    @GameTest(template = ROOM)
    public static void hutPropsAtTheDoor(GameTestHelper h) {
        List<StructurePiece> pieces = hutIsland(h);
        TropicalIslandPiece island = islandWithHut(h, pieces);
        // The cast on the next line needs the second piece to be a jigsaw piece, so this is
        // asserted first.
        h.assertTrue(pieces.get(1) instanceof PoolElementStructurePiece, "the hut is a jigsaw piece, found " + pieces.get(1));
        // The template's door faces SOUTH, and the piece's rotation turns it. With CLOCKWISE_90,
        // for example, front becomes WEST.
        Direction front = ((PoolElementStructurePiece) pieces.get(1)).getRotation().rotate(Direction.SOUTH);
        int ground = BOX_WATER + island.centerY() - island.waterY();
        int statues = 0;
        int torches = 0;
        // Searches an 11 by 11 square around the centre, from the hut's ground up nine blocks.
        for (BlockPos p : BlockPos.betweenClosed(CX - 5, ground, CZ - 5, CX + 5, ground + 9, CZ + 5)) {
            BlockState s = h.getBlockState(p);
            int dx = p.getX() - CX;
            int dz = p.getZ() - CZ;
            // along projects the offset onto the door direction; side is the offset across it.
            // With front EAST (step 1, 0), dx 3 and dz 2 give along 3 and side −2.
            int along = dx * front.getStepX() + dz * front.getStepZ();
            int side = dx * front.getStepZ() - dz * front.getStepX();
            // The hut's walls span along ±1 and side ±2, and no torch may stand inside that
            // footprint.
            boolean inside = Math.abs(along) <= 1 && Math.abs(side) <= 2;
            if (s.is(ModRegistry.TIKI_TORCH.get())) {
                torches++;
                h.assertTrue(!inside, "tiki torch at " + p + " inside the hut; torches stand on the platform's corners");
                // Torches must sit exactly on the corners 3 along and 4 across, front or back,
                // left or right, which gives the four the final count expects.
                h.assertTrue(Math.abs(along) == 3 && Math.abs(side) == 4,
                        "tiki torch at " + p + " on a platform corner (3 along, 4 across), found " + along + ", " + side);
            }
            if (s.is(ModRegistry.TIKI_STATUE.get())) {
                statues++;
                h.assertTrue(s.getValue(TikiStatueBlock.FACING) == front,
                        "statue at " + p + " faces " + s.getValue(TikiStatueBlock.FACING) + ", the front is " + front);
                // along must be exactly +3, the front ledge, and side ±2 puts the statues on
                // either side of the door line.
                h.assertTrue(along == 3 && Math.abs(side) == 2,
                        "statue at " + p + " guards the steps from the front ledge, off the door line;"
                        + " found " + along + ", " + side);
            }
        }
        h.assertTrue(statues == 2, "two statues guard the steps, found " + statues);
        h.assertTrue(torches == 4, "a torch on each platform corner, found " + torches);
        h.succeed();
    }

    /** At every rotation of the hut template both statues face the way the door does. */
    @GameTest(template = ROOM)
    public static void hutStatueTurnsWithTheHut(GameTestHelper h) {
        // The template is loaded straight from the structure manager and placed by hand, without
        // the island or the jigsaw.
        ServerLevel level = h.getLevel();
        Optional<StructureTemplate> template = level.getStructureManager()
                .get(ResourceLocation.fromNamespaceAndPath("tiki", "island/hut_small"));
        h.assertTrue(template.isPresent(), "template tiki:island/hut_small loads");
        Rotation[] rotations = Rotation.values();
        for (int i = 0; i < rotations.length; i++) {
            // Each rotation gets its own 16 block cell: i = 0 to 3 gives centres (8, 2, 8), (24,
            // 2, 8), (8, 2, 24) and (24, 2, 24). Their ±5 search squares do not overlap.
            BlockPos centre = new BlockPos(8 + 16 * (i % 2), 2, 8 + 16 * (i / 2));
            // The hut's centre inside the template, which the rotation turns about.
            BlockPos pivot = new BlockPos(4, 0, 3);
            StructurePlaceSettings settings = new StructurePlaceSettings()
                    .setRotation(rotations[i]).setRotationPivot(pivot);
            // Placing at centre − pivot puts the pivot on centre, and the rotation turns about
            // that pivot, so the hut's centre stays on the same block at every rotation.
            template.get().placeInWorld(level, h.absolutePos(centre.subtract(pivot)),
                    h.absolutePos(centre.subtract(pivot)), settings, level.getRandom(), Block.UPDATE_CLIENTS);

            Direction front = rotations[i].rotate(Direction.SOUTH);
            int statues = 0;
            // The same 11 by 11 by 10 search as hutPropsAtTheDoor, relative to this cell's centre.
            for (BlockPos p : BlockPos.betweenClosed(centre.offset(-5, 0, -5), centre.offset(5, 9, 5))) {
                BlockState s = h.getBlockState(p);
                if (!s.is(ModRegistry.TIKI_STATUE.get())) continue;
                statues++;
                h.assertTrue(s.getValue(TikiStatueBlock.FACING) == front,
                        rotations[i] + ": statue faces " + s.getValue(TikiStatueBlock.FACING) + ", the front is " + front);
            }
            // Exactly two statues per rotation. A statue lost or duplicated by the rotation fails
            // here.
            h.assertTrue(statues == 2, rotations[i] + ": two statues, found " + statues);
        }
        h.succeed();
    }

    /** Palms keep clear of the hut, and no leaf hangs over its roof or eaves. */
    @GameTest(template = ROOM)
    public static void palmsClearOfHut(GameTestHelper h) {
        List<StructurePiece> pieces = hutIsland(h);
        TropicalIslandPiece island = islandWithHut(h, pieces);
        int ground = BOX_WATER + island.centerY() - island.waterY();
        // half is the hut's half width and is used only in the message. A log at distance 6 is
        // reported as 6 − 4 = 2 blocks from the hut, against the 7 − 4 = 3 the test keeps clear.
        int half = 4;
        int clear = 7;
        // Leaves within 5 of the centre, at any height above the water, count as hanging over the
        // roof or eaves.
        int roof = 5;
        int logs = 0;
        for (BlockPos p : BlockPos.betweenClosed(1, WATER + 1, 1, 30, 31, 30)) {
            BlockState s = h.getBlockState(p);
            int d = Math.max(Math.abs(p.getX() - CX), Math.abs(p.getZ() - CZ));
            if (s.is(TikiDataGen.PALM_TRUNKS)) {
                boolean post = hutPost(p.getX() - CX, p.getZ() - CZ, p.getY() - ground);
                if (d <= clear && !post) {
                    h.fail("palm log at " + p + " is " + (d - half) + " blocks from the hut; keep 3 clear");
                }
                // As in noPalmInHut, only logs outside the cleared square count toward the six
                // palm logs needed.
                if (d > clear) logs++;
            }
            if (s.is(ModRegistry.PALM_LEAVES.get()) && d <= roof) {
                h.fail("palm leaves at " + p + " over the hut's roof or eaves");
            }
        }
        h.assertTrue(logs >= 6, "palms grew around the hut, found " + logs + " palm logs");
        h.succeed();
    }

    /** The room's sea with everything above the water cleared. */
    private static BoundingBox emptySea(GameTestHelper h) {
        // sea() resets y 0 to 10, and the loop below clears y 11 to 31 over the full 32 by 32,
        // walls included. Together they return the room to the same state a fresh test starts
        // from.
        BoundingBox box = sea(h);
        for (BlockPos p : BlockPos.betweenClosed(0, 11, 0, 31, 31, 31)) {
            h.getLevel().setBlock(h.absolutePos(p), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        return box;
    }

    /** The hut island alone, without its hut piece, with the door facing {@code front}. */
    private static TropicalIslandPiece hutIslandFacing(GameTestHelper h, long seed, Direction front) {
        // The same centre as hutIsland, but the piece is built directly with a chosen seed and
        // door direction, and the room floor's absolute y is its last argument.
        BlockPos c = h.absolutePos(new BlockPos(CX, BOX_WATER, CZ));
        return new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(), seed,
                11, 13, 2, 5, 6, true, front, h.absolutePos(BlockPos.ZERO).getY());
    }

    /** Exactly one stair in the way in, standing one above the hut's sand. */
    private static void entranceHasOneStair(GameTestHelper h, BlockPos sand, Direction front, String what) {
        // Searches 2 to 5 blocks out from the hut's sand along the door direction and 0 to 3
        // blocks up. The one cobbled deepslate stair found must stand exactly one above the sand.
        int stairs = 0;
        for (int k = 2; k <= 5; k++) {
            for (int dy = 0; dy <= 3; dy++) {
                BlockPos p = sand.relative(front, k).above(dy);
                if (!h.getBlockState(p).is(Blocks.COBBLED_DEEPSLATE_STAIRS)) continue;
                stairs++;
                h.assertTrue(dy == 1, what + "the stair at " + p + " stands on the hut's sand (y " + (sand.getY() + 1) + ")");
            }
        }
        h.assertTrue(stairs == 1, what + "one stair in the way in, found " + stairs);
    }

    /** Two blocks with no collision over {@code p}: room for a player to walk. */
    private static boolean twoAirAbove(GameTestHelper h, BlockPos p) {
        // Tests the collision shapes of the two blocks above p, not whether they are air. Water,
        // plants and other blocks with no collision count as room to walk.
        return h.getBlockState(p.above()).getCollisionShape(h.getLevel(), h.absolutePos(p.above())).isEmpty()
                && h.getBlockState(p.above(2)).getCollisionShape(h.getLevel(), h.absolutePos(p.above(2))).isEmpty();
    }

    /**
     * At every rotation the way into the hut is walkable: full floor blocks with headroom, one
     * stair up onto the platform, sand in front of it, and a slope back down to the beach that
     * drops at most a block at a time.
     */
    @GameTest(template = ROOM, timeoutTicks = 200)
    public static void hutEntranceIsWalkable(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        Optional<StructureTemplate> template = level.getStructureManager()
                .get(ResourceLocation.fromNamespaceAndPath("tiki", "island/hut_small"));
        h.assertTrue(template.isPresent(), "template tiki:island/hut_small loads");

        for (Rotation rotation : Rotation.values()) {
            // The door direction for this rotation, matching how the jigsaw piece's rotation is
            // read in the other tests.
            Direction front = rotation.rotate(Direction.SOUTH);
            // Each rotation starts from a freshly reset room, so the previous island and hut do
            // not remain.
            BoundingBox box = emptySea(h);
            TropicalIslandPiece island = hutIslandFacing(h, SEED, front);
            build(h, island, box);
            // The island places no hut of its own: the template is placed by hand, pivoted on
            // the island's centre, and the jigsaw block is replaced with deepslate.
            int ground = BOX_WATER + island.centerY() - island.waterY();
            BlockPos jigsaw = new BlockPos(CX, ground, CZ);
            // The same pivot as hutStatueTurnsWithTheHut, so the template's hut centre lands on
            // the island's centre column at ground level.
            BlockPos pivot = new BlockPos(4, 0, 3);
            template.get().placeInWorld(level, h.absolutePos(jigsaw.subtract(pivot)),
                    h.absolutePos(jigsaw.subtract(pivot)),
                    new StructurePlaceSettings().setRotation(rotation).setRotationPivot(pivot),
                    level.getRandom(), Block.UPDATE_CLIENTS);
            level.setBlock(h.absolutePos(jigsaw), Blocks.COBBLED_DEEPSLATE.defaultBlockState(), Block.UPDATE_CLIENTS);

            String r = rotation + " (door faces " + front + "): ";
            // The hut's sand is at ground level under the centre, and the stair is looked for 2 to
            // 5 blocks out from there.
            entranceHasOneStair(h, new BlockPos(CX, ground, CZ), front, r);
            BlockPos centre = new BlockPos(CX, ground + 1, CZ);
            // The floor from the centre to 3 blocks toward the door must be full blocks with two
            // blocks of headroom each, covering the walk from the middle of the hut out through
            // the doorway.
            for (int k = 0; k <= 3; k++) {
                BlockPos floor = centre.relative(front, k);
                BlockState s = h.getBlockState(floor);
                h.assertTrue(s.isCollisionShapeFullBlock(level, h.absolutePos(floor)),
                        r + "hut floor at " + floor + " is a full block, found " + s);
                h.assertTrue(twoAirAbove(h, floor), r + "2 blocks of air over the floor at " + floor);
            }
            // A stair's FACING points to its high side, so a bottom-half stair facing back toward
            // the hut rises onto the platform as the player walks in.
            BlockPos step = centre.relative(front, 4);
            BlockState st = h.getBlockState(step);
            h.assertTrue(st.is(Blocks.COBBLED_DEEPSLATE_STAIRS)
                            && st.getValue(StairBlock.HALF) == Half.BOTTOM
                            && st.getValue(StairBlock.FACING) == front.getOpposite(),
                    r + "a stone stair at " + step + " climbing onto the platform (facing "
                    + front.getOpposite() + "), found " + st);
            h.assertTrue(twoAirAbove(h, step), r + "2 blocks of air over the stair at " + step);
            // Five out at ground level, where the stair's low side leads down onto the beach.
            BlockPos sand = new BlockPos(CX, ground, CZ).relative(front, 5);
            h.assertTrue(h.getBlockState(sand).is(Blocks.SAND) && twoAirAbove(h, sand),
                    r + "sand at " + sand + " in front of the step, level with the hut's sand (y " + ground
                    + "), with 2 blocks of air above; found " + h.getBlockState(sand) + " under "
                    + h.getBlockState(sand.above()) + ", " + h.getBlockState(sand.above(2)));

            // The way out: down to the water a block at a time at most, with 2 blocks of air
            // over every column.
            int last = ground;
            // groundY returns WATER over open sea, so the walk ends at the first column at or
            // below sea level. Only drops are bounded here: last − top ≤ 1 still passes when a
            // column rises.
            for (int k = 6; k <= 10; k++) {
                BlockPos col = new BlockPos(CX, 0, CZ).relative(front, k);
                int top = groundY(h, col.getX(), col.getZ());
                if (top <= WATER) break;
                h.assertTrue(last - top <= 1, r + "the sand at " + col.atY(top) + " is " + (last - top)
                        + " blocks under the one before it; at most 1");
                h.assertTrue(twoAirAbove(h, col.atY(top)), r + "2 blocks of air over the sand at " + col.atY(top)
                        + ", found " + h.getBlockState(col.atY(top + 1)) + ", " + h.getBlockState(col.atY(top + 2)));
                last = top;
            }
        }
        h.succeed();
    }

    /** No palm log or low leaf stands in the corridor in front of the hut's door. */
    @GameTest(template = ROOM, timeoutTicks = 200)
    public static void doorCorridorClear(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();

        // The island as the structure builds it, and the way its hut's door faces.
        List<StructurePiece> pieces = hutIsland(h);
        TropicalIslandPiece built = islandWithHut(h, pieces);
        // The rotation of the first jigsaw piece gives the door direction of the hut that was
        // actually built.
        Direction builtFront = ((PoolElementStructurePiece) pieces.get(1)).getRotation().rotate(Direction.SOUTH);
        h.assertTrue(built.front() == builtFront, "the island knows the door faces " + builtFront + ", found " + built.front());
        // Collects the palm trunks and leaves standing above the water, keyed by absolute
        // position. corridorClear measures from the room centre converted with absolutePos, so
        // keys must be in the same frame.
        Map<BlockPos, BlockState> world = new HashMap<>();
        for (BlockPos p : BlockPos.betweenClosed(1, WATER + 1, 1, 30, 31, 30)) {
            BlockState s = h.getBlockState(p);
            if (!s.is(TikiDataGen.PALM_TRUNKS) && !s.is(ModRegistry.PALM_LEAVES.get())) continue;
            world.put(h.absolutePos(p), s);
        }
        corridorClear(h, built, builtFront, world, "worldgen (door faces " + builtFront + ")");

        // And for four seeds with the door facing each way.
        for (long seed = SEED; seed < SEED + 4; seed++) {
            for (Direction front : Direction.Plane.HORIZONTAL) {
                TropicalIslandPiece island = hutIslandFacing(h, seed, front);
                corridorClear(h, island, front, island.palmBlocks(level, generator),
                        "seed " + seed + ", door faces " + front);
                // A corridor could be cleared by growing no palms at all, so each island must
                // still report at least one palm base.
                h.assertTrue(!island.palmBases(level, generator).isEmpty(),
                        "seed " + seed + ", door faces " + front + ": palms still grow");
            }
        }
        h.succeed();
    }

    private static void corridorClear(GameTestHelper h, TropicalIslandPiece island, Direction front,
                                      Map<BlockPos, BlockState> blocks, String what) {
        // Only x and z are used; heights come from the block positions and the island's centerY.
        BlockPos centre = h.absolutePos(new BlockPos(CX, 0, CZ));
        // Leaves at or below centerY + 4 block the corridor. With centerY 66, a leaf at y 70 fails
        // and one at y 71 is allowed.
        int leafFloor = island.centerY() + 4;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            int dx = p.getX() - centre.getX();
            int dz = p.getZ() - centre.getZ();
            // The same along and side projection as hutPropsAtTheDoor, measured here from the
            // absolute centre.
            int along = dx * front.getStepX() + dz * front.getStepZ();
            int side = dx * front.getStepZ() - dz * front.getStepX();
            int stepOut = 4;
            // Keeps only blocks with along 5 to 10 and side −1 to 1, the strip beyond the stair at
            // 4 out.
            if (along <= stepOut || along > stepOut + CORRIDOR_DEPTH || Math.abs(side) > CORRIDOR_HALF) continue;
            if (e.getValue().is(TikiDataGen.PALM_TRUNKS)) {
                h.fail(what + ": palm log at " + p + ", " + (along - stepOut) + " blocks out from the step");
            }
            if (e.getValue().is(ModRegistry.PALM_LEAVES.get()) && p.getY() <= leafFloor) {
                h.fail(what + ": palm leaf at " + p + " (y " + p.getY() + ") in front of the door, under y "
                        + (leafFloor + 1));
            }
        }
    }

    /**
     * The pieces' box reaches no further than the island's radius and slope allow, and holds
     * every block the pieces changed and every palm the island grows.
     */
    @GameTest(template = DEEP_ROOM, timeoutTicks = 200)
    public static void boundingBoxFitsIsland(GameTestHelper h) {
        // Writes every block from y 1 to BOX_TOP, air included, so the snapshot below starts from
        // a known room and leftovers cannot count as changes.
        ServerLevel level = h.getLevel();
        for (int x = 0; x < 80; x++) {
            for (int z = 0; z < 80; z++) {
                boolean wall = x == 0 || z == 0 || x == 79 || z == 79;
                level.setBlock(h.absolutePos(new BlockPos(x, 0, z)), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                for (int y = 1; y <= BOX_TOP; y++) {
                    BlockState s = y <= BOX_WATER ? (wall ? Blocks.GLASS : Blocks.WATER).defaultBlockState()
                            : Blocks.AIR.defaultBlockState();
                    level.setBlock(h.absolutePos(new BlockPos(x, y, z)), s, Block.UPDATE_CLIENTS);
                }
            }
        }
        // The snapshot covers room x and z 1 to 78 and y 0 to 45. immutable() is needed because
        // betweenClosed hands out one mutable position that it keeps moving.
        Map<BlockPos, BlockState> before = new HashMap<>();
        for (BlockPos p : BlockPos.betweenClosed(1, 0, 1, 78, BOX_TOP, 78)) {
            before.put(p.immutable(), h.getBlockState(p));
        }
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        BlockPos c = h.absolutePos(new BlockPos(DEEP_C, BOX_WATER, DEEP_C));
        int floor = h.absolutePos(BlockPos.ZERO).getY();
        ChunkPos chunk = new ChunkPos(c);
        Structure.GenerationContext ctx = new Structure.GenerationContext(
                level.registryAccess(), generator, generator.getBiomeSource(), level.getChunkSource().randomState(),
                level.getServer().getStructureManager(), SEED, chunk, level, b -> true);
        List<StructurePiece> pieces = TropicalIslandStructure.pieces(
                ctx, c.getX(), c.getZ(), c.getY(), SEED, 8, 16, 3, 8, 12, true, (fx, fz) -> floor);
        // Also asserts that a hut piece was added, so the box being checked includes the hut.
        TropicalIslandPiece island = islandWithHut(h, pieces);
        // Unlike build(), this box reaches up to BOX_TOP, so tall palms are not clipped before the
        // check.
        BoundingBox room = BoundingBox.fromCorners(
                h.absolutePos(new BlockPos(1, 1, 1)), h.absolutePos(new BlockPos(78, BOX_TOP, 78)));
        for (StructurePiece piece : pieces) {
            piece.postProcess(level, level.structureManager(), generator, level.getRandom(),
                    room, chunk, new BlockPos(room.minX(), room.minY(), room.minZ()));
        }
        // The smallest box holding every piece's box. orElseThrow cannot fire here, because
        // islandWithHut has already asserted at least two pieces.
        BoundingBox box = BoundingBox.encapsulatingBoxes(
                pieces.stream().map(StructurePiece::getBoundingBox).toList()).orElseThrow();
        int radius = island.shape().actualMaxRadius();
        // Math.ceil(12.5) is 13 blocks allowed for the slope beyond the island's radius.
        int slope = (int) Math.ceil(12.5);
        // The largest horizontal distance from the centre column to any side of the box, on either
        // axis.
        int reach = Math.max(Math.max(c.getX() - box.minX(), box.maxX() - c.getX()),
                Math.max(c.getZ() - box.minZ(), box.maxZ() - c.getZ()));
        String size = box.getXSpan() + " x " + box.getYSpan() + " x " + box.getZSpan()
                + " (y " + (box.minY() - floor) + " to " + (box.maxY() - floor) + ")";
        // With a radius of 16, the box may reach at most 16 + 13 + 6 = 35 blocks from the centre.
        h.assertTrue(reach <= radius + slope + 6,
                "box reaches " + reach + " blocks from the centre, at most radius " + radius
                + " + slope " + slope + " + 6; box " + size);
        h.assertTrue(box.minY() >= floor - 4, "box bottom no more than 4 below the floor; box " + size);
        int palm = 15;
        // The top may rise no more than 8 + 15 = 23 blocks over the water surface at c.
        h.assertTrue(box.maxY() <= c.getY() + 8 + palm,
                "box top no more than peak 8 + a palm " + palm + " over the water; box " + size);

        // Every block the pieces changed lies inside the box.
        int changed = 0;
        // Compares the snapshot with the world. Each changed block must lie inside the union box,
        // with positions converted to absolute before testing isInside.
        for (Map.Entry<BlockPos, BlockState> e : before.entrySet()) {
            BlockState now = h.getBlockState(e.getKey());
            if (now.equals(e.getValue())) continue;
            changed++;
            BlockPos abs = h.absolutePos(e.getKey());
            if (!box.isInside(abs)) h.fail("changed block " + now + " at room " + e.getKey() + " is outside the box " + size);
        }
        // Guards against a build that placed almost nothing, which would pass the box check
        // trivially.
        h.assertTrue(changed > 1000, "the island was built, " + changed + " blocks changed");

        // And every palm block lies inside the island's own box.
        Map<BlockPos, BlockState> palms = island.palmBlocks(level, generator);
        h.assertTrue(!palms.isEmpty(), "palms grew");
        for (BlockPos p : palms.keySet()) {
            // Checked against the island piece's own box rather than the union, so palms cannot
            // depend on the hut's box to fit.
            if (!island.getBoundingBox().isInside(p)) {
                h.fail("palm block at " + p + " is outside the island's box " + island.getBoundingBox());
            }
        }
        Tiki.LOGGER.info("Tropical island box {} for radius {} over a floor {} down", size, radius, BOX_WATER);
        h.succeed();
    }

    /** An island needs a sea floor under the water, but no more than 25 blocks below sea level. */
    @GameTest(template = "empty_3x3")
    public static void islandNeedsShallowSea(GameTestHelper h) {
        // floorFits takes the floor y and then the sea level. At sea level 63 these cases accept
        // floors 13 and 25 below the surface, and reject floors 26 below, 1 below, and above sea
        // level.
        h.assertTrue(TropicalIslandStructure.floorFits(50, 63), "floor 13 below sea level fits");
        h.assertTrue(TropicalIslandStructure.floorFits(38, 63), "floor 25 below sea level fits");
        h.assertFalse(TropicalIslandStructure.floorFits(37, 63), "floor 26 below sea level is too deep");
        h.assertFalse(TropicalIslandStructure.floorFits(62, 63), "floor at the water surface is not under water");
        h.assertFalse(TropicalIslandStructure.floorFits(70, 63), "land is not sea");
        h.succeed();
    }

    // ----- the group -----

    private static BoundingBox groupSea(GameTestHelper h) {
        // Delegates with the default water surface of 12.
        return groupSea(h, GROUP_WATER);
    }

    /** The 128 block room: a stone floor, water up to {@code water} inside glass walls. */
    static BoundingBox groupSea(GameTestHelper h, int water) {
        // The same layout as sea(), 128 blocks wide, with the water top passed in so tests can
        // vary the sea level.
        ServerLevel level = h.getLevel();
        for (int x = 0; x < 128; x++) {
            for (int z = 0; z < 128; z++) {
                boolean wall = x == 0 || z == 0 || x == 127 || z == 127;
                level.setBlock(h.absolutePos(new BlockPos(x, 0, z)), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                for (int y = 1; y <= water; y++) {
                    level.setBlock(h.absolutePos(new BlockPos(x, y, z)),
                            (wall ? Blocks.GLASS : Blocks.WATER).defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        // The box spans x and z 1 to 126 and y 1 to GROUP_TOP (39), leaving room for the main
        // island's hill and its palms.
        return BoundingBox.fromCorners(
                h.absolutePos(new BlockPos(1, 1, 1)),
                h.absolutePos(new BlockPos(126, GROUP_TOP, 126)));
    }

    /** The default group at the room's centre column. */
    private static List<StructurePiece> group(GameTestHelper h, boolean huts) {
        // Uses SEED for the layout, which is what the group tests compare against when they call
        // IslandGroupLayout.layout(SEED).
        return group(h, huts, SEED, GROUP_WATER);
    }

    static List<StructurePiece> group(GameTestHelper h, boolean huts, long seed, int water) {
        BoundingBox box = groupSea(h, water);
        ServerLevel level = h.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        // The group's centre column sits on the given water surface, so the islands' water level
        // follows the room's sea.
        BlockPos c = h.absolutePos(new BlockPos(GROUP_C, water, GROUP_C));
        ChunkPos chunk = new ChunkPos(c);
        // The generation context is seeded with SEED whatever seed is passed in; the seed
        // parameter reaches only groupPieces.
        Structure.GenerationContext ctx = new Structure.GenerationContext(
                level.registryAccess(), generator, generator.getBiomeSource(), level.getChunkSource().randomState(),
                level.getServer().getStructureManager(), SEED, chunk, level, b -> true);
        int floor = h.absolutePos(BlockPos.ZERO).getY();
        // The default layout settings, and the 12 and the huts flag, go through unchanged. Every
        // column is again reported as resting on the room floor.
        List<StructurePiece> pieces = TropicalIslandStructure.groupPieces(
                ctx, c.getX(), c.getZ(), c.getY(), seed, IslandGroupLayout.Settings.DEFAULT,
                12, huts, (fx, fz) -> floor);
        for (StructurePiece piece : pieces) {
            piece.postProcess(level, level.structureManager(), generator, level.getRandom(),
                    box, chunk, new BlockPos(box.minX(), box.minY(), box.minZ()));
        }
        return pieces;
    }

    /** The group's island pieces. */
    private static List<TropicalIslandPiece> islands(List<StructurePiece> pieces) {
        // Keeps only the island pieces, in list order, dropping jigsaw (hut) pieces.
        return pieces.stream().filter(p -> p instanceof TropicalIslandPiece).map(p -> (TropicalIslandPiece) p).toList();
    }

    /** The group's one main island. */
    private static TropicalIslandPiece mainIsland(GameTestHelper h, List<StructurePiece> pieces) {
        List<TropicalIslandPiece> main = islands(pieces).stream().filter(TropicalIslandPiece::isMain).toList();
        // The assertion runs before get(0), so a group without a main island fails with a message
        // rather than an exception.
        h.assertTrue(main.size() == 1, "exactly one main island in the group, found " + main.size());
        return main.get(0);
    }

    /** The top of the ground under palms, fruit and plants, reading down from the group's box top. */
    private static int groupGroundY(GameTestHelper h, int x, int z) {
        // The same skip list as groundY, but starting at y 39, the top of the group's box. Over
        // open sea it returns GROUP_WATER.
        for (int y = 39; y > 0; y--) {
            BlockState s = h.getBlockState(new BlockPos(x, y, z));
            // Skips air, trunks, leaves, fruit and ground plants.
            if (!s.isAir() && !s.is(TikiDataGen.PALM_TRUNKS)
                    && !s.is(ModRegistry.PALM_WOOD.get()) && !s.is(ModRegistry.DARK_PALM_WOOD.get())
                    && !s.is(ModRegistry.PALM_LEAVES.get()) && !s.is(ModRegistry.COCONUT_BLOCK.get())
                    && !s.is(ModRegistry.DARK_PALM_NUT.get()) && !groundPlant(s)) return y;
        }
        return 0;
    }

    /** Plants and small decorations standing on the ground, which are not the ground itself. */
    private static boolean groundPlant(BlockState s) {
        // Also lists seashells, coconuts, palm nuts, totems and stone heads. Every column scan
        // that uses it treats these as standing on the ground rather than being the ground.
        return s.is(Blocks.SHORT_GRASS) || s.is(Blocks.FERN)
                || s.is(Blocks.TALL_GRASS) || s.is(Blocks.LARGE_FERN)
                || s.is(Blocks.AZALEA_LEAVES)
                || s.is(ModRegistry.PALM_FROND.get()) || s.is(ModRegistry.TROPICAL_FERN.get())
                || s.is(ModRegistry.RED_HIBISCUS.get()) || s.is(ModRegistry.YELLOW_HIBISCUS.get())
                || s.is(ModRegistry.PLUMERIA.get()) || s.is(ModRegistry.BIRD_OF_PARADISE.get())
                || s.getBlock() instanceof SeashellBlock
                || s.is(ModRegistry.COCONUT_BLOCK.get()) || s.is(ModRegistry.DARK_PALM_NUT.get())
                || s.is(ModRegistry.TIKI_TOTEM.get()) || s.is(ModRegistry.STONE_TIKI_HEAD.get());
    }

    /**
     * One island per entry of the layout, each dry at its centre and knowing its profile, and
     * water (or a reef flat's sand) in the channel between each pair of islands.
     */
    @GameTest(template = GROUP_ROOM, timeoutTicks = 400)
    public static void groupBuildsAllIslands(GameTestHelper h) {
        List<StructurePiece> pieces = group(h, false);
        // The layout is computed again from SEED, the same seed group(h, false) builds with, so
        // its entries line up one for one with the pieces.
        List<IslandGroupLayout.Island> layout = IslandGroupLayout.layout(SEED);
        List<TropicalIslandPiece> islands = islands(pieces);
        h.assertTrue(islands.size() >= 2 && islands.size() <= 5, "2 to 5 islands in the group, found " + islands.size());
        h.assertTrue(islands.size() == layout.size(), "one piece per island of the layout (" + layout.size() + "), found " + islands.size());
        BlockPos origin = h.absolutePos(BlockPos.ZERO);
        for (TropicalIslandPiece island : islands) {
            // Converts the island's absolute centre to room coordinates for the column scan.
            int x = island.centerX() - origin.getX();
            int z = island.centerZ() - origin.getZ();
            int top = groupGroundY(h, x, z);
            h.assertTrue(top > GROUP_WATER, "island at room " + x + "," + z + " is dry land at its centre, found y " + top);
            BlockState cover = h.getBlockState(new BlockPos(x, top, z));
            // Coarse and rooted dirt are accepted as cover only on the main island.
            h.assertTrue(cover.is(Blocks.SAND) || cover.is(Blocks.GRASS_BLOCK) || cover.is(Blocks.MOSS_BLOCK)
                            || island.isMain() && (cover.is(Blocks.COARSE_DIRT) || cover.is(Blocks.ROOTED_DIRT)),
                    "island at room " + x + "," + z
                    + " has sand, grass or moss on top (or coarse or rooted dirt on the main island's hill), found " + cover);
            IslandShape.Profile want = island.isMain() ? IslandShape.Profile.HILL : IslandShape.Profile.ISLET;
            h.assertTrue(island.profile() == want, "island at room " + x + "," + z + " is " + want + ", found " + island.profile());
            // A piece saved and loaded again keeps its profile.
            TropicalIslandPiece loaded = new TropicalIslandPiece(island.createTag(StructurePieceSerializationContext.fromLevel(h.getLevel())));
            h.assertTrue(loaded.profile() == want, "island at room " + x + "," + z + " loads as " + want + ", found " + loaded.profile());
        }

        // The middle of the channel between each pair of islands is water, or sand on a reef flat.
        List<IslandLinks.Strait> straits = islands.get(0).straits();
        // The layout's dx and dz are offsets from the group's centre, so adding them to o0 gives
        // the absolute centres that strait endpoints are compared with.
        BlockPos o0 = h.absolutePos(new BlockPos(GROUP_C, 0, GROUP_C));
        int channels = 0;
        for (IslandGroupLayout.Island a : layout) {
            for (IslandGroupLayout.Island b : layout) {
                // Skips a == b and keeps each unordered pair once: a must come first by dx, then
                // by dz. Two entries at the same offset would both be skipped.
                if (a == b || a.dx() > b.dx() || (a.dx() == b.dx() && a.dz() >= b.dz())) continue;
                // Halfway across the gap; pairs whose midpoint lies on a third island are skipped.
                double dist = Math.hypot(b.dx() - a.dx(), b.dz() - a.dz());
                // Distance from a's centre to the middle of the gap between the coasts. With a
                // radius of 14 and a gap of 6, along is 17.
                double along = a.radius() + IslandGroupLayout.gap(a, b) / 2.0;
                // Steps along toward b in room coordinates. With a at (0, 0), b at (30, 0) and
                // along 17, x = 64 + 0 + 17 = 81 and z = 64.
                int x = GROUP_C + a.dx() + (int) Math.round((b.dx() - a.dx()) * along / dist);
                int z = GROUP_C + a.dz() + (int) Math.round((b.dz() - a.dz()) * along / dist);
                boolean onThird = false;
                for (IslandGroupLayout.Island o : layout) {
                    // A midpoint within a third island's radius plus one block would land on that
                    // island's land, so the pair is not checked.
                    if (o != a && o != b && Math.hypot(GROUP_C + o.dx() - x, GROUP_C + o.dz() - z) <= o.radius() + 1) onThird = true;
                }
                if (onThird) continue;
                channels++;
                // Read at the water surface, y 12. Deeper water would not show whether the channel
                // breaks the surface.
                BlockState s = h.getBlockState(new BlockPos(x, GROUP_WATER, z));
                // A reef flat between the two islands may put sand at the water line.
                boolean flat = straits.stream().anyMatch(t -> t.flat() && (
                        t.ax() == o0.getX() + a.dx() && t.az() == o0.getZ() + a.dz()
                                && t.bx() == o0.getX() + b.dx() && t.bz() == o0.getZ() + b.dz()
                        || t.bx() == o0.getX() + a.dx() && t.bz() == o0.getZ() + a.dz()
                                && t.ax() == o0.getX() + b.dx() && t.az() == o0.getZ() + b.dz()));
                // Sand is accepted only when a flat strait links these two islands; the endpoint
                // match accepts the pair in either order.
                h.assertTrue(s.is(Blocks.WATER) || flat && s.is(Blocks.SAND),
                        "water in the channel at room " + x + "," + z + " between the islands at "
                        + a.dx() + "," + a.dz() + " and " + b.dx() + "," + b.dz() + ", found " + s);
            }
        }
        // With the pairs skipped by a third island, at least one channel per island beyond the
        // first must still have been checked.
        h.assertTrue(channels >= islands.size() - 1, "a channel checked per islet at least, checked " + channels);
        h.succeed();
    }

    /**
     * The top solid block of the column at or below {@code from}, skipping palms, azalea leaves
     * and sea pickles; a stack of coral blocks counts from its lowest block.
     */
    static int solidTopY(GameTestHelper h, int x, int z, int from) {
        // Reads down from from, skipping blocks that do not block motion along with palm trunks,
        // palm leaves, azalea leaves and sea pickles. It returns 0 if nothing solid is found down
        // to y 1.
        for (int y = from; y > 0; y--) {
            BlockState s = h.getBlockState(new BlockPos(x, y, z));
            if (!s.blocksMotion() || s.is(TikiDataGen.PALM_TRUNKS)
                    || s.is(ModRegistry.PALM_LEAVES.get()) || s.is(Blocks.AZALEA_LEAVES)
                    || s.is(Blocks.SEA_PICKLE)) continue;
            // Walks down while the block below is also coral, so a coral stack on y 8 to 10
            // returns 8. The y > 1 guard keeps it from stepping to the floor.
            while (y > 1 && s.is(ReefBlocks.CORAL_BLOCKS)
                    && h.getBlockState(new BlockPos(x, y - 1, z)).is(ReefBlocks.CORAL_BLOCKS)) y--;
            return y;
        }
        return 0;
    }

    /**
     * A reef flat can be walked from one island to the other, stepping at most a block up or down
     * and at most a block under the water; a channel is 2 or more deep somewhere along its line.
     */
    @GameTest(template = GROUP_ROOM, timeoutTicks = 400)
    public static void reefFlatsAreWalkedAndChannelsSwum(GameTestHelper h) {
        List<StructurePiece> pieces = group(h, false);
        // Straits come from the first island piece, as in groupBuildsAllIslands. An empty list
        // would make the loop below check nothing, hence the assertion.
        List<IslandLinks.Strait> straits = islands(pieces).get(0).straits();
        h.assertTrue(!straits.isEmpty(), "the group has reef flats or channels");
        BlockPos o = h.absolutePos(BlockPos.ZERO);
        // Heights are stored flat as top[z * n + x] in room coordinates. Border columns 0 and 127
        // (the glass) stay 0 and are never entered.
        int n = 128;
        int[] top = new int[n * n];
        for (int x = 1; x < n - 1; x++) {
            for (int z = 1; z < n - 1; z++) top[z * n + x] = solidTopY(h, x, z, GROUP_TOP);
        }
        for (IslandLinks.Strait t : straits) {
            // Strait endpoints are absolute and are turned into room coordinates to index top.
            int ax = t.ax() - o.getX(), az = t.az() - o.getZ();
            int bx = t.bx() - o.getX(), bz = t.bz() - o.getZ();
            if (t.flat()) {
                // A breadth-first search over columns, with its own seen array for each flat
                // strait.
                boolean[] seen = new boolean[n * n];
                ArrayDeque<Integer> queue = new ArrayDeque<>();
                for (int x = 1; x < n - 1; x++) {
                    for (int z = 1; z < n - 1; z++) {
                        int i = z * n + x;
                        // Start from every dry column of the first island.
                        if (top[i] > GROUP_WATER && Math.hypot(x - ax, z - az) <= t.ar()) {
                            seen[i] = true;
                            queue.add(i);
                        }
                    }
                }
                // Walk to neighbours at most a block under the water and a block up or down.
                boolean reached = false;
                while (!queue.isEmpty() && !reached) {
                    int i = queue.poll();
                    int x = i % n, z = i / n;
                    // The search succeeds once it dequeues a dry column within b's radius of b's
                    // centre.
                    if (top[i] > GROUP_WATER && Math.hypot(x - bx, z - bz) <= t.br()) reached = true;
                    // Neighbours by index: ±1 moves in x and ±n moves in z. A step from x = n − 2
                    // to n − 1 is rejected by the range check below.
                    for (int k : new int[]{i + 1, i - 1, i + n, i - n}) {
                        int kx = k % n, kz = k / n;
                        if (kx < 1 || kz < 1 || kx >= n - 1 || kz >= n - 1 || seen[k]) continue;
                        // A neighbour may be at most one below the water (top 11 or higher) and at
                        // most one block above or below the current column. From 12, stepping to
                        // 11 is allowed and to 10 is not.
                        if (GROUP_WATER - top[k] > 1 || Math.abs(top[k] - top[i]) > 1) continue;
                        seen[k] = true;
                        queue.add(k);
                    }
                }
                h.assertTrue(reached, "a player walks the reef flat from the island at room " + ax + "," + az + " to " + bx + "," + bz);
                continue;
            }
            // A channel: the deepest water along the line between the two islands' coasts.
            double len = Math.hypot(bx - ax, bz - az);
            int deepest = 0;
            for (double s = t.ar(); s <= len - t.br(); s += 0.5) {
                int x = (int) Math.round(ax + (bx - ax) * s / len);
                int z = (int) Math.round(az + (bz - az) * s / len);
                // Depth is water level minus the solid top. A sea bed at y 9 gives 12 − 9 = 3.
                deepest = Math.max(deepest, GROUP_WATER - top[z * n + x]);
            }
            h.assertTrue(deepest >= 2, "the channel between room " + ax + "," + az + " and " + bx + "," + bz
                    + " is 2 or more deep somewhere, found " + deepest);
        }
        h.succeed();
    }

    /**
     * The main island has a sand beach and a green hill: grass lies on dirt and not on a terrace
     * lip, no rock shows in the hill's side faces, and few of those faces are bare dirt or grass.
     */
    @GameTest(template = GROUP_ROOM, timeoutTicks = 400)
    public static void mainIslandHillIsGrassy(GameTestHelper h) {
        List<StructurePiece> pieces = group(h, false);
        TropicalIslandPiece main = mainIsland(h, pieces);
        BlockPos origin = h.absolutePos(BlockPos.ZERO);
        int cx = main.centerX() - origin.getX();
        int cz = main.centerZ() - origin.getZ();
        // Scans the square of side 2r + 1 around the main island's centre, in room coordinates.
        int r = main.shape().actualMaxRadius();
        int green = 0;
        int beach = 0;
        int brownFaces = 0;
        int faces = 0;
        for (int x = cx - r; x <= cx + r; x++) {
            for (int z = cz - r; z <= cz + r; z++) {
                int top = groupGroundY(h, x, z);
                // groupGroundY returns 12 over open water, so top < 12 means the column is under
                // water. Columns with a trunk on top are skipped because the palm covers the
                // ground.
                if (top < GROUP_WATER || h.getBlockState(new BlockPos(x, top + 1, z)).is(TikiDataGen.PALM_TRUNKS)) {
                    continue; // under water, or under a palm
                }
                BlockState s = h.getBlockState(new BlockPos(x, top, z));
                double d = Math.hypot(x - cx, z - cz);
                double a = Math.atan2(z - cz, x - cx);
                // The shape decides from distance and angle whether a column is beach; beach
                // columns must be sand and are counted apart from the hill.
                if (main.shape().isBeachAt(d, a)) {
                    h.assertTrue(s.is(Blocks.SAND), "the beach at room " + x + "," + z + " is sand, found " + s);
                    beach++;
                } else if (top != GROUP_WATER) {
                    if (s.is(Blocks.GRASS_BLOCK) || s.is(Blocks.MOSS_BLOCK)) green++;
                    BlockState under = h.getBlockState(new BlockPos(x, top - 1, z));
                    if (s.is(Blocks.GRASS_BLOCK)) {
                        h.assertTrue(under.is(Blocks.DIRT), "dirt under the grass at room " + x + "," + z + ", found " + under);
                    }
                    // The faces this column shows above each lower neighbour, and above the water.
                    int low = top;
                    for (int[] n : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                        int nt = groupGroundY(h, x + n[0], z + n[1]);
                        low = Math.min(low, nt);
                        // Counts the blocks of this column exposed above a lower neighbour, never
                        // below the water. With top 16 and a neighbour at 13, the faces are y 14,
                        // 15 and 16.
                        for (int y = Math.max(nt, GROUP_WATER) + 1; y <= top; y++) {
                            BlockState f = h.getBlockState(new BlockPos(x, y, z));
                            faces++;
                            h.assertFalse(f.is(Blocks.STONE) || f.is(Blocks.ANDESITE) || f.is(Blocks.MOSSY_COBBLESTONE),
                                    "no rock in the hill's faces: room " + x + "," + y + "," + z + " is " + f);
                            // A face at most two above the neighbour's ground is hidden by a plant there.
                            boolean screened = y <= nt + 2
                                    && groundPlant(h.getBlockState(new BlockPos(x + n[0], nt + 1, z + n[1])));
                            // A dirt or grass face counts as brown only if it is not screened by a
                            // plant.
                            if ((f.is(Blocks.GRASS_BLOCK) || f.is(Blocks.DIRT)
                                    || f.is(Blocks.COARSE_DIRT) || f.is(Blocks.ROOTED_DIRT)) && !screened) {
                                brownFaces++;
                            }
                        }
                    }
                    // Grass may stand at most one above its lowest neighbour; a drop of 2 or more
                    // makes it a terrace lip.
                    h.assertTrue(!s.is(Blocks.GRASS_BLOCK) || top - low < 2,
                            "no grass on a terrace lip: room " + x + "," + z + " is " + (top - low)
                            + " over a neighbour, found " + under);
                }
            }
        }
        // Lower bounds on both the beach band and the green top, so an island that is all sand or
        // all dirt fails.
        h.assertTrue(beach > 50, "a sand beach band, found " + beach + " columns");
        h.assertTrue(green > 60, "a green hill, found " + green + " grass and moss columns");
        // Integer form of under 10 %: 40 brown faces of 500 passes (400 < 500), while 50 of 500
        // fails (500 is not < 500).
        h.assertTrue(brownFaces * 10 < faces, "under 10 % of the side faces are dirt or grass sides: "
                + brownFaces + " of " + faces);
        Tiki.LOGGER.info("Main island side faces: {} of {} dirt or grass sides; {} green columns",
                brownFaces, faces, green);
        h.succeed();
    }

    /**
     * The main island grows at least 5 palms, at most 1.5 per 100 blocks of its area; an islet
     * grows 1 to 3.
     */
    @GameTest(template = GROUP_ROOM, timeoutTicks = 400)
    public static void groupPalmsLeaveOpenGround(GameTestHelper h) {
        List<StructurePiece> pieces = group(h, false);
        ServerLevel level = h.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        for (TropicalIslandPiece island : islands(pieces)) {
            // Palms are counted from the piece's own palm bases, not by scanning the world.
            int palms = island.palmBases(level, generator).size();
            int r = island.shape().actualMaxRadius();
            if (island.isMain()) {
                // Palms per 100 blocks of the disc of radius r. With r = 20 the area is about
                // 1256.6, so 15 palms give 1.19 and pass, while 19 give 1.51 and fail.
                double per100 = palms * 100.0 / (Math.PI * r * r);
                h.assertTrue(per100 <= 1.5, "the main island (radius " + r + ") has " + palms
                        + " palms, " + String.format("%.1f", per100) + " per 100 blocks; at most 1.5");
                h.assertTrue(palms >= 5, "the main island still has palms, found " + palms);
            } else {
                h.assertTrue(palms >= 1 && palms <= 3, "an islet (radius " + r + ") has 1 to 3 palms, found " + palms);
            }
        }
        h.succeed();
    }

    /**
     * Each palm is its own clump of logs and leaves, with every log touching another by a face.
     * The main island grows 8 to 14 palms, in 3 or more trunk heights, and at least 2 of them lean.
     */
    @GameTest(template = GROUP_ROOM, timeoutTicks = 400)
    public static void groupPalmsStandApartLeanAndDifferInHeight(GameTestHelper h) {
        List<StructurePiece> pieces = group(h, false);
        ServerLevel level = h.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        for (TropicalIslandPiece island : islands(pieces)) {
            Map<BlockPos, BlockState> blocks = island.palmBlocks(level, generator);
            List<BlockPos> bases = island.palmBases(level, generator);
            // Clumps of blocks touching by a face, an edge or a corner: one per palm.
            Set<BlockPos> left = new HashSet<>(blocks.keySet());
            int clumps = 0;
            while (!left.isEmpty()) {
                clumps++;
                ArrayDeque<BlockPos> queue = new ArrayDeque<>(List.of(left.iterator().next()));
                left.remove(queue.peek());
                while (!queue.isEmpty()) {
                    BlockPos p = queue.poll();
                    // betweenClosed hands out one mutable position. left.remove matches it by
                    // coordinates, and the copy is made immutable before queuing.
                    for (BlockPos n : BlockPos.betweenClosed(p.offset(-1, -1, -1), p.offset(1, 1, 1))) {
                        if (left.remove(n)) queue.add(n.immutable());
                    }
                }
            }
            // Touching crowns would join two palms into one clump, so the clump count must equal
            // the number of palm bases.
            h.assertTrue(clumps == bases.size(), "island at " + island.centerX() + " " + island.centerZ() + ": "
                    + bases.size() + " palms make " + clumps + " clumps of logs and leaves; touching crowns join clumps");
            // Climb each trunk from its base: straight up where it can, else one block sideways,
            // which counts as a jog. Two or more jogs make a leaning palm.
            Set<Integer> heights = new HashSet<>();
            int leaning = 0;
            for (BlockPos base : bases) {
                BlockPos p = base;
                int jogs = 0;
                while (true) {
                    BlockPos next = null;
                    // Prefers the log straight above. Otherwise it takes the first horizontal
                    // direction, in Plane order, that has a log diagonally above, and counts that
                    // as one jog.
                    if (isLog(blocks, p.above())) {
                        next = p.above();
                    } else {
                        for (Direction d : Direction.Plane.HORIZONTAL) {
                            if (isLog(blocks, p.above().relative(d))) {
                                next = p.above().relative(d);
                                jogs++;
                                break;
                            }
                        }
                    }
                    if (next == null) break;
                    p = next;
                }
                // Height counts both ends: a base at y 13 whose trunk ends at y 19 is 7 tall.
                heights.add(p.getY() - base.getY() + 1);
                if (jogs >= 2) leaning++;
            }
            // Every log but a base touches another log by a face.
            Set<BlockPos> baseSet = new HashSet<>(bases);
            // Checks every block in the LOGS tag, bases excused, against the six face neighbours
            // in the palm map. A log held only by an edge or corner fails.
            for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
                if (!e.getValue().is(BlockTags.LOGS) || baseSet.contains(e.getKey())) continue;
                boolean held = false;
                for (Direction d : Direction.values()) {
                    BlockState n = blocks.get(e.getKey().relative(d));
                    held |= n != null && n.is(BlockTags.LOGS);
                }
                h.assertTrue(held, "the log at " + e.getKey() + " touches no other log by a face");
            }
            if (island.isMain()) {
                // The main island must grow 8 to 14 palms. Islets are only required to form one
                // clump per palm and to have connected logs.
                h.assertTrue(bases.size() >= 8 && bases.size() <= 14, "the main island grows 8 to 14 palms, found " + bases.size());
                h.assertTrue(heights.size() >= 3, "the main island's trunks come in 3 heights or more, found " + heights);
                h.assertTrue(leaning >= 2, "palms by the water lean, found " + leaning + " of " + bases.size());
            }
            Tiki.LOGGER.info("Island at {} {}: {} palms, heights {}, {} leaning",
                    island.centerX(), island.centerZ(), bases.size(), heights, leaning);
        }
        h.succeed();
    }

    /**
     * Looks up the palm map; positions with no palm block return null and count as no log.
     */
    private static boolean isLog(Map<BlockPos, BlockState> blocks, BlockPos p) {
        BlockState s = blocks.get(p);
        return s != null && s.is(BlockTags.LOGS);
    }

    /**
     * The main island's highest ground is 8 to 10 above the water, equals the layout's peak, and
     * lies on the shape's summit.
     */
    @GameTest(template = GROUP_ROOM, timeoutTicks = 400)
    public static void mainIslandReachesHillPeak(GameTestHelper h) {
        List<StructurePiece> pieces = group(h, false);
        TropicalIslandPiece main = mainIsland(h, pieces);
        // Compared with the first entry of the layout for SEED, the seed group(h, false) builds
        // with.
        IslandGroupLayout.Island planned = IslandGroupLayout.layout(SEED).get(0);
        // The highest ground over the island's square, palms and plants excluded.
        BlockPos origin = h.absolutePos(BlockPos.ZERO);
        int cx = main.centerX() - origin.getX();
        int cz = main.centerZ() - origin.getZ();
        int r = main.shape().actualMaxRadius();
        // Keeps the strictly highest column, so on a tie the first one found (lowest x, then
        // lowest z) wins.
        int best = 0;
        int bx = 0, bz = 0;
        for (int x = cx - r; x <= cx + r; x++) {
            for (int z = cz - r; z <= cz + r; z++) {
                int top = groupGroundY(h, x, z);
                if (top > best) {
                    best = top;
                    bx = x;
                    bz = z;
                }
            }
        }
        // Converts the highest ground to a height over the water surface at y 12.
        int peak = best - GROUP_WATER;
        h.assertTrue(peak >= 8 && peak <= 10, "the main island peaks 8 to 10 above the water, found " + peak + " at room " + bx + "," + bz);
        h.assertTrue(peak == planned.peak(), "the peak is the layout's " + planned.peak() + ", found " + peak);
        PalmShape.Offset2D summit = main.shape().summit();
        // The highest column must lie within 2 blocks on each axis of the shape's summit, measured
        // from the centre.
        h.assertTrue(Math.max(Math.abs(bx - cx - summit.dx()), Math.abs(bz - cz - summit.dz())) <= 2,
                "the top is on the summit at " + (cx + summit.dx()) + "," + (cz + summit.dz()) + ", found " + bx + "," + bz);
        Tiki.LOGGER.info("Island group {}: main radius {} peak {} summit {},{}",
                SEED, r, peak, summit.dx(), summit.dz());
        h.succeed();
    }

    /**
     * The group's one hut stands on the main island's pad, off the summit, with its door facing
     * away from it; the way in and out is walkable and no palm grows within 7 blocks of it.
     */
    @GameTest(template = GROUP_ROOM, timeoutTicks = 400)
    public static void hutOnMainIslandShoulder(GameTestHelper h) {
        List<StructurePiece> pieces = group(h, true);
        TropicalIslandPiece main = mainIsland(h, pieces);
        // Every jigsaw piece in the group is treated as a hut, and the group must have exactly
        // one.
        List<PoolElementStructurePiece> huts = pieces.stream()
                .filter(p -> p instanceof PoolElementStructurePiece)
                .map(p -> (PoolElementStructurePiece) p).toList();
        h.assertTrue(huts.size() == 1, "one hut in the group, found " + huts.size());
        h.assertTrue(pieces.indexOf(huts.get(0)) > pieces.indexOf(main), "the hut piece comes after the main island");

        BlockPos origin = h.absolutePos(BlockPos.ZERO);
        // Hut site and island centre are converted to room coordinates for column reads and
        // distance checks.
        int hx = main.hutX() - origin.getX();
        int hz = main.hutZ() - origin.getZ();
        int cx = main.centerX() - origin.getX();
        int cz = main.centerZ() - origin.getZ();
        BoundingBox hb = huts.get(0).getBoundingBox();
        // Tested at the hut box's own minimum y, so only the x and z of the site matter.
        h.assertTrue(hb.isInside(new BlockPos(main.hutX(), hb.minY(), main.hutZ())),
                "the hut stands on the hut site " + main.hutX() + "," + main.hutZ() + ", its box is " + hb);

        // The hut site is the shape's, and the hut's sand is the pad, at most as high as the shoulder.
        PalmShape.Offset2D site = main.shape().hutSite();
        h.assertTrue(hx - cx == site.dx() && hz - cz == site.dz(),
                "the hut site is the shape's hutSite " + site);
        // The hut's sand in room y: the site's height over the island's water level, added to the
        // room's water surface.
        int ground = GROUP_WATER + main.hutY() - main.waterY();
        int pad = main.shape().padHeight();
        // The pad must be at least one above the water and no higher than the shoulder.
        h.assertTrue(pad >= 1 && pad <= main.shape().shoulderHeight(),
                "the pad (+" + pad + ") is at most the shoulder (+" + main.shape().shoulderHeight() + ")");
        h.assertTrue(ground - GROUP_WATER == pad,
                "the hut's sand is the pad, " + pad + " above the water, found " + (ground - GROUP_WATER));

        // The summit stands well above the hut and away from it.
        PalmShape.Offset2D summit = main.shape().summit();
        int sx = cx + summit.dx();
        int sz = cz + summit.dz();
        int summitY = groupGroundY(h, sx, sz);
        // The summit's ground must stand at least 5 above the hut's sand.
        h.assertTrue(summitY >= ground + 5, "the summit (y " + summitY + ") stands 5 or more over the hut's sand (y " + ground + ")");
        // More than 7 apart on at least one axis, so the summit lies outside the square kept free
        // of palms around the hut.
        h.assertTrue(Math.max(Math.abs(sx - hx), Math.abs(sz - hz)) > 7,
                "the hut is off the summit: summit " + sx + "," + sz + ", hut " + hx + "," + hz);

        // The door, the template's SOUTH turned with the piece, faces away from the summit.
        Direction front = huts.get(0).getRotation().rotate(Direction.SOUTH);
        h.assertTrue(main.front() == front, "the island knows the door faces " + front + ", found " + main.front());
        // Dot product of the door direction with the vector from summit to hut. With front EAST
        // and the hut 10 east of the summit, 1 × 10 > 0 passes.
        h.assertTrue(front.getStepX() * (hx - sx) + front.getStepZ() * (hz - sz) > 0,
                "the door (" + front + ") faces away from the summit");

        // A plank floor over the platform, whose deepslate corners rest on sand.
        BlockPos centre = new BlockPos(hx, ground + 1, hz);
        h.assertTrue(h.getBlockState(centre).is(ModRegistry.PALM_PLANKS.get()),
                "hut floor at " + centre + " is palm planks, found " + h.getBlockState(centre));
        // Checks the four corners at ±3 from the hut's centre, where the platform's deepslate must
        // rest on sand.
        for (int dx : new int[]{-3, 3}) {
            for (int dz : new int[]{-3, 3}) {
                BlockPos corner = new BlockPos(hx + dx, ground, hz + dz);
                h.assertTrue(h.getBlockState(corner).is(Blocks.COBBLED_DEEPSLATE)
                                && h.getBlockState(corner.below()).is(Blocks.SAND),
                        "the platform at " + corner + " on sand, found "
                        + h.getBlockState(corner) + " over " + h.getBlockState(corner.below()));
            }
        }
        // The doorway, the stair up onto the platform and the sand in front of it.
        entranceHasOneStair(h, new BlockPos(hx, ground, hz), front, "");
        // The doorway is 2 out from the centre at floor level, and the stair is 4 out, as in
        // hutEntranceIsWalkable.
        BlockPos door = centre.relative(front, 2);
        BlockPos step = centre.relative(front, 4);
        h.assertTrue(h.getBlockState(door).isCollisionShapeFullBlock(h.getLevel(), h.absolutePos(door))
                && twoAirAbove(h, door), "the doorway at " + door + " is floor with 2 blocks of air, found "
                + h.getBlockState(door));
        BlockState st = h.getBlockState(step);
        h.assertTrue(st.is(Blocks.COBBLED_DEEPSLATE_STAIRS)
                        && st.getValue(StairBlock.HALF) == Half.BOTTOM
                        && st.getValue(StairBlock.FACING) == front.getOpposite(),
                "a stone stair at " + step + " climbing onto the platform, found " + st);
        h.assertTrue(twoAirAbove(h, step), "2 blocks of air over the stair at " + step);
        BlockPos sand = new BlockPos(hx, ground, hz).relative(front, 5);
        h.assertTrue(h.getBlockState(sand).is(Blocks.SAND) && twoAirAbove(h, sand),
                "sand at " + sand + " in front of the step, level with the hut's sand, 2 air above; found "
                + h.getBlockState(sand));

        // The way out: never up, down at most a block at a time, with 2 blocks of air over it.
        int last = ground;
        // Stricter than hutEntranceIsWalkable: each column must be no higher than the one before
        // and at most one lower. The walk ends at the first column at or below the water.
        for (int k = 6; k <= 10; k++) {
            BlockPos col = new BlockPos(hx, 0, hz).relative(front, k);
            int top = groupGroundY(h, col.getX(), col.getZ());
            if (top <= GROUP_WATER) break;
            h.assertTrue(top <= last && last - top <= 1, "the sand at " + col.atY(top) + " (" + h.getBlockState(col.atY(top))
                    + ") steps from y " + last + " to " + top + "; down at most 1");
            h.assertTrue(twoAirAbove(h, col.atY(top)), "2 blocks of air over the sand at " + col.atY(top));
            last = top;
        }

        // No palm log within 7 of the hut, apart from the hut's own posts.
        for (BlockPos p : BlockPos.betweenClosed(hx - 8, ground, hz - 8, hx + 8, GROUP_TOP, hz + 8)) {
            if (!h.getBlockState(p).is(TikiDataGen.PALM_TRUNKS)) continue;
            boolean post = hutPost(p.getX() - hx, p.getZ() - hz, p.getY() - ground);
            if (!post && Math.max(Math.abs(p.getX() - hx), Math.abs(p.getZ() - hz)) <= 7) {
                h.fail("palm log at " + p + " within 7 of the hut");
            }
        }
        Tiki.LOGGER.info("Island group {}: hut at {},{} (offset {},{} from the main centre), sand y +{}, door {}, summit {},{} y +{}",
                SEED, hx, hz, site.dx(), site.dz(), ground - GROUP_WATER, front, summit.dx(), summit.dz(), summitY - GROUP_WATER);
        h.succeed();
    }

    /**
     * A tag without the profile and shoulder entries loads as a plateau with its hut site at the
     * centre, keeps its box, and builds the same island as the original.
     */
    @GameTest(template = ROOM, timeoutTicks = 200)
    public static void savedIslandWithoutGroupTagsBuildsTheSame(GameTestHelper h) {
        StructurePieceSerializationContext ctx = StructurePieceSerializationContext.fromLevel(h.getLevel());
        // Checks two pieces: the default island from piece(), and a hut island with its door
        // facing east.
        for (TropicalIslandPiece original : new TropicalIslandPiece[]{piece(h), hutIslandFacing(h, SEED, Direction.EAST)}) {
            CompoundTag tag = original.createTag(ctx);
            // Dropping both entries makes the tag look like one written without group data. The
            // loaded piece must then fall back to a plateau with its hut site at the centre.
            tag.remove("profile");
            tag.remove("shoulder");
            TropicalIslandPiece loaded = new TropicalIslandPiece(tag);
            h.assertTrue(loaded.profile() == IslandShape.Profile.PLATEAU, "an old tag loads as PLATEAU, found " + loaded.profile());
            h.assertTrue(loaded.hutX() == original.centerX() && loaded.hutZ() == original.centerZ(),
                    "an old island's hut site is its centre");
            h.assertTrue(loaded.getBoundingBox().equals(original.getBoundingBox()),
                    "same box: " + original.getBoundingBox() + " vs " + loaded.getBoundingBox());

            // Builds the original into a reset room and snapshots x and z 1 to 30, y 1 to 31. It
            // then resets the room, builds the loaded piece, and compares each block.
            BoundingBox box = emptySea(h);
            build(h, original, box);
            Map<BlockPos, BlockState> before = new HashMap<>();
            for (BlockPos p : BlockPos.betweenClosed(1, 1, 1, 30, 31, 30)) {
                before.put(p.immutable(), h.getBlockState(p));
            }
            box = emptySea(h);
            build(h, loaded, box);
            for (Map.Entry<BlockPos, BlockState> e : before.entrySet()) {
                BlockState now = h.getBlockState(e.getKey());
                if (!now.equals(e.getValue())) {
                    h.fail("loaded island built " + now + " at " + e.getKey() + ", the original built " + e.getValue());
                }
            }
        }
        h.succeed();
    }

    // ----- the palm, grown by hand -----

    /** {@link PalmGrower} grows the same palm as the tree feature: same seed, same blocks, on open sand. */
    @GameTest(template = ROOM, timeoutTicks = 200)
    public static void palmGrowerMatchesTreeFeature(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        // Looks up the registered palm feature in the level's registries and fails if it is
        // missing.
        ConfiguredFeature<?, ? extends Feature<?>> palm = level.registryAccess()
                .registryOrThrow(Registries.CONFIGURED_FEATURE)
                .getOrThrow(PalmFeatures.PALM);
        TreeConfiguration config = (TreeConfiguration) palm.config();
        // Asserts that the config is one PalmGrower supports before comparing the two growers.
        h.assertTrue(PalmGrower.supports(config), "the palm has no root placer");

        int reach = 8;
        // The base is one above the sand layer laid at y 0 across the whole room.
        BlockPos base = new BlockPos(16, 1, 16);
        // The comparison region: 8 blocks around the base on both axes and y 1 to 15, in room
        // coordinates.
        Iterable<BlockPos> box = BlockPos.betweenClosed(16 - reach, 1, 16 - reach, 16 + reach, 15, 16 + reach);
        for (int x = 0; x < 32; x++) {
            for (int z = 0; z < 32; z++) {
                level.setBlock(h.absolutePos(new BlockPos(x, 0, z)), Blocks.SAND.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
        for (int seed = 0; seed < 8; seed++) {
            // The feature and the grower each get a fresh RandomSource with the same seed, so both
            // draw the same sequence.
            boolean vanilla = palm.place(level, level.getChunkSource().getGenerator(), RandomSource.create(seed), h.absolutePos(base));
            Map<BlockPos, BlockState> expected = new HashMap<>();
            for (BlockPos p : box) {
                expected.put(p.immutable(), h.getBlockState(p));
                // Records the feature's palm and clears it in the same pass, so the grower starts
                // from the same empty space.
                level.setBlock(h.absolutePos(p), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            boolean grown = PalmGrower.grow(level, config, RandomSource.create(seed), h.absolutePos(base));
            h.assertTrue(vanilla && grown, "seed " + seed + ": both palms grew (feature " + vanilla + ", grower " + grown + ")");
            for (BlockPos p : box) {
                BlockState gr = h.getBlockState(p);
                if (!expected.get(p).equals(gr)) {
                    h.fail("seed " + seed + " at " + p + ": feature " + expected.get(p) + ", grower " + gr);
                }
                // Clears the grower's palm after comparing, leaving the region empty for the next
                // seed.
                level.setBlock(h.absolutePos(p), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            // Put the sand under the base back for the next seed.
            level.setBlock(h.absolutePos(base.below()), Blocks.SAND.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        h.succeed();
    }

    // ----- the stone tiki head -----

    /**
     * Walks the seeds to a stone-head island with a free spot on its hill, and checks it builds
     * exactly one head: a lower half with its upper half on top.
     */
    @GameTest(template = "empty_80x80", timeoutTicks = 200)
    public static void someIslandsHaveAStoneHead(GameTestHelper h) {
        BoundingBox box = sea(h);
        BlockPos c = h.absolutePos(new BlockPos(16, WATER, 16));
        ChunkGenerator generator = h.getLevel().getChunkSource().getGenerator();
        long seed = SEED;
        TropicalIslandPiece piece = null;
        // tries counts only seeds that hasStoneHead accepts, while seed advances on every pass.
        // The loop ends after 200 such seeds or once a piece with a totem spot is found.
        for (int tries = 0; tries < 200 && piece == null; seed++) {
            if (!IslandDecorRules.hasStoneHead(seed)) continue;
            tries++;
            TropicalIslandPiece p = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(),
                    seed, 16, 16, 2, 8, 6, IslandShape.Profile.HILL, 3, true,
                    Direction.NORTH, h.absolutePos(BlockPos.ZERO).getY());
            // Keeps the first candidate whose totemSpot, computed from its own palm blocks, finds
            // room. Seeds without a spot are passed over.
            if (p.totemSpot(p.palmBlocks(h.getLevel(), generator)) != null) piece = p;
        }
        h.assertTrue(piece != null, "a stone-head island with room on its hill");
        build(h, piece, box);

        int lower = 0;
        int upper = 0;
        for (BlockPos p : BlockPos.betweenClosed(1, 1, 1, 30, 31, 30)) {
            BlockState s = h.getBlockState(p);
            if (!s.is(ModRegistry.STONE_TIKI_HEAD.get())) continue;
            // Each lower half must have a head block directly above it. The final count then
            // requires exactly one lower and one upper.
            if (s.getValue(TwoTallBlock.HALF) == DoubleBlockHalf.LOWER) {
                lower++;
                h.assertTrue(h.getBlockState(p.above()).is(ModRegistry.STONE_TIKI_HEAD.get()),
                        "the head's upper half sits on its lower");
            } else {
                upper++;
            }
        }
        h.assertTrue(lower == 1 && upper == 1, "one stone head, found " + lower + " lower and " + upper + " upper halves");
        h.succeed();
    }

    // ----- the beach -----

    /** The island has shells, each above the water and on sand. */
    @GameTest(template = "empty_80x80", timeoutTicks = 200)
    public static void newIslandsHaveShellsOnTheBeach(GameTestHelper h) {
        BoundingBox box = sea(h);
        BlockPos c = h.absolutePos(new BlockPos(16, WATER, 16));
        // The same hill island arguments as the decoration tests that follow, with SEED and the
        // door facing north.
        TropicalIslandPiece piece = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(),
                SEED, 16, 16, 2, 8, 6, IslandShape.Profile.HILL, 3, true,
                Direction.NORTH, h.absolutePos(BlockPos.ZERO).getY());
        build(h, piece, box);
        int shells = 0;
        for (BlockPos p : BlockPos.betweenClosed(1, 1, 1, 30, 31, 30)) {
            BlockState s = h.getBlockState(p);
            if (!(s.getBlock() instanceof SeashellBlock)) continue;
            shells++;
            // Shells must lie above the room's water at y 10 and rest on a block in the sand tag.
            h.assertTrue(p.getY() > WATER, "a shell above the waterline, at " + p);
            h.assertTrue(h.getBlockState(p.below()).is(BlockTags.SAND),
                    "a shell on sand, at " + p);
        }
        h.assertTrue(shells >= 1, "shells on the beach, found " + shells);
        h.succeed();
    }

    /** A hill island carries at least one plant or coconut, all of them above the waterline. */
    @GameTest(template = "empty_80x80", timeoutTicks = 200)
    public static void hillIslandHasDecorations(GameTestHelper h) {
        BoundingBox box = sea(h);
        BlockPos c = h.absolutePos(new BlockPos(16, WATER, 16));
        TropicalIslandPiece piece = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(),
                SEED, 16, 16, 2, 8, 6, IslandShape.Profile.HILL, 3, true,
                Direction.NORTH, h.absolutePos(BlockPos.ZERO).getY());
        build(h, piece, box);
        int decorCount = 0;
        for (BlockPos p : BlockPos.betweenClosed(1, 1, 1, 30, 31, 30)) {
            BlockState s = h.getBlockState(p);
            // Fruit counts here whether it hangs or lies on the ground, unlike decor().
            boolean isDecor = s.is(ModRegistry.RED_HIBISCUS.get())
                    || s.is(ModRegistry.YELLOW_HIBISCUS.get())
                    || s.is(ModRegistry.PLUMERIA.get())
                    || s.is(ModRegistry.BIRD_OF_PARADISE.get())
                    || s.is(ModRegistry.PALM_FROND.get())
                    || s.is(ModRegistry.TROPICAL_FERN.get())
                    || s.is(ModRegistry.COCONUT_BLOCK.get())
                    || s.is(ModRegistry.DARK_PALM_NUT.get());
            if (!isDecor) continue;
            decorCount++;
            h.assertTrue(p.getY() > WATER, "decoration at " + p + " is below the waterline at y " + WATER);
        }
        h.assertTrue(decorCount >= 1, "at least one decoration on the island, found " + decorCount);
        h.succeed();
    }

    /**
     * Counts matching blocks inside the glass ring from one above the water up to y 31.
     */
    private static int count(GameTestHelper h, Predicate<BlockState> what) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(1, WATER + 1, 1, 30, 31, 30)) {
            if (what.test(h.getBlockState(p))) n++;
        }
        return n;
    }

    /** Plants and fallen coconuts, not the coconuts hanging in the palms. */
    private static boolean decor(BlockState s) {
        // The parentheses make HANGING be read only from coconut and palm nut states. Any other
        // state stops at the earlier checks, since asking it for a property it lacks would throw.
        return s.is(ModRegistry.RED_HIBISCUS.get())
                || s.is(ModRegistry.YELLOW_HIBISCUS.get())
                || s.is(ModRegistry.PLUMERIA.get())
                || s.is(ModRegistry.BIRD_OF_PARADISE.get())
                || s.is(ModRegistry.PALM_FROND.get())
                || s.is(ModRegistry.TROPICAL_FERN.get())
                || (s.is(ModRegistry.COCONUT_BLOCK.get()) || s.is(ModRegistry.DARK_PALM_NUT.get()))
                        && !s.getValue(CoconutBlock.HANGING);
    }

    /** An islet with 2 palms has at least 2 plants or fallen coconuts. */
    @GameTest(template = "empty_80x80", timeoutTicks = 200)
    public static void isletHasPlants(GameTestHelper h) {
        BoundingBox box = sea(h);
        BlockPos c = h.absolutePos(new BlockPos(16, WATER, 16));
        // A small islet piece with a null door direction. The test only checks what it grows.
        TropicalIslandPiece piece = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(),
                SEED, 9, 9, 2, 4, 2, IslandShape.Profile.ISLET, 1, false,
                null, h.absolutePos(BlockPos.ZERO).getY());
        build(h, piece, box);
        // Counts flowers, fronds, ferns and fallen fruit above the water; hanging fruit is left
        // out.
        int n = count(h, TropicalIslandGameTests::decor);
        h.assertTrue(n >= 2, "an islet with 2 palms has " + n + " plants or fallen coconuts");
        h.succeed();
    }

    /** A main island with six palms has at least one fallen coconut on the ground. */
    @GameTest(template = "empty_80x80", timeoutTicks = 200)
    public static void coconutsLieUnderThePalms(GameTestHelper h) {
        BoundingBox box = sea(h);
        BlockPos c = h.absolutePos(new BlockPos(16, WATER, 16));
        TropicalIslandPiece piece = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(),
                SEED, 16, 16, 2, 8, 6, IslandShape.Profile.HILL, 3, true,
                Direction.NORTH, h.absolutePos(BlockPos.ZERO).getY());
        build(h, piece, box);
        // The same fallen-fruit rule as decor(): coconuts and palm nuts whose HANGING is false.
        int fallen = count(h, s -> (s.is(ModRegistry.COCONUT_BLOCK.get())
                        || s.is(ModRegistry.DARK_PALM_NUT.get()))
                && !s.getValue(CoconutBlock.HANGING));
        h.assertTrue(fallen >= 1, "fallen coconuts on a main island with 6 palms: " + fallen);
        h.succeed();
    }

    /** A main island whose seed calls for a totem pole carries one three blocks tall, standing on grass. */
    @GameTest(template = "empty_80x80", timeoutTicks = 200)
    public static void someMainIslandsHaveATotemPole(GameTestHelper h) {
        // Steps upward from SEED and stops only at the first seed that hasTotem accepts.
        long seed = SEED;
        while (!IslandDecorRules.hasTotem(seed)) seed++;

        BoundingBox box = sea(h);
        BlockPos c = h.absolutePos(new BlockPos(16, WATER, 16));
        TropicalIslandPiece piece = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(),
                seed, 16, 16, 2, 8, 6, IslandShape.Profile.HILL, 3, true,
                Direction.NORTH, h.absolutePos(BlockPos.ZERO).getY());
        build(h, piece, box);

        // The first totem block with no totem below it is the bottom of a pole. The three blocks
        // from there up must all be totem.
        BlockPos bottom = null;
        for (BlockPos p : BlockPos.betweenClosed(1, WATER + 1, 1, 30, 31, 30)) {
            if (h.getBlockState(p).is(ModRegistry.TIKI_TOTEM.get())
                    && !h.getBlockState(p.below()).is(ModRegistry.TIKI_TOTEM.get())) {
                bottom = p.immutable();
                break;
            }
        }
        h.assertTrue(bottom != null, "seed " + seed + " has a totem pole");
        for (int k = 0; k < 3; k++) {
            h.assertTrue(h.getBlockState(bottom.above(k)).is(ModRegistry.TIKI_TOTEM.get()),
                    "totem block " + k + " at " + bottom.above(k));
        }
        // The block under the bottom of the pole must be grass.
        h.assertTrue(h.getBlockState(bottom.below()).is(Blocks.GRASS_BLOCK),
                "the pole stands on grass, found " + h.getBlockState(bottom.below()));
        h.succeed();
    }

    /**
     * A piece keeps the switches it was built with after the config changes; a tag that carries
     * none of them reads the live config.
     */
    @GameTest(template = "empty_3x3")
    public static void islandKeepsItsSwitchesWhenTheConfigChanges(GameTestHelper h) {
        StructurePieceSerializationContext ctx = StructurePieceSerializationContext.fromLevel(h.getLevel());
        // Reefs off only while this piece is built.
        CommonConfig.ISLANDS_REEFS.set(false);
        TropicalIslandPiece piece;
        // The finally block restores the switch even if the constructor throws, so later tests see
        // reefs on.
        try {
            // The piece is only constructed and saved, never placed, so its position does not
            // matter to this test.
            piece = new TropicalIslandPiece(0, 0, 62, SEED, 6, 8, 2, 5, 3);
        } finally {
            CommonConfig.ISLANDS_REEFS.set(true);
        }
        TropicalIslandPiece loaded = new TropicalIslandPiece(piece.createTag(ctx));

        // The round trip must keep reefs off, although the live config is now on, and must still
        // report decorations on.
        h.assertTrue(!piece.reefs() && !loaded.reefs() && loaded.decorations(),
                "reefs=false kept after the config flipped back");

        // Without the switch entries the loaded piece reads the live config.
        CompoundTag old = piece.createTag(ctx);
        // Removes all three switch entries, so the loaded piece has nothing stored and reads the
        // live value, which is true again.
        old.remove("decor_style");
        old.remove("reefs");
        old.remove("decorations");
        h.assertTrue(new TropicalIslandPiece(old).reefs(),
                "a 0.1.0 piece reads the live switch, as 0.1.0 did");
        h.succeed();
    }

    /** With decorations off when the piece is made, no plants grow on the island. */
    @GameTest(template = "empty_80x80", timeoutTicks = 200)
    public static void decorationsOffMeansNoPlants(GameTestHelper h) {
        BoundingBox box = sea(h);
        BlockPos c = h.absolutePos(new BlockPos(16, WATER, 16));
        // The switch is off only while the piece is constructed and is back on before the build.
        // Any plants must therefore come from the piece's stored switch, not the live config.
        CommonConfig.ISLANDS_DECORATIONS.set(false);
        TropicalIslandPiece piece;
        try {
            piece = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(),
                    SEED, 16, 16, 2, 8, 6, IslandShape.Profile.HILL, 3, true,
                    Direction.NORTH, h.absolutePos(BlockPos.ZERO).getY());
        } finally {
            CommonConfig.ISLANDS_DECORATIONS.set(true);
        }
        build(h, piece, box);
        // Totems, coconuts and palm nuts are excluded, but shells and stone heads still count,
        // since groundPlant includes them.
        int plants = count(h, s -> groundPlant(s)
                && !s.is(ModRegistry.TIKI_TOTEM.get()) && !s.is(ModRegistry.COCONUT_BLOCK.get())
                && !s.is(ModRegistry.DARK_PALM_NUT.get()));
        h.assertTrue(plants == 0, plants + " plants with decorations off");
        h.succeed();
    }
}
