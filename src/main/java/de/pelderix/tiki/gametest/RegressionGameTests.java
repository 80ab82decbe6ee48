/*
 * Game tests that each pin down one behaviour of the mod in a live server level. They cover island
 * placement and terrain sampling, palm growth, block interactions, recipes, tags, codecs and the
 * compat bridges. Each test method builds what it needs through GameTestHelper in a named empty
 * template, then asserts, and ends with succeed, succeedWhen or a delayed check.
 * PrefixGameTestTemplate(false) keeps template names such as empty_3x3 as written rather than
 * prefixed with the class name. Tests that change shared state, the CommonConfig values and the
 * records held by OverlaplessBridge, save and restore it in a finally block, so one test's
 * settings don't reach the next. Island helpers such as group, solidTopY, sea and build come from
 * TropicalIslandGameTests.
 */
package de.pelderix.tiki.gametest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.blockentity.SignpostBlockEntity;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.compat.TikiBlockInfo;
import de.pelderix.tiki.compat.computercraft.ComputerCraftCompat;
import de.pelderix.tiki.compat.create.CreateBridge;
import de.pelderix.tiki.compat.overlapless.OverlaplessBridge;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.furniture.WaterSpoutBlock;
import de.pelderix.tiki.logic.FountainLayout;
import de.pelderix.tiki.logic.IslandDecorRules;
import de.pelderix.tiki.logic.IslandFootprint;
import de.pelderix.tiki.logic.IslandGroupTerrain;
import de.pelderix.tiki.logic.IslandLayout;
import de.pelderix.tiki.logic.IslandShape;
import de.pelderix.tiki.logic.TikiStatueRules;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.IslandWorldgen;
import de.pelderix.tiki.world.PalmCoconutsDecorator;
import de.pelderix.tiki.world.PalmFeatures;
import de.pelderix.tiki.world.PalmTrunkPlacer;
import de.pelderix.tiki.world.TropicalIslandPiece;
import de.pelderix.tiki.world.TropicalIslandStructure;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.placement.VegetationPlacements;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforgespi.locating.IModFile;

/** Regression game tests. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class RegressionGameTests {

    /**
     * Holder for static test methods only; the private constructor keeps it from being
     * instantiated.
     */
    private RegressionGameTests() {}

    /**
     * The island grid comes from the structure set; the config has no
     * {@code islands.spacing} or {@code islands.separation} key.
     */
    @GameTest(template = "empty_3x3")
    public static void islandSpacingIsTheStructureSetNotADeadConfigKey(GameTestHelper h) {
        // Neither key exists in the config.
        for (String key : new String[] {"spacing", "separation"}) {
            // contains takes the key as a list of path segments, so this asks for islands.spacing
            // and islands.separation inside the islands section, not for a flat dotted name;
            // either one being present fails the test.
            h.assertTrue(!CommonConfig.SPEC.getSpec().contains(List.of("islands", key)),
                    "dead config key islands." + key);
        }

        // The structure set spreads the islands 28/12.
        Registry<StructureSet> sets = h.getLevel().registryAccess()
                .registryOrThrow(Registries.STRUCTURE_SET);
        // getOrThrow fails the test with an exception, rather than an assertion, if the island
        // structure set is not registered in this world.
        StructureSet set = sets.getOrThrow(IslandWorldgen.TROPICAL_ISLANDS);
        // The pattern variable r only exists when the placement is a random spread, so any other
        // placement type makes the whole condition false. Spacing and separation are counted in
        // chunks: grid cells 28 chunks wide with at least 12 chunks kept between starts of
        // neighbouring cells.
        h.assertTrue(set.placement() instanceof RandomSpreadStructurePlacement r
                        && r.spacing() == 28 && r.separation() == 12,
                "tropical_island spreads 28/12, got " + set.placement());

        // Islands keep clear of ocean monuments.
        JsonElement json = StructurePlacement.CODEC
                .encodeStart(RegistryOps.create(JsonOps.INSTANCE, h.getLevel().registryAccess()),
                        set.placement())
                .getOrThrow();
        // The placement is encoded through RegistryOps so registry references, such as the other
        // structure set, come out as their ids; getAsJsonObject yields null when the placement has
        // no exclusion_zone member.
        JsonObject zone = json.getAsJsonObject().getAsJsonObject("exclusion_zone");
        // The null check turns a placement without an exclusion zone into a failed assertion.
        h.assertTrue(zone != null
                        && "minecraft:ocean_monuments".equals(zone.get("other_set").getAsString()),
                "islands keep clear of ocean monuments: " + json);

        // Warm oceans carry islands, and vanilla's water oaks are gone from them.
        Registry<Biome> biomes = h.getLevel().registryAccess().registryOrThrow(Registries.BIOME);
        // A Holder.Reference is needed so the biome can be checked against the island biome tag
        // and also read for its generation settings.
        Holder.Reference<Biome> warm = biomes.getHolderOrThrow(Biomes.WARM_OCEAN);
        h.assertTrue(warm.is(IslandWorldgen.HAS_TROPICAL_ISLAND), "warm ocean has islands");
        // Generation settings hold one HolderSet of placed features per decoration step;
        // flattening them checks every step at once for vanilla's TREES_WATER placement.
        boolean oaks = warm.value().getGenerationSettings().features().stream()
                .flatMap(HolderSet::stream)
                .anyMatch(f -> f.is(VegetationPlacements.TREES_WATER));
        h.assertTrue(!oaks, "vanilla's ocean oaks still grow in warm oceans");
        h.succeed();
    }

    /**
     * A dip in a ring past the plateau's skirt is found by the hill and islet
     * profiles; the plateau samples only its own skirt.
     */
    @GameTest(template = "empty_3x3")
    public static void groupSkirtMissedADeepDipPastThePlateauRing(GameTestHelper h) {
        // Floor at 52 everywhere but a ring 20 blocks past the radius, at 30.
        int waterY = 62;
        // With radius 18 the dip ring lies at distance 38 from the centre, 20 blocks past the
        // island's edge.
        int radius = 18;
        // The lambda gives the floor height of a column: a column whose distance from the origin
        // is within 1.5 of 38 reads 30, every other reads 52. For example (38, 0) reads 30 and
        // (20, 0) reads 52, so only sampling that reaches about 38 blocks out can see the dip.
        java.util.function.IntBinaryOperator floor = (x, z) ->
                Math.abs(Math.hypot(x, z) - (radius + 20)) < 1.5 ? 30 : 52;

        // A plateau sees only its own skirt.
        int plateau = TropicalIslandStructure.deepestFloor(0, 0, waterY, radius,
                IslandShape.Profile.PLATEAU, floor);
        // The test reads the result as the deepest floor found: 52 means the plateau's samples
        // never reached the ring.
        h.assertTrue(plateau == 52, "PLATEAU samples only its own skirt: " + plateau);

        // Hill and islet reach the dip.
        for (IslandShape.Profile p : new IslandShape.Profile[] {
                IslandShape.Profile.HILL, IslandShape.Profile.ISLET}) {
            // For HILL and ISLET the result must be exactly 30, the ring's height, so with these
            // inputs their sampling has to reach 38 blocks from the centre.
            int found = TropicalIslandStructure.deepestFloor(0, 0, waterY, radius, p, floor);
            h.assertTrue(found == 30,
                    p + " found the floor at " + found + ", not the dip at 30");
        }
        h.succeed();
    }

    /** A built island grows its palms, each standing on sand. */
    @GameTest(template = "empty_80x80", timeoutTicks = 200)
    public static void islandGrowsEveryPalm(GameTestHelper h) {
        // The room floor is stone at y 0 and water fills y 1 to 10; this water level is also the
        // height of the island centre below.
        int water = 10;
        ServerLevel level = h.getLevel();
        // Each of the 80 by 80 columns gets stone at the bottom; the outermost ring of columns
        // gets glass instead of water from y 1 up, so the water is held inside a glass wall.
        for (int x = 0; x < 80; x++) {
            for (int z = 0; z < 80; z++) {
                boolean wall = x == 0 || z == 0 || x == 79 || z == 79;
                // Flag 2 sends the change to clients without notifying neighbours, so laying tens
                // of thousands of blocks does not set off neighbour updates while the room is
                // built.
                level.setBlock(h.absolutePos(new BlockPos(x, 0, z)), Blocks.STONE.defaultBlockState(), 2);
                for (int y = 1; y <= water; y++) {
                    level.setBlock(h.absolutePos(new BlockPos(x, y, z)),
                            (wall ? Blocks.GLASS : Blocks.WATER).defaultBlockState(), 2);
                }
            }
        }

        // The generation box stops one block inside the glass on each side, so postProcess may
        // write from x and z 1 to 78 and y 1 to 31 but never over the walls.
        BoundingBox room = BoundingBox.fromCorners(
                h.absolutePos(new BlockPos(1, 1, 1)), h.absolutePos(new BlockPos(78, 31, 78)));
        // The island centre is the middle of the room at the water surface, turned into absolute
        // coordinates because the piece works in world positions.
        BlockPos c = h.absolutePos(new BlockPos(40, water, 40));
        // The seed and size arguments are fixed so the layout is the same on every run; the same
        // seed goes to palmSpots below so both read one layout.
        TropicalIslandPiece piece = new TropicalIslandPiece(
                c.getX(), c.getZ(), c.getY(), -5698576955102217028L, 8, 16, 3, 8, 12);
        // postProcess is called directly rather than through world generation: the room is passed
        // as the chunk box, the chunk position is the centre's chunk and the pivot is the room's
        // low corner.
        piece.postProcess(level, level.structureManager(), level.getChunkSource().getGenerator(),
                level.getRandom(), room, new ChunkPos(c), new BlockPos(room.minX(), room.minY(), room.minZ()));

        // palmSpots is run on the piece's own shape with the same seed, giving the spots the
        // layout chooses before any of them is grown.
        int spots = IslandLayout.palmSpots(-5698576955102217028L, piece.shape(), 12, 3).size();
        h.assertTrue(spots == 12, "the layout picks 12 spots, found " + spots);
        // palmBases returns the bases of the palms that grew, which may be fewer than the chosen
        // spots; each one is checked against the level after postProcess.
        List<BlockPos> bases = piece.palmBases(level, level.getChunkSource().getGenerator());
        // trunks counts bases holding a palm trunk with sand right under it; it must equal the
        // number of bases, so a base on any other block, or with no trunk, fails.
        int trunks = 0;
        for (BlockPos b : bases) {
            if (level.getBlockState(b).is(TikiDataGen.PALM_TRUNKS)
                    && level.getBlockState(b.below()).is(Blocks.SAND)) {
                trunks++;
            }
        }
        h.assertTrue(trunks == bases.size(), "every grown palm stands on sand: "
                + trunks + " of " + bases.size());
        // Not every spot grows a palm, but at least a third of them do.
        h.assertTrue(bases.size() >= 4, "at least 4 of the 12 palms grow, found " + bases.size());
        h.succeed();
    }

    /** Island palms are grown without TreeFeature.place touching the level. */
    @GameTest(template = "empty_32x32")
    public static void serverHangsGrowingIslandPalms(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        // The AtomicReference is a mutable holder the proxy's lambda can write to; compareAndSet
        // from null keeps only the first method name recorded, so the failure message names the
        // first level call made from tree placement.
        java.util.concurrent.atomic.AtomicReference<String> reached = new java.util.concurrent.atomic.AtomicReference<>();
        // Records the first level call made from inside TreeFeature.place.
        java.lang.StackWalker walker = java.lang.StackWalker.getInstance(
                java.lang.StackWalker.Option.RETAIN_CLASS_REFERENCE);
        // Every call on the proxy is forwarded to the real level. Before forwarding, the walker
        // scans the current stack for a frame in TreeFeature or a subclass whose method is named
        // place; a hit means the level is being touched from inside tree placement. Methods of
        // Object, such as hashCode, go through the same handler.
        WorldGenLevel watched = (WorldGenLevel) java.lang.reflect.Proxy.newProxyInstance(
                WorldGenLevel.class.getClassLoader(), new Class<?>[] {WorldGenLevel.class}, (proxy, method, args) -> {
                    // RETAIN_CLASS_REFERENCE is what lets getDeclaringClass return a Class here;
                    // without it the walker throws UnsupportedOperationException when a frame's
                    // class is asked for.
                    boolean inTreeFeature = walker.walk(frames -> frames.anyMatch(f ->
                            TreeFeature.class.isAssignableFrom(f.getDeclaringClass())
                                    && f.getMethodName().equals("place")));
                    if (inTreeFeature) {
                        reached.compareAndSet(null, method.getName());
                    }
                    try {
                        // Reflection wraps any exception the real method throws; rethrowing the
                        // cause lets the caller see the level's own exception type.
                        return method.invoke(level, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                });

        // Only one island is grown here, and its palms are grown against the watched proxy rather
        // than the level itself.
        BlockPos c = h.absolutePos(new BlockPos(16, 10, 16));
        TropicalIslandPiece piece = new TropicalIslandPiece(
                c.getX(), c.getZ(), c.getY(), 20261108L, 6, 8, 2, 5, 3);
        // palmBlocks returns the palm blocks as a map from position to state; requiring at least
        // one entry keeps a run that grew nothing from passing the next check by default.
        int blocks = piece.palmBlocks(watched, level.getChunkSource().getGenerator()).size();
        h.assertTrue(blocks > 0, "the island grew palms");
        h.assertTrue(reached.get() == null,
                "TreeFeature.place reached the level (" + reached.get() + ")");
        h.succeed();
    }

    /** Every palm log touches another palm log by a face, and no palm leaf decays. */
    @GameTest(template = "empty_32x32")
    public static void palmTrunksFloatAsSeparateCubes(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        // Same centre, seed and sizes as the previous test.
        BlockPos c = h.absolutePos(new BlockPos(16, 10, 16));
        TropicalIslandPiece piece = new TropicalIslandPiece(
                c.getX(), c.getZ(), c.getY(), 20261108L, 6, 8, 2, 5, 3);
        // The result is a map, so each position appears once and holds one state.
        java.util.Map<BlockPos, BlockState> blocks =
                piece.palmBlocks(level, level.getChunkSource().getGenerator());

        // Only states in the palm trunk tag are kept, so leaves and fronds never count as a log's
        // neighbour in the face check.
        java.util.Set<BlockPos> logs = new java.util.HashSet<>();
        blocks.forEach((pos, s) -> {
            if (s.is(TikiDataGen.PALM_TRUNKS)) {
                logs.add(pos);
            }
        });
        // More than three logs are required, so the face check below runs over real trunks.
        h.assertTrue(logs.size() > 3, "the island grew palm logs, found " + logs.size());
        // Each log looks at its six face neighbours; a log touching another only at an edge or
        // corner fails, since diagonal contact doesn't count.
        for (BlockPos p : logs) {
            boolean face = false;
            for (Direction d : Direction.values()) {
                face |= logs.contains(p.relative(d));
            }
            h.assertTrue(face, "the palm log at " + p + " touches no other palm log by a face");
        }

        // Every leaf stays within reach of the wood.
        blocks.forEach((pos, s) -> {
            // Only states with the leaves DISTANCE property are checked; it runs from 1 to 7, and
            // 7 is the value at which a non-persistent leaf decays, so every leaf must read 6 or
            // less.
            if (s.hasProperty(LeavesBlock.DISTANCE)) {
                int distance = s.getValue(LeavesBlock.DISTANCE);
                h.assertTrue(distance < 7, "the palm leaf at " + pos + " decays (distance "
                        + distance + ")");
            }
        });
        h.succeed();
    }

    /**
     * Every palm log stands upright, no two logs lie side by side in one row,
     * and some trunks still step sideways from one row to the next.
     */
    @GameTest(template = "empty_32x32")
    public static void palmTrunksHaveOneUprightLogPerRow(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        int leaning = 0;
        int logs = 0;
        // Four consecutive seeds are grown at the same centre; logs and leaning are totals across
        // all of them, so one lean in any seed is enough.
        for (long seed = 20261108L; seed < 20261112L; seed++) {
            BlockPos c = h.absolutePos(new BlockPos(16, 10, 16));
            TropicalIslandPiece piece = new TropicalIslandPiece(
                    c.getX(), c.getZ(), c.getY(), seed, 6, 8, 2, 5, 3);
            Map<BlockPos, BlockState> blocks = piece.palmBlocks(level, level.getChunkSource().getGenerator());
            Set<BlockPos> palmLogs = new HashSet<>();
            blocks.forEach((pos, s) -> {
                if (s.is(TikiDataGen.PALM_TRUNKS)) {
                    palmLogs.add(pos);
                }
            });
            for (BlockPos p : palmLogs) {
                logs++;
                // Every palm log must stand along the Y axis; a log lying along X or Z fails even
                // when it is attached.
                Direction.Axis axis = blocks.get(p).getValue(RotatedPillarBlock.AXIS);
                h.assertTrue(axis == Direction.Axis.Y, "the palm log at " + p + " lies along " + axis);
                // No horizontal face neighbour in the same row may be a palm log, so each row of a
                // trunk holds exactly one log.
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    h.assertTrue(!palmLogs.contains(p.relative(d)),
                            "palm logs side by side in one row at " + p + " and " + p.relative(d));
                }
                // No log right below, but one a step aside in the row below: the trunk leans here.
                if (!palmLogs.contains(p.below()) && palmLogs.stream()
                        .anyMatch(q -> q.getY() == p.getY() - 1
                                && Math.abs(q.getX() - p.getX()) + Math.abs(q.getZ() - p.getZ()) == 1)) {
                    // A log counts as leaning when the row below has no log straight under it but
                    // has one at horizontal Manhattan distance 1; for example a log at (5, 12, 5)
                    // with one at (6, 11, 5) and none at (5, 11, 5).
                    leaning++;
                }
            }
        }
        // More than 12 logs over the four islands keeps the leaning check from passing on too few
        // samples.
        h.assertTrue(logs > 12, "the islands grew palm logs, found " + logs);
        h.assertTrue(leaning > 0, "some trunk steps over: the palms still lean");
        h.succeed();
    }

    /** Palm logs and palm wood are on Supplementaries' barnacles blacklist. */
    @GameTest(template = "empty_3x3")
    public static void palmLogsGrowNoBarnacles(GameTestHelper h) {
        // Both blocks are cast to RotatedPillarBlock so one list type holds them; a block of
        // another class fails here with a ClassCastException before the tag check.
        for (RotatedPillarBlock block : List.of((RotatedPillarBlock) ModRegistry.PALM_LOG.get(),
                (RotatedPillarBlock) ModRegistry.PALM_WOOD.get())) {
            // The tag is checked on each block's default state, against the data-generated
            // blacklist tag.
            h.assertTrue(block.defaultBlockState().is(TikiDataGen.SUPPLEMENTARIES_BARNACLES_BLACKLIST),
                    block + " is not in supplementaries:barnacles_blacklist");
        }
        h.succeed();
    }

    /**
     * With precise Overlapless compat, a foreign start on an island's skirt
     * leaves the group free, one in its shallows takes it, and only the chunk
     * columns the group really covers are recorded.
     */
    @GameTest(template = "empty_32x32")
    public static void overlaplessDropsGroupsForStartsOnTheSkirt(GameTestHelper h) {
        // get returns null when the id is missing from the structure registry, which the next
        // assert reports.
        Structure island = h.getLevel().registryAccess().registryOrThrow(Registries.STRUCTURE)
                .get(OverlaplessBridge.TROPICAL_ISLAND);
        h.assertTrue(island != null, "the island structure is registered");

        // The group is centred at block (8, 8) with the water surface at y 62.
        int cx = 8;
        int cz = 8;
        int waterY = 62;
        // A group of two pieces, the islet well away from the main island.
        TropicalIslandPiece main = new TropicalIslandPiece(cx, cz, waterY, 20261109L, 10, 10, 2, 5, 3);
        // The islet sits 40 blocks south of the main island's centre, so the group's box spans
        // both and also covers open water that neither piece uses.
        TropicalIslandPiece islet = new TropicalIslandPiece(cx, cz + 40, waterY, 20261110L, 6, 6, 2, 4, 1);
        // Both pieces go into one StructureStart; its bounding box encloses every piece and is the
        // box the bridge is asked about below.
        StructureStart start = new StructureStart(island, new ChunkPos(0, 0), 0, new PiecesContainer(List.of(main, islet)));
        BoundingBox box = start.getBoundingBox();
        ResourceLocation dim = h.getLevel().dimension().location();
        // A second dimension id, used to show that records are kept apart per dimension.
        ResourceLocation other = ResourceLocation.fromNamespaceAndPath("test", "elsewhere");

        // A foreign start on the skirt: past the island's disc, inside its piece box.
        IslandFootprint.Disc disc = main.footprint();
        // With a radius of 10, for example, skirtX is 8 + 10 + 20 = 38: outside the island's disc
        // but, as the next assert checks, still inside its piece box.
        int skirtX = cx + disc.radius() + 20;
        // A 5 by 5 column record covering the four blocks just under the water line.
        BoundingBox skirt = new BoundingBox(skirtX, waterY - 4, cz - 2, skirtX + 4, waterY, cz + 2);
        h.assertTrue(main.getBoundingBox().intersects(skirt), "the skirt start is inside the island's piece box");

        // A foreign start in the shallows by the shore.
        int shoreX = cx - (disc.radius() - Mth.floor(2.0));
        BoundingBox shallows = new BoundingBox(shoreX - 3, waterY - 3, cz - 1, shoreX, waterY, cz + 1);

        // The precise flag is saved first and written back in finally, together with clear, so a
        // failed assert leaves neither the config nor the bridge's records changed for later
        // tests.
        boolean before = CommonConfig.COMPAT_OVERLAPLESS_PRECISE.get();
        try {
            CommonConfig.COMPAT_OVERLAPLESS_PRECISE.set(true);
            // clear empties records left by earlier tests; the test then follows the order record
            // foreign starts, mark the island start pending, then query.
            OverlaplessBridge.clear();
            OverlaplessBridge.recordForeign(dim, "test:skirt_raft", List.of(skirt), 0);
            // pending registers the island start that occupant and tightColumns are asked about;
            // the bridge matches it by its exact bounds, as the box.minX() + 1 query below shows.
            OverlaplessBridge.pending(start);
            // occupant answers in three ways, as these asserts read it: an empty string means the
            // island group is free to place, null leaves the decision to the default rule, and a
            // structure id names what blocks the group. Here the only foreign record is on the
            // skirt, so the answer is empty.
            h.assertTrue("".equals(OverlaplessBridge.occupant(dim, box.minX(), box.maxX(),
                            box.minZ(), box.maxZ(), box.minY(), box.maxY(), OverlaplessBridge.TROPICAL_ISLAND)),
                    "a start on the skirt leaves the group free");
            // Only islands are decided here; other structures are
            // Overlapless's call.
            h.assertTrue(OverlaplessBridge.occupant(dim, box.minX(), box.maxX(),
                            box.minZ(), box.maxZ(), box.minY(), box.maxY(),
                            ResourceLocation.withDefaultNamespace("shipwreck")) == null,
                    "other structures are Overlapless's call");
            // A box that is not the pending start's is left to Overlapless.
            h.assertTrue(OverlaplessBridge.occupant(dim, box.minX() + 1, box.maxX(),
                            box.minZ(), box.maxZ(), box.minY(), box.maxY(),
                            OverlaplessBridge.TROPICAL_ISLAND) == null,
                    "a box that is not the pending start's is Overlapless's call");
            // The record in the other dimension covers the main island's whole box but must not
            // count here; the shore record is in this dimension and reaches into the island's
            // shallows.
            OverlaplessBridge.recordForeign(other, "test:other_world", List.of(main.getBoundingBox()), 0);
            OverlaplessBridge.recordForeign(dim, "test:shore_wreck", List.of(shallows), 0);
            // With the same pending start, the answer is now the shore record's id, so one foreign
            // start in the shallows takes the whole group.
            h.assertTrue("test:shore_wreck".equals(
                            OverlaplessBridge.occupant(dim, box.minX(), box.maxX(), box.minZ(), box.maxZ(),
                                    box.minY(), box.maxY(), OverlaplessBridge.TROPICAL_ISLAND)),
                    "a start in the shallows takes the group");
            // Only the chunk columns the group really covers are recorded.
            java.util.List<int[]> columns = OverlaplessBridge.tightColumns(dim, OverlaplessBridge.TROPICAL_ISLAND,
                    box.minX(), box.maxX(), box.minZ(), box.maxZ(), box.minY(), box.maxY());
            // tightColumns returns the chunk columns the group is recorded in, and null once there
            // is no pending start to read.
            h.assertTrue(columns != null && !columns.isEmpty(), "the group is recorded");
            // boxColumns counts every chunk column the whole box touches. The shift by 4 is a
            // floor division by 16 for negatives too: a box from x -30 to 30 spans chunks -2 to 1,
            // four columns, since -30 >> 4 is -2. The recorded list must be shorter, because the
            // box also covers open water between the pieces.
            int boxColumns = ((box.maxX() >> 4) - (box.minX() >> 4) + 1)
                    * ((box.maxZ() >> 4) - (box.minZ() >> 4) + 1);
            h.assertTrue(columns.size() < boxColumns, "recorded in " + columns.size()
                    + " chunk columns, its box covers " + boxColumns);
            // The test reads entries 0 and 2 of each column as block x and z; shifted to chunk
            // coordinates, no entry may fall in the skirt record's chunk.
            h.assertTrue(columns.stream().noneMatch(c -> c[0] >> 4 == (skirtX >> 4) && c[2] >> 4 == (cz >> 4)),
                    "the skirt start's chunk column is not recorded");
            // The pending start is used up once read.
            h.assertTrue(OverlaplessBridge.tightColumns(dim, OverlaplessBridge.TROPICAL_ISLAND, box.minX(),
                    box.maxX(), box.minZ(), box.maxZ(), box.minY(), box.maxY()) == null,
                    "the pending start is used up once recorded");
            // A later start over the land is kept out; one on the skirt is
            // not, and one in another dimension is never seen.
            ResourceLocation ship = ResourceLocation.withDefaultNamespace("shipwreck");
            // islandIn answers whether a later start of the given structure, here a shipwreck id,
            // would land on recorded island ground; a box over the island's centre at y 90 to 105
            // must be kept out.
            h.assertTrue(OverlaplessBridge.islandIn(dim, cx - 2, cx + 2, cz - 2, cz + 2, 90, 105, ship),
                    "a later start over the land is kept out");
            h.assertFalse(OverlaplessBridge.islandIn(dim, skirt.minX(), skirt.maxX(),
                            skirt.minZ(), skirt.maxZ(), 90, 105, ship),
                    "a later start on the skirt is not");
            // The same box asked about in the other dimension finds nothing, because records are
            // looked up by dimension.
            h.assertFalse(OverlaplessBridge.islandIn(other, cx - 2, cx + 2, cz - 2, cz + 2, 90, 105, ship),
                    "nor one in another dimension");

            // With the key off, Overlapless decides.
            OverlaplessBridge.pending(start);
            CommonConfig.COMPAT_OVERLAPLESS_PRECISE.set(false);
            h.assertTrue(OverlaplessBridge.occupant(dim, box.minX(), box.maxX(), box.minZ(), box.maxZ(),
                            box.minY(), box.maxY(), OverlaplessBridge.TROPICAL_ISLAND) == null,
                    "with the key off Overlapless decides");
        } finally {
            CommonConfig.COMPAT_OVERLAPLESS_PRECISE.set(before);
            OverlaplessBridge.clear();
        }
        h.succeed();
    }

    /** The shallows between the islands of a group step down at most one block at a time. */
    @GameTest(template = "empty_128x128", timeoutTicks = 400)
    public static void waterBetweenIslandsHasNoTwoBlockSteps(GameTestHelper h) {
        // Builds a group in the 128 by 128 room; the same 17 is passed to the check below as its
        // water level.
        TropicalIslandGameTests.group(h, false, 3L, 17);
        shallowStepsAtMostOne(h, 17);
        h.succeed();
    }

    /**
     * Checks the solid floor of the 128 by 128 room for sudden drops in the shallows. Floor
     * heights are sampled once into a flat array indexed z * n + x, then each column is compared
     * with its east and south neighbour. A pair counts only when both columns lie below the water
     * and at most six blocks deep; a height difference over 1 is a step. The outermost ring is
     * never sampled and reads 0, so the pair loops stop one column earlier than the sampling loops
     * and every neighbour they read was sampled.
     */
    static void shallowStepsAtMostOne(GameTestHelper h, int water) {
        int n = 128;
        int[] top = new int[n * n];
        for (int x = 1; x < n - 1; x++) {
            for (int z = 1; z < n - 1; z++) {
                // Each column's top solid height is read once here, so the pair loop below makes
                // no level lookups.
                top[z * n + x] = TropicalIslandGameTests.solidTopY(h, x, z, 39);
            }
        }
        // Only the shallows, at most six blocks deep, are looked at.
        int steps = 0;
        String first = "";
        for (int x = 1; x < n - 2; x++) {
            for (int z = 1; z < n - 2; z++) {
                int a = top[z * n + x];
                // Depth is water - a: with water 17, a floor at 11 is 6 deep and is checked, one
                // at 10 is 7 deep and skipped, and one at 17 or higher is land and skipped.
                if (a >= water || water - a > 6) {
                    continue;
                }
                // The two indices are the east neighbour (x + 1) and the south neighbour (z + 1);
                // looking only that way visits each adjacent pair once.
                for (int k : new int[] {z * n + x + 1, (z + 1) * n + x}) {
                    int b = top[k];
                    // For example floors 14 and 12 side by side, both shallow, differ by 2 and
                    // count as a step, while 14 and 13 pass.
                    if (b < water && water - b <= 6 && Math.abs(a - b) > 1) {
                        // steps++ == 0 is true only for the first step found, so the message keeps
                        // the first location while the count keeps rising.
                        if (steps++ == 0) {
                            first = " (first at room " + x + "," + z + ": " + a + " beside " + b + ")";
                        }
                    }
                }
            }
        }
        h.assertTrue(steps == 0, steps + " steps of 2 or more in the shallows" + first);
    }

    /**
     * Builds a hit on the given face of a block in test coordinates, aimed at its centre; with
     * inside false, a placement made from it goes to the neighbour on that face unless the clicked
     * block can be replaced.
     */
    private static BlockHitResult hit(GameTestHelper h, BlockPos rel, Direction face) {
        return new BlockHitResult(Vec3.atCenterOf(h.absolutePos(rel)), face, h.absolutePos(rel), false);
    }

    /**
     * Gives a survival mock player one of the item in the main hand and wraps a hit from hit() in
     * a placement context; the context holds the same stack as the hand.
     */
    private static BlockPlaceContext placeContext(GameTestHelper h, Item item, BlockPos clicked, Direction face) {
        net.minecraft.world.entity.player.Player player = h.makeMockPlayer(GameType.SURVIVAL);
        net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return new BlockPlaceContext(h.getLevel(), player, InteractionHand.MAIN_HAND, stack, hit(h, clicked, face));
    }

    /** A mined statue placed again keeps its carved face. */
    @GameTest(template = "empty_3x3")
    public static void aMinedStatueKeepsItsCarvedFace(GameTestHelper h) {
        IntegerProperty face = TikiStatueBlock.FACE;
        BlockPos at = new BlockPos(0, 1, 0);
        // The carved face differs from the one the spot it goes to would give.
        BlockPos again = new BlockPos(2, 1, 2);
        // nextFace of the face the target spot would give is a different face, so the final assert
        // of this part only passes if the carved face travels with the item rather than being
        // chosen anew from the spot.
        int carved = TikiStatueRules.nextFace(TikiStatueRules.faceForPosition(h.absolutePos(again).asLong()));
        // The stone gives the statue something to be placed on at the second spot.
        h.setBlock(again.below(), Blocks.STONE);
        h.setBlock(at, ModRegistry.TIKI_STATUE.get().defaultBlockState()
                .setValue(face, carved));

        // Drops are computed from the state alone, with no block entity, so the carved face can
        // only reach the item through the state.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(at), h.getLevel(), h.absolutePos(at), null);
        h.assertTrue(drops.size() == 1, "one statue drops, got " + drops);

        net.minecraft.world.entity.player.Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, drops.get(0));
        BlockPos floor = h.absolutePos(again.below());
        // The hit is on the top face of the floor block, half a block above its centre, so the
        // statue is placed one block up, at again.
        drops.get(0).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
        h.assertBlockProperty(again, face, carved);

        // A fresh statue item takes the face its position gives.
        h.setBlock(again, Blocks.AIR);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.TIKI_STATUE_ITEM.get()));
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
        // A fresh item carries no carved face, so the statue must take faceForPosition of the
        // absolute position it lands on.
        h.assertBlockProperty(again, face,
                TikiStatueRules.faceForPosition(h.absolutePos(again).asLong()));
        h.succeed();
    }

    /** Pistons can't push fountains or signposts, and a pushed statue breaks. */
    @GameTest(template = "empty_3x3")
    public static void pistonsCantSplitFountainsOrSignposts(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 1, 1);
        Direction east = Direction.EAST;
        // The fountain is checked as part 0 and the signpost in its default state.
        for (BlockState state : new BlockState[] {
                ModRegistry.FOUNTAIN.get().defaultBlockState().setValue(de.pelderix.tiki.furniture.FountainBlock.PART, 0),
                ModRegistry.SIGNPOST.get().defaultBlockState()}) {
            h.setBlock(at, state);
            // The fifth argument is allowDestroy: with it true, blocks that break when pushed
            // count as pushable, which is why the statue is checked through its push reaction
            // instead. Fountain and signpost must report false, so they stop the piston rather
            // than moving or breaking.
            h.assertTrue(!PistonBaseBlock.isPushable(h.getBlockState(at), h.getLevel(), h.absolutePos(at), east, true, east),
                    state.getBlock() + " can be pushed");
        }
        // A pushed statue breaks.
        h.assertTrue(ModRegistry.TIKI_STATUE.get().defaultBlockState().getPistonPushReaction()
                == net.minecraft.world.level.material.PushReaction.DESTROY,
                "a pushed statue breaks, like a wooden button");
        h.succeed();
    }

    /** Setting a signpost's text marks its chunk unsaved. */
    @GameTest(template = "empty_3x3")
    public static void signpostTextMarksTheChunkUnsaved(GameTestHelper h) {
        BlockPos lower = new BlockPos(1, 1, 1);
        h.setBlock(lower, ModRegistry.SIGNPOST.get().defaultBlockState());
        h.setBlock(lower.above(), ModRegistry.SIGNPOST.get().defaultBlockState()
                .setValue(SignpostBlock.HALF, DoubleBlockHalf.UPPER));
        // The chunk is the one holding the lower half; a chunk is a whole column, so it holds the
        // upper half too.
        LevelChunk chunk = h.getLevel().getChunkAt(h.absolutePos(lower));
        // Clearing the unsaved flag first means a true after setText can only come from setText,
        // not from the setBlock calls above.
        chunk.setUnsaved(false);

        // The cast expects the upper half to carry the SignpostBlockEntity; a missing or different
        // entity fails the test with an exception.
        SignpostBlockEntity be = (SignpostBlockEntity) h.getLevel()
                .getBlockEntity(h.absolutePos(lower.above()));
        be.setText("Beach");
        h.assertTrue(chunk.isUnsaved(), "the chunk is marked unsaved after setText");
        h.succeed();
    }

    /**
     * A water spout hangs on the clicked face of a wall, facing away from it,
     * and is powered when placed beside a redstone block.
     */
    @GameTest(template = "empty_3x3")
    public static void waterSpoutHangsOnTheClickedWall(GameTestHelper h) {
        BlockPos wall = new BlockPos(1, 1, 0);
        // The spout goes to the neighbour on the clicked face: the wall is at z 0, so its south
        // face puts the spout at z 1, facing south, away from the wall.
        BlockPos spout = new BlockPos(1, 1, 1);
        h.setBlock(wall, Blocks.STONE);
        InteractionResult result = ModRegistry.WATER_SPOUT_ITEM.get()
                .place(placeContext(h, ModRegistry.WATER_SPOUT_ITEM.get(), wall, Direction.SOUTH));
        // consumesAction is true when the placement went through; a refused placement does not
        // consume the action.
        h.assertTrue(result.consumesAction(), "placed on a lone wall, got " + result);
        BlockState placed = h.getBlockState(spout);
        h.assertTrue(placed.is(ModRegistry.WATER_SPOUT.get())
                        && placed.getValue(WaterSpoutBlock.FACING) == Direction.SOUTH
                        && !placed.getValue(WaterSpoutBlock.POWERED),
                "faces away from the wall, unpowered: " + placed);

        // Placed beside a redstone block, the spout is powered.
        BlockPos wall2 = new BlockPos(0, 2, 1);
        // Clicking the east face of the stone at x 0 places this spout at x 1, with the redstone
        // block on its far side at x 2; POWERED is read straight after placing, so it must be set
        // in the placement state.
        BlockPos spout2 = new BlockPos(1, 2, 1);
        h.setBlock(wall2, Blocks.STONE);
        h.setBlock(new BlockPos(2, 2, 1), Blocks.REDSTONE_BLOCK);
        ModRegistry.WATER_SPOUT_ITEM.get().place(
                placeContext(h, ModRegistry.WATER_SPOUT_ITEM.get(), wall2, Direction.EAST));
        h.assertTrue(h.getBlockState(spout2).is(ModRegistry.WATER_SPOUT.get())
                        && h.getBlockState(spout2).getValue(WaterSpoutBlock.POWERED),
                "a spout placed next to a redstone block is powered: " + h.getBlockState(spout2));
        h.succeed();
    }

    /** Clicking the board switches both halves on, and a second click switches both off. */
    @GameTest(template = "empty_3x3")
    public static void signpostBoardClickTurnsItOff(GameTestHelper h) {
        BlockPos lower = new BlockPos(1, 1, 1);
        BlockPos upper = lower.above();
        EnumProperty<DoubleBlockHalf> half = SignpostBlock.HALF;
        h.setBlock(lower, ModRegistry.SIGNPOST.get().defaultBlockState());
        h.setBlock(upper, ModRegistry.SIGNPOST.get().defaultBlockState()
                .setValue(half, DoubleBlockHalf.UPPER));
        net.minecraft.world.entity.player.Player player = h.makeMockPlayer(GameType.SURVIVAL);
        BooleanProperty powered = SignpostBlock.POWERED;

        // The click is on the upper half's north face with no item in hand; the assert needs
        // POWERED written to both halves, not only the clicked one.
        h.getBlockState(upper).useWithoutItem(h.getLevel(), player, hit(h, upper, Direction.NORTH));
        h.assertTrue(h.getBlockState(lower).getValue(powered) && h.getBlockState(upper).getValue(powered),
                "first click turns both halves on");
        // A second identical click must switch both halves off again.
        h.getBlockState(upper).useWithoutItem(h.getLevel(), player, hit(h, upper, Direction.NORTH));
        h.assertTrue(!h.getBlockState(lower).getValue(powered) && !h.getBlockState(upper).getValue(powered),
                "second click turns both off");
        h.succeed();
    }

    /** Fronds and ferns have a small plant outline, let light through and don't render solid. */
    @GameTest(template = "empty_3x3")
    public static void frondsAndFernsAreSmallPlants(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 2, 1);
        // Sand under the spot gives the plants ground to stand on.
        h.setBlock(at.below(), Blocks.SAND);
        for (net.minecraft.world.level.block.Block b : new net.minecraft.world.level.block.Block[] {
                ModRegistry.PALM_FROND.get(), ModRegistry.TROPICAL_FERN.get()}) {
            h.setBlock(at, b);
            BlockState state = h.getBlockState(at);
            // bounds is the smallest box around the whole outline: x must run from 2/16 to 14/16
            // and the top reach 13/16. Sixteenths are exact in binary, so the == comparisons are
            // exact.
            AABB box = state.getShape(h.getLevel(), h.absolutePos(at)).bounds();
            h.assertTrue(box.minX == 2 / 16.0 && box.maxX == 14 / 16.0 && box.maxY == 13 / 16.0,
                    b + " outline " + box);
            // isSolidRender false together with a light block of 0 means the plants neither hide
            // neighbouring faces nor absorb light.
            h.assertTrue(!state.isSolidRender(h.getLevel(), h.absolutePos(at))
                            && state.getLightBlock(h.getLevel(), h.absolutePos(at)) == 0,
                    b + " blocks light or renders solid");
        }
        h.succeed();
    }

    /** Flowing water doesn't replace a basin, and the fountain column is thin and doesn't occlude. */
    @GameTest(template = "empty_3x3")
    public static void basinHoldsAgainstWaterAndColumnIsThin(GameTestHelper h) {
        // canBeReplaced with a fluid argument asks whether that fluid may flow into the block's
        // space; the basin must say no to flowing water.
        h.assertTrue(!ModRegistry.WATER_BASIN.get().defaultBlockState()
                        .canBeReplaced(net.minecraft.world.level.material.Fluids.FLOWING_WATER),
                "flowing water replaces the basin");

        // Part 9 is the column.
        BlockPos at = new BlockPos(1, 1, 1);
        // The column's outline must run from 4/16 to 12/16 on both x and z, half a block wide and
        // centred.
        h.setBlock(at, ModRegistry.FOUNTAIN.get().defaultBlockState()
                .setValue(de.pelderix.tiki.furniture.FountainBlock.PART, 9));
        BlockState column = h.getBlockState(at);
        AABB box = column.getShape(h.getLevel(), h.absolutePos(at)).bounds();
        h.assertTrue(box.minX == 4 / 16.0 && box.maxX == 12 / 16.0
                        && box.minZ == 4 / 16.0 && box.maxZ == 12 / 16.0,
                "column shape " + box);
        // canOcclude false keeps neighbouring blocks' faces drawn beside the thin column.
        h.assertTrue(!column.canOcclude(),
                "the column hides its neighbours' faces");
        h.succeed();
    }

    /** Thatch stairs and slabs burn like thatch; statue, totem and coconut block are mined with an axe. */
    @GameTest(template = "empty_3x3")
    public static void thatchShapesBurnAndCarvingsTakeAnAxe(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 1, 1);
        for (net.minecraft.world.level.block.Block b : new net.minecraft.world.level.block.Block[] {
                ModRegistry.THATCH_STAIRS.get(), ModRegistry.THATCH_SLAB.get()}) {
            // The same spot is reused for both blocks; each setBlock replaces the one before.
            h.setBlock(at, b);
            BlockState state = h.getBlockState(at);
            // Flammability 60 and spread speed 20 are the values thatch is held to here, read on
            // the placed state against the UP face.
            h.assertTrue(state.isFlammable(h.getLevel(), h.absolutePos(at), Direction.UP)
                            && state.getFlammability(h.getLevel(), h.absolutePos(at), Direction.UP) == 60
                            && state.getFireSpreadSpeed(h.getLevel(), h.absolutePos(at), Direction.UP) == 20,
                    b + " doesn't burn like thatch");
        }
        // Only membership in the mineable/axe block tag is checked, not tool speed or drops.
        for (net.minecraft.world.level.block.Block b : new net.minecraft.world.level.block.Block[] {
                ModRegistry.TIKI_STATUE.get(), ModRegistry.TIKI_TOTEM.get(),
                ModRegistry.COCONUT_BLOCK.get()}) {
            h.assertTrue(b.defaultBlockState().is(BlockTags.MINEABLE_WITH_AXE), b + " not in mineable/axe");
        }
        h.succeed();
    }

    /** Signpost boards and fountain parts follow a structure's rotation and mirroring. */
    @GameTest(template = "empty_3x3")
    public static void signpostAndFountainTurnWithAStructure(GameTestHelper h) {
        net.minecraft.world.level.block.Rotation cw = net.minecraft.world.level.block.Rotation.CLOCKWISE_90;
        // Starting from north, a clockwise quarter turn gives east and a left-right mirror gives
        // south, so these two asserts also need the board's default facing to be north.
        BlockState sign = ModRegistry.SIGNPOST.get().defaultBlockState();
        h.assertTrue(sign.rotate(cw).getValue(SignpostBlock.FACING) == Direction.EAST,
                "signpost board turns");
        h.assertTrue(sign.mirror(net.minecraft.world.level.block.Mirror.LEFT_RIGHT)
                        .getValue(SignpostBlock.FACING) == Direction.SOUTH,
                "signpost board mirrors");

        // Fountain corner parts turn and mirror with it.
        IntegerProperty part = de.pelderix.tiki.furniture.FountainBlock.PART;
        // Part 0 is a corner; a clockwise quarter turn and a front-back mirror must both move it
        // to part 2, so the part numbers follow a structure's rotation and mirroring.
        BlockState corner = ModRegistry.FOUNTAIN.get().defaultBlockState().setValue(part, 0);
        h.assertTrue(corner.rotate(cw).getValue(part) == 2,
                "corner turns to part 2, got " + corner.rotate(cw).getValue(part));
        h.assertTrue(corner.mirror(net.minecraft.world.level.block.Mirror.FRONT_BACK)
                        .getValue(part) == 2,
                "corner mirrors along x to part 2");
        h.succeed();
    }

    /** Signposts and fountains can't be placed at the build limit. */
    @GameTest(template = "empty_3x3")
    public static void tallBlocksRefuseTheBuildLimit(GameTestHelper h) {
        net.minecraft.server.level.ServerLevel level = h.getLevel();
        // getMaxBuildHeight is the first height that can't hold a block, so one below is the top
        // row. The block there is air and can be replaced, so the context below targets top itself
        // rather than the row above it.
        BlockPos top = new BlockPos(h.absolutePos(BlockPos.ZERO).getX(),
                level.getMaxBuildHeight() - 1, h.absolutePos(BlockPos.ZERO).getZ());
        net.minecraft.world.entity.player.Player player = h.makeMockPlayer(GameType.SURVIVAL);
        for (BlockItem item : new BlockItem[] {
                ModRegistry.SIGNPOST_ITEM.get(), ModRegistry.FOUNTAIN_ITEM.get()}) {
            net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item);
            BlockPlaceContext ctx = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack,
                    new BlockHitResult(Vec3.atCenterOf(top), Direction.UP, top, false));
            // getStateForPlacement returning null is the refusal; it is asked directly, so nothing
            // is placed either way.
            h.assertTrue(item.getBlock().getStateForPlacement(ctx) == null,
                    item + " placed at the build limit");
        }
        h.succeed();
    }

    /** The Tiki rod takes the fishing rod's enchantments. */
    @GameTest(template = "empty_3x3")
    public static void tikiRodTakesFishingEnchantments(GameTestHelper h) {
        // A fresh rod stack is asked canEnchant for each enchantment; a key missing from the
        // registry throws rather than failing the assert.
        net.minecraft.world.item.ItemStack rod = new net.minecraft.world.item.ItemStack(ModRegistry.TIKI_FISHING_ROD.get());
        net.minecraft.core.Registry<net.minecraft.world.item.enchantment.Enchantment> enchantments =
                h.getLevel().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        // Lure, Luck of the Sea, Unbreaking, Mending and Curse of Vanishing are the five checked.
        for (net.minecraft.resources.ResourceKey<net.minecraft.world.item.enchantment.Enchantment> key : java.util.List.of(
                net.minecraft.world.item.enchantment.Enchantments.LURE,
                net.minecraft.world.item.enchantment.Enchantments.LUCK_OF_THE_SEA,
                net.minecraft.world.item.enchantment.Enchantments.UNBREAKING,
                net.minecraft.world.item.enchantment.Enchantments.MENDING,
                net.minecraft.world.item.enchantment.Enchantments.VANISHING_CURSE)) {
            h.assertTrue(enchantments.getHolderOrThrow(key).value().canEnchant(rod), key.location() + " can't go on the Tiki rod");
        }
        h.succeed();
    }

    /** A palm with a trunk height of zero grows without crashing and keeps its log. */
    @GameTest(template = "empty_15x15")
    public static void palmWithHeightZeroDoesNotCrash(GameTestHelper h) {
        // The sand matches the dirt provider of the configuration below, so the tree finds
        // acceptable ground under its base.
        BlockPos sand = new BlockPos(7, 0, 7);
        h.setBlock(sand, Blocks.SAND);
        // PalmTrunkPlacer(0, 0, 0) gives a base height of 0 and no random extra, so the trunk
        // height is 0; the frond placer and feature size only need to make a valid configuration.
        net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration config =
                new net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration.TreeConfigurationBuilder(
                        net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider.simple(
                                ModRegistry.PALM_LOG.get()),
                        new de.pelderix.tiki.world.PalmTrunkPlacer(0, 0, 0),
                        net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider.simple(
                                ModRegistry.PALM_LEAVES.get()),
                        new de.pelderix.tiki.world.PalmFrondPlacer(
                                net.minecraft.util.valueproviders.ConstantInt.of(4),
                                net.minecraft.util.valueproviders.ConstantInt.of(0),
                                net.minecraft.util.valueproviders.ConstantInt.of(5)),
                        new net.minecraft.world.level.levelgen.feature.featuresize.TwoLayersFeatureSize(1, 0, 1))
                        .dirt(net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider.simple(
                                Blocks.SAND))
                        .build();
        // The feature is placed directly with a fixed RandomSource, one block above the sand, with
        // no placement modifiers involved.
        new net.minecraft.world.level.levelgen.feature.ConfiguredFeature<>(
                net.minecraft.world.level.levelgen.feature.Feature.TREE, config)
                .place(h.getLevel(), h.getLevel().getChunkSource().getGenerator(),
                        net.minecraft.util.RandomSource.create(1), h.absolutePos(sand.above()));
        // Even at height 0 a palm log must stand just above the sand.
        h.assertBlockPresent(ModRegistry.PALM_LOG.get(), sand.above());
        h.succeed();
    }

    /** A waterlogged chest counts as ground, and island building never writes over it. */
    @GameTest(template = "empty_3x3")
    public static void islandKeepsAWrecksWaterloggedChest(GameTestHelper h) {
        BlockPos floor = new BlockPos(1, 0, 1);
        BlockPos chest = floor.above();
        h.setBlock(floor, Blocks.SAND);
        // The chest is waterlogged and has two blocks of water over it, as a wreck chest on the
        // sea floor would.
        h.setBlock(chest, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.WATERLOGGED, true));
        h.setBlock(chest.above(), Blocks.WATER);
        h.setBlock(chest.above(2), Blocks.WATER);

        BlockPos c = h.absolutePos(chest);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // groundBelow scans the column from two blocks above the chest down to the block under it;
        // the answer must be the chest's own y, not the sand's.
        int ground = TropicalIslandPiece.groundBelow(h.getLevel(), p, c.getX(), c.getZ(),
                c.getY() + 2, c.getY() - 1);
        h.assertTrue(ground == c.getY(),
                "the waterlogged chest is ground, got y " + ground + " for chest y " + c.getY());

        // put returns false when it refuses to write; the chest must still be there afterwards.
        h.assertTrue(!TropicalIslandPiece.put(h.getLevel(), c, Blocks.SAND.defaultBlockState()),
                "put wrote over the chest");
        h.assertBlockPresent(Blocks.CHEST, chest);

        // The water above the chest can be written over.
        h.assertTrue(TropicalIslandPiece.put(h.getLevel(), h.absolutePos(chest.above()),
                Blocks.SAND.defaultBlockState()), "put writes over water");
        h.succeed();
    }

    /**
     * No recipe makes a coconut; a coconut crafts the coconut block, and a
     * broken coconut block drops a coconut.
     */
    @GameTest(template = "empty_3x3")
    public static void coconutsComeFromPalmsNotPlanks(GameTestHelper h) {
        // Every loaded recipe is checked, whichever mod added it, each through getResultItem with
        // the level's registry access.
        Collection<RecipeHolder<?>> recipes = h.getLevel().getRecipeManager().getRecipes();
        net.minecraft.core.RegistryAccess access = h.getLevel().registryAccess();
        for (RecipeHolder<?> r : recipes) {
            h.assertTrue(!r.value().getResultItem(access).is(ModRegistry.COCONUT.get()),
                    "recipe " + r.id() + " makes a coconut");
        }

        // A 1 by 1 grid holding a single coconut.
        CraftingInput input = CraftingInput.of(1, 1, List.of(
                new net.minecraft.world.item.ItemStack(ModRegistry.COCONUT.get())));
        Optional<net.minecraft.world.item.crafting.RecipeHolder<net.minecraft.world.item.crafting.CraftingRecipe>> made =
                h.getLevel().getRecipeManager()
                        .getRecipeFor(RecipeType.CRAFTING, input, h.getLevel());
        // made is empty if no crafting recipe matches; assemble then builds the result for this
        // exact input.
        h.assertTrue(made.isPresent() && made.get().value().assemble(input, access)
                        .is(ModRegistry.COCONUT_BLOCK_ITEM.get()),
                "a coconut crafts the coconut block");

        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at.below(), Blocks.STONE);
        h.setBlock(at, ModRegistry.COCONUT_BLOCK.get());
        // destroyBlock with drops on spawns the drop as an item entity; the search reaches 2
        // blocks around the spot.
        h.getLevel().destroyBlock(h.absolutePos(at), true);
        h.assertItemEntityPresent(ModRegistry.COCONUT.get(), at, 2.0);
        h.succeed();
    }

    /** An island start sees land rising inside its circle. */
    @GameTest(template = "empty_3x3")
    public static void islandStartRejectsLandInsideItsCircle(GameTestHelper h) {
        int sea = 63;
        int r = 16;
        // The floor reads 66, three above the sea, in a 3 by 3 patch around (8, 4), and 53
        // everywhere else; (8, 4) is about 8.9 from the centre, well inside the radius of 16.
        java.util.function.IntBinaryOperator floor = (x, z) ->
                (Math.abs(x - 8) <= 1 && Math.abs(z - 4) <= 1) ? sea + 3 : sea - 10;

        // A constant floor 10 below the sea must fit, so the next assert can only fail because of
        // the patch.
        h.assertTrue(TropicalIslandStructure.landFloorFits(0, 0, r, sea, (x, z) -> sea - 10),
                "open sea fits");
        h.assertTrue(!TropicalIslandStructure.landFloorFits(0, 0, r, sea, floor),
                "a headland inside the island's circle is seen");
        h.succeed();
    }

    /** The recorded land floor sees a dip half the radius in. */
    @GameTest(template = "empty_3x3")
    public static void theLandFloorSeesADipInsideHalfTheRadius(GameTestHelper h) {
        int sea = 63;
        int r = 16;
        // Floor 10 below the sea, with a dip to 15 below it half the radius in.
        java.util.function.IntBinaryOperator floor = (x, z) ->
                (Math.abs(x - 4) <= 1 && Math.abs(z - 4) <= 1) ? sea - 15 : sea - 10;
        // The dip covers x and z 3 to 5 at 48, 15 under the sea, around (4, 4), which is √32 ≈ 5.7
        // from the centre; everywhere else reads 53. The recorded floor must be 48 or lower, and
        // the flat floor must come back as exactly 53.
        int recorded = IslandGroupTerrain.deepestLandFloor(0, 0, sea, r, 4, floor);
        h.assertTrue(recorded <= sea - 15,
                "the dip's floor is recorded: got " + recorded + ", the dip is at " + (sea - 15));
        h.assertTrue(IslandGroupTerrain.deepestLandFloor(0, 0, sea, r, 4, (x, z) -> sea - 10) == sea - 10,
                "a flat floor is recorded as it is");
        h.succeed();
    }

    /** A palm never grows over another palm's trunk or into solid ground. */
    @GameTest(template = "empty_3x3")
    public static void palmsDoNotOverwriteTheirNeighbours(GameTestHelper h) {
        // Each palmMayReplace call passes the state already there first and the palm block that
        // would go there second.
        BlockState log   = ModRegistry.PALM_LOG.get().defaultBlockState();
        BlockState leaves = ModRegistry.PALM_LEAVES.get().defaultBlockState();

        // Air and grass clear away; leaves give way to trunks, not the other way round...
        h.assertTrue(TropicalIslandPiece.palmMayReplace(Blocks.AIR.defaultBlockState(), leaves),
                "leaves into air");
        h.assertTrue(TropicalIslandPiece.palmMayReplace(Blocks.SHORT_GRASS.defaultBlockState(), log),
                "trunk into grass");
        h.assertTrue(TropicalIslandPiece.palmMayReplace(leaves, log),   "trunk over leaves");

        // ...but never over another palm's trunk, nor into anything solid.
        h.assertTrue(!TropicalIslandPiece.palmMayReplace(log, leaves),  "leaves over another palm's trunk");
        h.assertTrue(!TropicalIslandPiece.palmMayReplace(Blocks.DIRT.defaultBlockState(), log), "trunk into a hill");
        h.assertTrue(!TropicalIslandPiece.palmMayReplace(Blocks.STONE.defaultBlockState(), leaves), "leaves into stone");
        h.succeed();
    }

    /** Islands of radius 4 or 5 have no room for a hut. */
    @GameTest(template = "empty_3x3")
    public static void smallSingleIslandsGetNoHut(GameTestHelper h) {
        // hutFits takes the island radius; 4 and 5 must fail and the default 8 must pass, which
        // leaves 6 and 7 unchecked.
        h.assertTrue(!TropicalIslandStructure.hutFits(4) && !TropicalIslandStructure.hutFits(5),
                "radius 4 and 5 are too small");
        h.assertTrue(TropicalIslandStructure.hutFits(8), "the default radius 8 has room");
        h.succeed();
    }

    /** The small hut has one loot chest with its own seed, and its bamboo bed has no block entity. */
    @GameTest(template = "empty_15x15", timeoutTicks = 100)
    public static void hutHasALootChest(GameTestHelper h) {
        // The hut template is loaded by id and placed at room (2, 1, 2) with default settings, so
        // no rotation or mirror, and with flag 2.
        net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate template =
                h.getLevel().getStructureManager().getOrCreate(de.pelderix.tiki.Tiki.id("island/hut_small"));
        BlockPos origin = h.absolutePos(new BlockPos(2, 1, 2));
        template.placeInWorld(h.getLevel(), origin, origin,
                new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings(),
                h.getLevel().getRandom(), 2);

        int chests = 0;
        // betweenClosed includes both corners, so offsetting by the full size scans one block past
        // the template on each axis, which only widens the search.
        for (BlockPos p : BlockPos.betweenClosed(origin, origin.offset(template.getSize()))) {
            BlockEntity be = h.getLevel().getBlockEntity(p);
            if (be instanceof ChestBlockEntity chest) {
                chests++;
                // The chest must point at the hut loot table from data generation, and the test
                // treats a seed of 0 as not having a seed of its own.
                h.assertTrue(TikiDataGen.ISLAND_HUT_CHEST.equals(chest.getLootTable()),
                        "chest loot table " + chest.getLootTable());
                h.assertTrue(chest.getLootTableSeed() != 0, "the chest has its own loot seed");
            }
            // Every bamboo bed block in the scan, head or foot, must have no block entity at its
            // position.
            if (h.getLevel().getBlockState(p).is(ModRegistry.BAMBOO_BED.get())) {
                h.assertTrue(be == null, "the bamboo bed has no block entity, found " + be);
            }
        }
        // Exactly one chest in the scanned box.
        h.assertTrue(chests == 1, "one chest in the hut, found " + chests);
        h.succeed();
    }

    /** Sets both halves of a signpost. */
    private static void signpost(GameTestHelper h, BlockPos lower) {
        // Writes the two halves with setBlock, skipping placement logic, so the pair exists
        // without a player or a ground check.
        h.setBlock(lower, ModRegistry.SIGNPOST.get().defaultBlockState());
        h.setBlock(lower.above(), ModRegistry.SIGNPOST.get().defaultBlockState()
                .setValue(SignpostBlock.HALF, DoubleBlockHalf.UPPER));
    }

    /** A broken signpost's item carries its text as a custom name and places it back. */
    @GameTest(template = "empty_3x3")
    public static void signpostKeepsItsTextWhenPickedUp(GameTestHelper h) {
        BlockPos lower = new BlockPos(1, 1, 1);
        signpost(h, lower);
        // The text lives in the upper half's block entity, which is also where the placed-back
        // check reads it.
        SignpostBlockEntity be = (SignpostBlockEntity) h.getLevel()
                .getBlockEntity(h.absolutePos(lower.above()));
        be.setText("Beach Bar");

        // Breaking the lower half with drops on must give back the whole signpost as one item.
        h.getLevel().destroyBlock(h.absolutePos(lower), true);
        List<ItemEntity> drops = h.getLevel().getEntitiesOfClass(
                ItemEntity.class, new AABB(h.absolutePos(lower)).inflate(3));
        // Only item entities within 3 blocks of the lower half are counted; exactly one means the
        // other half dropped nothing extra.
        h.assertTrue(drops.size() == 1, "one drop, found " + drops.size());
        ItemStack item = drops.get(0).getItem();
        // The text travels as the CUSTOM_NAME component, and the hover name shows it.
        h.assertTrue(item.is(ModRegistry.SIGNPOST_ITEM.get())
                        && item.has(DataComponents.CUSTOM_NAME)
                        && "Beach Bar".equals(item.getHoverName().getString()),
                "the signpost carries its text: " + item.getHoverName().getString());
        // The drops are removed so no later item lookup in this room finds them.
        drops.forEach(Entity::discard);

        // Placing the item writes its name back as the text.
        h.setBlock(lower.below(), Blocks.STONE);
        net.minecraft.world.entity.player.Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // The picked-up stack is placed on top of the stone under the lower half, so the new
        // signpost stands where the old one did.
        player.setItemInHand(InteractionHand.MAIN_HAND, item);
        ModRegistry.SIGNPOST_ITEM.get().place(
                new BlockPlaceContext(h.getLevel(), player, InteractionHand.MAIN_HAND, item,
                        hit(h, lower.below(), Direction.UP)));
        BlockEntity placed = h.getLevel().getBlockEntity(h.absolutePos(lower.above()));
        // The pattern both checks the entity's type and reads its text; a null or other entity
        // fails the assert instead of throwing.
        h.assertTrue(placed instanceof SignpostBlockEntity s && "Beach Bar".equals(s.getText()),
                "placed back with its text: " + placed);
        // An empty text is still part of the update tag.
        SignpostBlockEntity cleared = (SignpostBlockEntity) placed;
        // After the text is cleared, the update tag must still carry a text key, so an empty text
        // is sent rather than left out.
        cleared.setText("");
        h.assertTrue(cleared.getUpdateTag(h.getLevel().registryAccess()).contains("text"),
                "an empty text is still sent");
        h.succeed();
    }

    /** Palm planks and sticks make a palm fence, and thatch stays out of the wooden tags. */
    @GameTest(template = "empty_3x3")
    public static void palmFenceShapeAndThatchIsNotWood(GameTestHelper h) {
        ItemStack plank = new ItemStack(ModRegistry.PALM_PLANKS_ITEM.get());
        ItemStack stick = new ItemStack(Items.STICK);
        // A 3 wide, 2 tall grid with sticks in the middle column: plank, stick, plank on each row.
        CraftingInput input = CraftingInput.of(3, 2, List.of(
                plank, stick, plank, plank, stick, plank));
        Optional<RecipeHolder<net.minecraft.world.item.crafting.CraftingRecipe>> made =
                h.getLevel().getRecipeManager()
                        .getRecipeFor(RecipeType.CRAFTING, input, h.getLevel());
        h.assertTrue(made.isPresent() && made.get().value().assemble(input, h.getLevel().registryAccess())
                        .is(ModRegistry.PALM_FENCE_ITEM.get()),
                "4 palm planks and 2 sticks in the fence shape make a palm fence");

        // Thatch isn't wood...
        h.assertTrue(!new ItemStack(ModRegistry.THATCH_SLAB_ITEM.get()).is(ItemTags.WOODEN_SLABS)
                        && !new ItemStack(ModRegistry.THATCH_STAIRS_ITEM.get()).is(ItemTags.WOODEN_STAIRS),
                "thatch is in the wooden tags");
        // ...but a thatch slab is still a slab.
        h.assertTrue(new ItemStack(ModRegistry.THATCH_SLAB_ITEM.get()).is(ItemTags.SLABS),
                "thatch slab is a slab");
        h.succeed();
    }

    /** A basin placed beside a redstone block is powered; bamboo furniture burns. */
    @GameTest(template = "empty_3x3")
    public static void basinPoweredAtPlacementAndBambooBurns(GameTestHelper h) {
        // The redstone block stands beside where the basin goes.
        h.setBlock(new BlockPos(0, 1, 1), Blocks.REDSTONE_BLOCK);
        h.setBlock(new BlockPos(1, 0, 1), Blocks.STONE);
        // The stone is clicked on its top face, so the basin goes to (1, 1, 1), right beside the
        // redstone block at (0, 1, 1).
        ModRegistry.WATER_BASIN_ITEM.get().place(
                placeContext(h, ModRegistry.WATER_BASIN_ITEM.get(), new BlockPos(1, 0, 1), Direction.UP));
        // POWERED is read straight after place, with no tick between, so it must be set in the
        // placement state.
        h.assertTrue(h.getBlockState(new BlockPos(1, 1, 1))
                .getValue(de.pelderix.tiki.furniture.WaterBasinBlock.POWERED), "basin powered at placement");

        BlockPos at = new BlockPos(2, 1, 2);
        // The bamboo table and chair only need a flammability above 0.
        for (net.minecraft.world.level.block.Block b : new net.minecraft.world.level.block.Block[] {
                ModRegistry.BAMBOO_TABLE.get(), ModRegistry.BAMBOO_CHAIR.get()}) {
            h.setBlock(at, b);
            h.assertTrue(h.getBlockState(at).getFlammability(h.getLevel(), h.absolutePos(at), Direction.UP) > 0,
                    b + " doesn't burn");
        }
        h.succeed();
    }

    /**
     * With precise Overlapless compat, a foreign structure buried under an
     * island's land floor leaves the group free; one reaching into the
     * island's lowest blocks takes it.
     */
    @GameTest(template = "empty_32x32")
    public static void overlaplessIgnoresStructuresBuriedUnderAnIsland(GameTestHelper h) {
        Structure island = h.getLevel().registryAccess().registryOrThrow(Registries.STRUCTURE)
                .get(OverlaplessBridge.TROPICAL_ISLAND);
        int cx = 8;
        int cz = 8;
        int waterY = 62;
        // The land floor is 45, 17 below the water; the footprint's lowest layer is then 45 + 1 -
        // 3 = 43, and the piece box reaches lower still.
        int landFloor = 45;
        TropicalIslandPiece main = new TropicalIslandPiece(cx, cz, waterY, 20261109L, 10, 10, 2, 5, 3)
                .withLandFloor(landFloor);
        // minY() < 42 means the box goes down to 41 or lower, under the footprint, because it also
        // covers the skirt.
        h.assertTrue(main.getBoundingBox().minY() < landFloor - 3,
                "the box reaches deeper than the land floor (it covers the skirt)");
        h.assertValueEqual(main.footprint().minY(), landFloor + 1 - 3,
                "the footprint starts a margin under the land floor");
        StructureStart start = new StructureStart(island, new ChunkPos(0, 0), 0, new PiecesContainer(List.of(main)));
        BoundingBox box = start.getBoundingBox();
        ResourceLocation dim = h.getLevel().dimension().location();

        // One chamber ends two blocks under the footprint, the other reaches its lowest layer.
        int minY = main.footprint().minY();
        // buried tops out at 43 - 2 = 41, two layers under the footprint; touching tops out at 43,
        // its lowest layer. Both reach 40 blocks down and 6 blocks around the centre.
        BoundingBox buried = new BoundingBox(cx - 6, minY - 40, cz - 6, cx + 6, minY - 2, cz + 6);
        BoundingBox touching = new BoundingBox(cx - 6, minY - 40, cz - 6, cx + 6, minY, cz + 6);

        boolean before = CommonConfig.COMPAT_OVERLAPLESS_PRECISE.get();
        try {
            CommonConfig.COMPAT_OVERLAPLESS_PRECISE.set(true);
            OverlaplessBridge.clear();
            OverlaplessBridge.recordForeign(dim, "test:buried_chamber", List.of(buried), 0L);
            OverlaplessBridge.pending(start);
            // A record wholly below the footprint's minY doesn't count, even though it lies inside
            // the piece box.
            h.assertTrue("".equals(OverlaplessBridge.occupant(dim, box.minX(), box.maxX(),
                            box.minZ(), box.maxZ(), box.minY(), box.maxY(), OverlaplessBridge.TROPICAL_ISLAND)),
                    "a chamber buried under the land floor leaves the group free");

            // clear drops both the buried record and the pending start, so the start is made
            // pending again for the second query.
            OverlaplessBridge.clear();
            OverlaplessBridge.recordForeign(dim, "test:high_chamber", List.of(touching), 0L);
            OverlaplessBridge.pending(start);
            h.assertTrue("test:high_chamber".equals(OverlaplessBridge.occupant(dim, box.minX(), box.maxX(),
                            box.minZ(), box.maxZ(), box.minY(), box.maxY(), OverlaplessBridge.TROPICAL_ISLAND)),
                    "one reaching into the island's lowest blocks takes it");
        } finally {
            CommonConfig.COMPAT_OVERLAPLESS_PRECISE.set(before);
            OverlaplessBridge.clear();
        }
        h.succeed();
    }

    /** A black palm's crown uses dark palm wood, never light palm wood. */
    @GameTest(template = "empty_15x15", timeoutTicks = 100)
    public static void blackPalmCrownHasNoLightWood(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        // The registered dark palm feature is taken from the configured-feature registry, so the
        // test covers the data-generated configuration rather than one built here.
        ConfiguredFeature<?, ?> feature = level.registryAccess()
                .registryOrThrow(Registries.CONFIGURED_FEATURE).getHolderOrThrow(PalmFeatures.DARK_PALM).value();
        BlockPos sand = new BlockPos(7, 0, 7);
        // Three seeds, each grown in a freshly cleared room so one palm's blocks are never counted
        // for the next.
        for (long seed = 1L; seed <= 3L; seed++) {
            // Clear the room above the floor before each palm.
            for (BlockPos p : BlockPos.betweenClosed(h.absolutePos(new BlockPos(0, 1, 0)),
                    h.absolutePos(new BlockPos(14, 15, 14)))) {
                level.setBlock(p, Blocks.AIR.defaultBlockState(), 2);
            }
            h.setBlock(sand, Blocks.SAND);
            // place returns false when the feature refuses to grow, which fails the test before
            // any counting.
            h.assertTrue(feature.place(level, level.getChunkSource().getGenerator(), RandomSource.create(seed),
                    h.absolutePos(sand.above())), "tiki:dark_palm placed (seed " + seed + ")");

            int light = 0;
            int dark = 0;
            for (BlockPos p : BlockPos.betweenClosed(h.absolutePos(new BlockPos(0, 1, 0)),
                    h.absolutePos(new BlockPos(14, 15, 14)))) {
                BlockState s = level.getBlockState(p);
                // Palm wood and dark palm wood are counted over the whole room above the floor;
                // light must be 0 and dark at least 1 for every seed.
                if (s.is(ModRegistry.PALM_WOOD.get())) {
                    light++;
                }
                if (s.is(ModRegistry.DARK_PALM_WOOD.get())) {
                    dark++;
                }
            }
            h.assertValueEqual(light, 0, "light palm wood in a black palm's crown (seed " + seed + ")");
            h.assertTrue(dark > 0, "the crown's frond bases are dark palm wood (seed " + seed + ")");
        }
        h.succeed();
    }

    /** A fallen nut is black exactly when the palm nearest it is a black palm. */
    @GameTest(template = "empty_32x32", timeoutTicks = 2400)
    public static void fallenNutsUnderABlackPalmAreBlackNuts(GameTestHelper h) {
        net.minecraft.server.level.ServerLevel level = h.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        int blackFallen = 0;
        // Up to 60 seeds, until a black palm has dropped a nut.
        for (long seed = 20261116L; seed < 20261176L && blackFallen == 0; seed++) {
            // The loop stops at the first seed whose island drops a black nut, or after 60 seeds.
            // Each seed starts with air from y 11 to 31, above the island's water level of 10, so
            // nothing from the previous island is left above the water.
            for (BlockPos p : BlockPos.betweenClosed(h.absolutePos(new BlockPos(0, 11, 0)),
                    h.absolutePos(new BlockPos(31, 31, 31)))) {
                level.setBlock(p, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 2);
            }
            // sea gives the box the island is built in, which is also the box searched for nuts
            // below.
            BoundingBox box = TropicalIslandGameTests.sea(h);
            BlockPos c = h.absolutePos(new BlockPos(16, 10, 16));
            TropicalIslandPiece piece = new TropicalIslandPiece(
                    c.getX(), c.getZ(), c.getY(), seed, 10, 12, 2, 5, 8);
            TropicalIslandGameTests.build(h, piece, box);

            // palmBlocks maps each palm block's position to its state; reading the state at a base
            // from it tells a dark palm log from a light one.
            java.util.Map<BlockPos, BlockState> palms = piece.palmBlocks(level, generator);
            List<BlockPos> bases = piece.palmBases(level, generator);
            for (BlockPos p : BlockPos.betweenClosed(box.minX(), box.minY(), box.minZ(),
                    box.maxX(), box.maxY(), box.maxZ())) {
                BlockState s = level.getBlockState(p);
                boolean black = s.is(ModRegistry.DARK_PALM_NUT.get());
                // By operator precedence this reads (not black and not coconut) or hanging, so
                // only fallen nuts of either kind go on; the || short-circuits, so HANGING is only
                // read from a nut or coconut block, which has the property.
                if (!black && !s.is(ModRegistry.COCONUT_BLOCK.get()) || s.getValue(CoconutBlock.HANGING)) {
                    continue;
                }
                // The palm it fell from is the one standing nearest it.
                BlockPos from = bases.stream().min(java.util.Comparator.comparingInt(
                        b -> (b.getX() - p.getX()) * (b.getX() - p.getX())
                                + (b.getZ() - p.getZ()) * (b.getZ() - p.getZ()))).orElseThrow();
                // The nearest base is chosen by squared horizontal distance, ignoring height;
                // orElseThrow throws if a nut turns up while no palm grew. A base with no entry in
                // palms reads as air and so counts as a light palm.
                boolean blackPalm = palms.getOrDefault(from, Blocks.AIR.defaultBlockState())
                        .is(ModRegistry.DARK_PALM_LOG.get());
                // The nut's colour must match its palm: a black nut by a dark palm, a coconut by a
                // light one.
                h.assertValueEqual(black, blackPalm, "the nut at " + p.immutable()
                        + " matches its nearest palm at " + from + " (seed " + seed + ")");
                // Only black fallen nuts end the seed loop, since the final assert needs at least
                // one of them.
                if (black) {
                    blackFallen++;
                }
            }
        }
        h.assertTrue(blackFallen > 0, "a black palm dropped a black nut within 60 seeds");
        h.succeed();
    }

    /** The coconut decorator refuses a fruit that can't hang. */
    @GameTest(template = "empty_3x3")
    public static void palmFruitThatCannotHangIsRefused(GameTestHelper h) {
        // CODEC is a MapCodec; codec() turns it into a plain Codec that can parse a bare JSON
        // object.
        Codec<PalmCoconutsDecorator> codec = PalmCoconutsDecorator.CODEC.codec();
        com.google.gson.JsonElement json = JsonParser.parseString("{\"probability\": 0.7, \"max\": 3, \"fruit\": \"minecraft:melon\"}");
        // error() present means the parse failed; the melon must be refused as a fruit.
        h.assertTrue(codec.parse(JsonOps.INSTANCE, json).error().isPresent(),
                "a melon fruit is refused");

        // The dark palm nut is a valid fruit.
        JsonElement nut = JsonParser.parseString("{\"probability\": 0.7, \"max\": 3, \"fruit\": \"tiki:dark_palm_nut\"}");
        h.assertTrue(codec.parse(JsonOps.INSTANCE, nut).result().isPresent(),
                "the dark palm nut parses");

        // Data without a fruit still parses.
        JsonElement none = JsonParser.parseString("{\"probability\": 0.7, \"max\": 3}");
        // With no fruit member the codec must still produce a decorator.
        h.assertTrue(codec.parse(JsonOps.INSTANCE, none).result().isPresent(),
                "0.1's data without a fruit parses");
        h.succeed();
    }

    /**
     * An island started with darkPalms off grows no black palm, also after the
     * switch goes back on and through a save and load; started with it on, the
     * same island grows one.
     */
    @GameTest(template = "empty_32x32", timeoutTicks = 200)
    public static void darkPalmsCanBeTurnedOff(GameTestHelper h) {
        net.minecraft.server.level.ServerLevel level = h.getLevel();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        BlockPos c = h.absolutePos(new BlockPos(16, 10, 16));
        long seed = 20261116L;
        // Starting from a fixed seed, the loop moves on until isDarkPalm says palm 0 or palm 1 of
        // that seed is dark, so the island built with the switch on has a black palm to find.
        while (!IslandDecorRules.isDarkPalm(seed, 0) && !IslandDecorRules.isDarkPalm(seed, 1)) {
            seed++;
        }

        // The setting is saved first and restored in finally, whatever the asserts do.
        boolean was = CommonConfig.ISLANDS_DARK_PALMS.get();
        try {
            CommonConfig.ISLANDS_DARK_PALMS.set(false);
            // The piece keeps the setting it was built with.
            TropicalIslandPiece off = new TropicalIslandPiece(
                    c.getX(), c.getZ(), c.getY(), seed, 12, 12, 2, 5, 8);
            // The switch goes back on after the piece is built but before its palms are grown, so
            // palmBlocks must use the value the piece read when it was made.
            CommonConfig.ISLANDS_DARK_PALMS.set(true);
            // count() returns a long, which is why the expected values are written 0L.
            long dark = off.palmBlocks(level, generator).values().stream()
                    .filter(s -> s.is(ModRegistry.DARK_PALM_LOG.get())).count();
            h.assertValueEqual(dark, 0L, "darkPalms off when the island started: no black palm, also after the switch went on");

            // And after a save and load.
            TropicalIslandPiece loaded = new TropicalIslandPiece(off.createTag(
                    net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext.fromLevel(level)));
            // loaded is rebuilt from the tag createTag wrote; it must still grow no dark log, so
            // the setting is part of the saved piece.
            long loadedDark = loaded.palmBlocks(level, generator).values().stream()
                    .filter(s -> s.is(ModRegistry.DARK_PALM_LOG.get())).count();
            h.assertValueEqual(loadedDark, 0L, "and after a save and load");

            // A piece built now, with the switch on, from the same seed and sizes must grow at
            // least one dark palm log.
            TropicalIslandPiece on = new TropicalIslandPiece(
                    c.getX(), c.getZ(), c.getY(), seed, 12, 12, 2, 5, 8);
            h.assertTrue(on.palmBlocks(level, generator).values().stream()
                    .anyMatch(s -> s.is(ModRegistry.DARK_PALM_LOG.get())),
                    "darkPalms on: the same island grows a black palm (seed " + seed + ")");
        } finally {
            CommonConfig.ISLANDS_DARK_PALMS.set(was);
        }
        h.succeed();
    }

    /** Four wheat in a 2x2 make no Tiki recipe; wheat and bamboo crossed make thatch. */
    @GameTest(template = "empty_3x3")
    public static void thatchDoesNotTakeTheSharedWheatGrid(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        RecipeManager recipes = level.getRecipeManager();
        // craft turns four items into a 2 by 2 grid, row by row, and returns the id of the
        // matching crafting recipe, or empty when none matches.
        Function<List<Item>, Optional<ResourceLocation>> craft = items -> recipes.getRecipeFor(RecipeType.CRAFTING,
                CraftingInput.of(2, 2, items.stream().map(ItemStack::new).toList()), level).map(r -> r.id());
        Item wheat = Items.WHEAT;
        Item bamboo = Items.BAMBOO;
        // A recipe from vanilla or another mod may still match four wheat; only a match in the
        // tiki namespace fails.
        h.assertTrue(craft.apply(List.of(wheat, wheat, wheat, wheat)).filter(id -> id.getNamespace().equals("tiki"))
                .isEmpty(), "4 wheat in a 2x2 make no Tiki recipe");
        // Wheat and bamboo on the two diagonals; the mirrored cross must give the same recipe id.
        h.assertValueEqual(craft.apply(List.of(wheat, bamboo, bamboo, wheat)),
                Optional.of(Tiki.id("thatch_from_wheat")), "wheat and bamboo crossed make thatch");
        h.assertValueEqual(craft.apply(List.of(bamboo, wheat, wheat, bamboo)),
                Optional.of(Tiki.id("thatch_from_wheat")), "and mirrored");
        h.succeed();
    }

    /** A computer's cached view sees a statue placed after it, and loses it when it goes. */
    @GameTest(template = "empty_3x3", timeoutTicks = 20)
    public static void computerSeesAStatuePlacedAfterIt(GameTestHelper h) {
        // Only with ComputerCraft installed.
        if (!Compat.computercraft()) {
            // Without that compat loaded the test passes at once, so it can run in every setup.
            h.succeed();
            return;
        }
        net.minecraft.server.level.ServerLevel level = h.getLevel();
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at.below(), Blocks.STONE);

        // cachedType returns a supplier taken before anything stands at the spot; each get() reads
        // the current type, null while there is no statue.
        Supplier<String> seen = ComputerCraftCompat.cachedType(level, h.absolutePos(at));
        h.assertTrue(seen.get() == null, "nothing to see yet");
        // The handle is taken before the statue stands there.
        h.setBlock(at, ModRegistry.TIKI_STATUE.get());
        h.assertValueEqual(seen.get(), "tiki_statue", "the computer's cache sees the statue placed after it");

        // stalePulse is taken while the statue stands; after the statue is replaced its result
        // must be false and it must not power the block now at that spot.
        BooleanSupplier stale = ComputerCraftCompat.stalePulse(level, h.absolutePos(at));
        // A floor lever replaces the statue, so a pulse wrongly delivered would show as a powered
        // lever.
        h.setBlock(at, Blocks.LEVER.defaultBlockState()
                .setValue(net.minecraft.world.level.block.LeverBlock.FACE, AttachFace.FLOOR));
        h.assertTrue(seen.get() == null, "and loses it when it goes");
        h.assertFalse(stale.getAsBoolean(), "an old handle's pulse() does nothing");
        h.assertFalse(h.getBlockState(at).getValue(net.minecraft.world.level.block.LeverBlock.POWERED),
                "the lever stays off");
        h.succeed();
    }

    /** The tiki_palm recipe twins take dark palm wood as well as palm wood, and refuse oak. */
    @GameTest(template = "empty_3x3")
    public static void tikiOnlyPalmRecipesTakeDarkPalmWood(GameTestHelper h) {
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, h.getLevel().registryAccess());
        // The tiki mod file is found through the mod list, and its recipes are read as raw JSON
        // from data/tiki/recipe.
        IModFile file = ModList.get().getModFileById("tiki").getFile();
        // A copy of PALM_PIECES, so adding the handbook doesn't change the shared list.
        List<String> names = new ArrayList<>(OtherPalmsGameTests.PALM_PIECES);
        // The handbook's twin too.
        names.add("handbook");

        for (String name : names) {
            // Each twin is stored as <piece>_tiki_palm.json.
            Path path = file.findResource("data", "tiki", "recipe", name + "_tiki_palm.json");
            JsonObject json;
            try {
                // A missing or unreadable file becomes an IllegalStateException naming the file,
                // which fails the test.
                json = JsonParser.parseString(java.nio.file.Files.readString(path)).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(name + "_tiki_palm.json", e);
            }
            // Drop the load conditions so the recipe parses here.
            json.remove("neoforge:conditions");
            // Only the handbook twin's second ingredient, index 1 of its ingredients array, is
            // checked; the loop then moves on.
            if (name.equals("handbook")) {
                // Its second ingredient is the planks.
                Ingredient planks = Ingredient.CODEC.parse(ops, json.getAsJsonArray("ingredients").get(1))
                        .getOrThrow();
                h.assertTrue(planks.test(new ItemStack(ModRegistry.DARK_PALM_PLANKS_ITEM.get())),
                        "the handbook twin takes dark palm planks");
                continue;
            }
            // Recipe.CODEC picks the recipe serializer from the JSON's type field; getOrThrow
            // fails on any parse error.
            Recipe<?> recipe = Recipe.CODEC.parse(ops, json).getOrThrow();
            boolean planks = false;
            boolean logs = false;
            // An ingredient that takes palm planks must also take dark palm planks and refuse oak
            // planks; one that takes the palm log must also take the dark palm log. Ingredients
            // that take neither are not checked.
            for (Ingredient ingredient : recipe.getIngredients()) {
                if (ingredient.test(new ItemStack(ModRegistry.PALM_PLANKS_ITEM.get()))) {
                    h.assertTrue(ingredient.test(new ItemStack(ModRegistry.DARK_PALM_PLANKS_ITEM.get())),
                            name + "_tiki_palm takes dark palm planks");
                    h.assertTrue(!ingredient.test(new ItemStack(net.minecraft.world.item.Items.OAK_PLANKS)),
                            name + "_tiki_palm refuses oak");
                    planks = true;
                }
                if (ingredient.test(new ItemStack(ModRegistry.PALM_LOG_ITEM.get()))) {
                    h.assertTrue(ingredient.test(new ItemStack(ModRegistry.DARK_PALM_LOG_ITEM.get())),
                            name + "_tiki_palm takes the dark palm log");
                    logs = true;
                }
            }
            // At least one ingredient must have taken palm planks or the palm log, so a twin with
            // no palm ingredient fails.
            h.assertTrue(planks || logs, name + "_tiki_palm takes palm wood");
        }
        h.succeed();
    }

    /** A hanging black palm nut gets its own info line. */
    @GameTest(template = "empty_3x3")
    public static void jadeNamesTheBlackPalmNut(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 2, 1);
        h.setBlock(at, ModRegistry.DARK_PALM_NUT.get().defaultBlockState()
                .setValue(CoconutBlock.HANGING, true));
        // lines builds the block's info lines; the first must be a translatable component carrying
        // the dark nut's hanging key, and the cast throws for any other content.
        List<Component> lines = TikiBlockInfo.lines(h.getBlockState(at), h.getLevel(), h.absolutePos(at));
        h.assertValueEqual(((TranslatableContents) lines.get(0).getContents()).getKey(),
                "info.tiki.dark_palm_nut.hanging", "the black palm nut's own line");
        h.succeed();
    }

    /** A basin over a turning Create motor reads as splashing. */
    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void jadeShowsACreateDrivenBasinSplashing(GameTestHelper h) {
        // Skipped as a pass when that compat isn't loaded.
        if (!Compat.create()) {
            h.succeed();
            return;
        }
        BlockPos motor = new BlockPos(1, 1, 1);
        h.setBlock(motor.below(), Blocks.STONE);
        // The motor block is looked up by id and set facing up, into the basin above it.
        h.setBlock(motor, net.minecraft.core.registries.BuiltInRegistries.BLOCK
                .get(ResourceLocation.fromNamespaceAndPath("create", "creative_motor"))
                .defaultBlockState().setValue(BlockStateProperties.FACING, Direction.UP));
        BlockPos basin = motor.above();
        h.setBlock(basin, ModRegistry.WATER_BASIN.get());
        // Retried each tick until the basin splashes.
        h.succeedWhen(() -> {
            // The basin's first info line must carry the splashing key; until it does the assert
            // throws and succeedWhen tries again on the next tick, up to the 100-tick timeout.
            List<Component> lines = TikiBlockInfo.lines(h.getBlockState(basin), h.getLevel(), h.absolutePos(basin));
            h.assertValueEqual(((TranslatableContents) lines.get(0).getContents()).getKey(),
                    "info.tiki.basin.splashing", "a basin over a turning motor splashes");
        });
    }

    /**
     * Palm and dark palm blocks match oak's explosion resistance, hardness and
     * instrument and are lit by lava; an open gate is solid and a top trapdoor
     * takes no spawns.
     */
    @GameTest(template = "empty_3x3")
    public static void palmWoodBehavesLikeOak(GameTestHelper h) {
        net.minecraft.server.level.ServerLevel level = h.getLevel();
        BlockPos at = new BlockPos(1, 1, 1);
        // Each palm part name maps to its oak twin; the loop below builds the palm id from a set
        // prefix and this name, for example palm_fence_gate or dark_palm_door.
        java.util.Map<String, net.minecraft.world.level.block.Block> oak =
                java.util.Map.ofEntries(
                        java.util.Map.entry("log",         Blocks.OAK_LOG),
                        java.util.Map.entry("wood",        Blocks.OAK_WOOD),
                        java.util.Map.entry("planks",      Blocks.OAK_PLANKS),
                        java.util.Map.entry("stairs",      Blocks.OAK_STAIRS),
                        java.util.Map.entry("slab",        Blocks.OAK_SLAB),
                        java.util.Map.entry("fence",       Blocks.OAK_FENCE),
                        java.util.Map.entry("fence_gate",  Blocks.OAK_FENCE_GATE),
                        java.util.Map.entry("trapdoor",    Blocks.OAK_TRAPDOOR),
                        java.util.Map.entry("door",        Blocks.OAK_DOOR));

        for (String set : new String[] {"palm_", "dark_palm_"}) {
            oak.forEach((part, twin) -> {
                // BuiltInRegistries.BLOCK is a defaulted registry, so a missing id returns air
                // instead of null, which the next assert catches.
                net.minecraft.world.level.block.Block palm = BuiltInRegistries.BLOCK
                        .get(de.pelderix.tiki.Tiki.id(set + part));
                h.assertTrue(palm != Blocks.AIR, set + part + " exists");
                String n = set + part;
                // Explosion resistance, default destroy time and note block instrument must equal
                // oak's, and lava must set each block alight.
                h.assertValueEqual(palm.getExplosionResistance(), twin.getExplosionResistance(),
                        n + " explosion resistance");
                h.assertValueEqual(palm.defaultDestroyTime(), twin.defaultDestroyTime(),
                        n + " hardness");
                h.assertTrue(palm.defaultBlockState().ignitedByLava(), n + " is set alight by lava");
                h.assertValueEqual(palm.defaultBlockState().instrument(), twin.defaultBlockState().instrument(),
                        n + " note block instrument");
            });

            // An open gate is solid; a top trapdoor takes no spawns.
            net.minecraft.world.level.block.Block gate = BuiltInRegistries.BLOCK.get(de.pelderix.tiki.Tiki.id(set + "fence_gate"));
            BlockState open = gate.defaultBlockState().setValue(net.minecraft.world.level.block.FenceGateBlock.OPEN, true);
            h.assertTrue(open.isSolid(), set + "fence_gate open is solid, so water doesn't wash it away");
            net.minecraft.world.level.block.Block trapdoor = BuiltInRegistries.BLOCK.get(de.pelderix.tiki.Tiki.id(set + "trapdoor"));
            // The top-half trapdoor is set in the room before the spawn check, so isValidSpawn is
            // asked at a real position.
            BlockState top = trapdoor.defaultBlockState().setValue(net.minecraft.world.level.block.TrapDoorBlock.HALF, net.minecraft.world.level.block.state.properties.Half.TOP);
            h.setBlock(at, top);
            // A zombie is the mob used to ask whether spawning on the trapdoor is allowed.
            h.assertFalse(top.isValidSpawn(level, h.absolutePos(at), EntityType.ZOMBIE),
                    set + "trapdoor: no spawns on it");
        }
        h.succeed();
    }

    /** Clicking a totem with a totem stacks one on top instead of pulsing it. */
    @GameTest(template = "empty_3x3")
    public static void totemStacksOnAClickWithATotem(GameTestHelper h) {
        BlockPos foot = new BlockPos(1, 1, 1);
        h.setBlock(foot.below(), Blocks.STONE);
        h.setBlock(foot, ModRegistry.TIKI_TOTEM.get());
        net.minecraft.world.entity.player.Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Four totems in hand; the hit is on the totem's top face, so a stacked totem goes
        // straight above it.
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new net.minecraft.world.item.ItemStack(ModRegistry.TIKI_TOTEM_ITEM.get(), 4));
        BlockPos abs = h.absolutePos(foot);
        h.useBlock(foot, player, new BlockHitResult(
                Vec3.atCenterOf(abs).add(0.0, 0.5, 0.0), Direction.UP, abs, false));
        h.assertBlockPresent(ModRegistry.TIKI_TOTEM.get(), foot.above());
        // Stacking must not also switch the clicked totem on.
        h.assertFalse(h.getBlockState(foot).getValue(de.pelderix.tiki.block.TikiTotemBlock.POWERED),
                "the click stacked, it didn't pulse");
        h.succeed();
    }

    /** A statue or totem set down powered switches off again. */
    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void statueSetDownPoweredSwitchesOff(GameTestHelper h) {
        BlockPos statue = new BlockPos(1, 1, 1);
        BlockPos totem = new BlockPos(0, 1, 0);
        h.setBlock(statue.below(), Blocks.STONE);
        h.setBlock(totem.below(), Blocks.STONE);
        // Both blocks are written powered directly, with no redstone source beside them.
        h.setBlock(statue, ModRegistry.TIKI_STATUE.get().defaultBlockState()
                .setValue(de.pelderix.tiki.palm.TikiStatueBlock.POWERED, true));
        h.setBlock(totem, ModRegistry.TIKI_TOTEM.get().defaultBlockState()
                .setValue(de.pelderix.tiki.block.TikiTotemBlock.POWERED, true));

        // After 32 ticks both must read unpowered; the check runs once, inside the 100-tick
        // timeout.
        h.runAfterDelay(32, () -> {
            h.assertFalse(h.getBlockState(statue).getValue(
                    de.pelderix.tiki.palm.TikiStatueBlock.POWERED), "the statue switched off");
            h.assertFalse(h.getBlockState(totem).getValue(
                    de.pelderix.tiki.block.TikiTotemBlock.POWERED), "the totem switched off");
            h.succeed();
        });
    }

    /**
     * Tiki plants burn like flowers, fronds and ferns are replaceable, a
     * hibiscus makes suspicious stew, and palm gates carry the wooden gate tag.
     */
    @GameTest(template = "empty_3x3")
    public static void tikiPlantsBurnAndHibiscusMakesStew(GameTestHelper h) {
        net.minecraft.server.level.ServerLevel level = h.getLevel();
        // at is only the position the flammability lookups are asked about; nothing is placed
        // there.
        BlockPos at = h.absolutePos(new BlockPos(1, 1, 1));
        for (net.minecraft.world.level.block.Block plant : List.of(
                ModRegistry.PALM_FROND.get(), ModRegistry.TROPICAL_FERN.get(),
                ModRegistry.RED_HIBISCUS.get(), ModRegistry.YELLOW_HIBISCUS.get())) {
            BlockState s = plant.defaultBlockState();
            // Each plant's flammability must equal the dandelion's, read from default states
            // against UP.
            h.assertValueEqual(s.getFlammability(level, at, Direction.UP),
                    Blocks.DANDELION.defaultBlockState().getFlammability(level, at, Direction.UP),
                    plant + " burns like a flower");
        }

        h.assertTrue(ModRegistry.PALM_FROND.get().defaultBlockState().canBeReplaced(),
                "a frond is replaceable, as short grass");
        h.assertTrue(ModRegistry.TROPICAL_FERN.get().defaultBlockState().canBeReplaced(),
                "a tropical fern is replaceable, as a fern");

        // Two mushrooms, a bowl and the flower.
        Optional<RecipeHolder<net.minecraft.world.item.crafting.CraftingRecipe>> stew = level.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(2, 2, List.of(
                        new net.minecraft.world.item.ItemStack(Items.RED_MUSHROOM),
                        new net.minecraft.world.item.ItemStack(Items.BROWN_MUSHROOM),
                        new net.minecraft.world.item.ItemStack(Items.BOWL),
                        new net.minecraft.world.item.ItemStack(ModRegistry.RED_HIBISCUS_ITEM.get()))), level);
        // The same four stacks are passed to assemble as to the lookup, so the result is built for
        // the exact grid that matched.
        h.assertTrue(stew.isPresent() && stew.get().value().assemble(
                        CraftingInput.of(2, 2, List.of(
                                new net.minecraft.world.item.ItemStack(Items.RED_MUSHROOM),
                                new net.minecraft.world.item.ItemStack(Items.BROWN_MUSHROOM),
                                new net.minecraft.world.item.ItemStack(Items.BOWL),
                                new net.minecraft.world.item.ItemStack(ModRegistry.RED_HIBISCUS_ITEM.get()))),
                        level.registryAccess()).is(Items.SUSPICIOUS_STEW),
                "a hibiscus makes suspicious stew");

        // The dark palm gate is in #c:fence_gates/wooden.
        h.assertTrue(new net.minecraft.world.item.ItemStack(ModRegistry.DARK_PALM_FENCE_GATE_ITEM.get())
                .is(net.neoforged.neoforge.common.Tags.Items.FENCE_GATES_WOODEN),
                "palm gates are in c:fence_gates/wooden");
        h.succeed();
    }

    /** An adventure player can't carve a statue with an axe; a survival player can. */
    @GameTest(template = "empty_3x3")
    public static void adventurePlayersCannotCarveOrRewrite(GameTestHelper h) {
        BlockPos statue = new BlockPos(1, 1, 1);
        h.setBlock(statue.below(), Blocks.STONE);
        h.setBlock(statue, ModRegistry.TIKI_STATUE.get().defaultBlockState()
                .setValue(de.pelderix.tiki.palm.TikiStatueBlock.FACE, 0));

        net.minecraft.world.entity.player.Player player = h.makeMockPlayer(GameType.ADVENTURE);
        // updatePlayerAbilities applies adventure mode's abilities, building included, to the mock
        // player.
        GameType.ADVENTURE.updatePlayerAbilities(player.getAbilities());
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.IRON_AXE));
        // The click is made with the axe in hand; the face must stay 0 for the adventure player.
        h.useBlock(statue, player);
        h.assertValueEqual(h.getBlockState(statue).getValue(de.pelderix.tiki.palm.TikiStatueBlock.FACE), 0,
                "the face stays");

        net.minecraft.world.entity.player.Player builder = h.makeMockPlayer(GameType.SURVIVAL);
        builder.setItemInHand(InteractionHand.MAIN_HAND,
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.IRON_AXE));
        h.useBlock(statue, builder);
        // The survival click moves the face from 0 to 1.
        h.assertValueEqual(h.getBlockState(statue).getValue(de.pelderix.tiki.palm.TikiStatueBlock.FACE), 1,
                "a survival player carves it");
        h.succeed();
    }

    /** The fountain column holds a comparator's signal in its POWER, and power() reads it. */
    @GameTest(template = "empty_15x15", timeoutTicks = 60)
    public static void fountainSpoutRisesFromAComparator(GameTestHelper h) {
        BlockPos centre = new BlockPos(7, 1, 7);
        // FountainLayout.offset gives each of the ten parts' x, y and z offsets from the centre,
        // so the whole fountain is laid out part by part.
        for (int part = 0; part < 10; part++) {
            int[] o = FountainLayout.offset(part);
            h.setBlock(centre.offset(o[0], o[1], o[2]),
                    ModRegistry.FOUNTAIN.get().defaultBlockState().setValue(FountainBlock.PART, part));
        }
        // The test takes the block right above the centre as the column.
        BlockPos column = centre.above();
        h.assertValueEqual(h.getBlockState(column).getValue(FountainBlock.POWER), 0, "no redstone yet");

        BlockPos comparator = new BlockPos(7, 1, 9);
        BlockPos chest = new BlockPos(7, 1, 10);
        h.setBlock(comparator.below(), Blocks.STONE);
        h.setBlock(chest, Blocks.CHEST);
        // A comparator reads its input from the side its FACING points to, so facing south it
        // reads the chest at z 10 and sends its signal north, towards the fountain.
        h.setBlock(comparator, Blocks.COMPARATOR.defaultBlockState().setValue(ComparatorBlock.FACING, Direction.SOUTH));
        // A full chest: the comparator reads 15.
        if (h.getLevel().getBlockEntity(h.absolutePos(chest)) instanceof ChestBlockEntity c) {
            // 27 stacks of 64 fill every slot of a single chest, which gives the comparator's full
            // signal of 15.
            for (int i = 0; i < 27; i++) {
                c.setItem(i, new ItemStack(Items.STONE, 64));
            }
        }
        h.succeedWhen(() -> {
            // Both the stored POWER and power() must reach 15; the block is retried each tick
            // until both hold or the 60-tick timeout ends.
            h.assertValueEqual(h.getBlockState(column).getValue(FountainBlock.POWER), 15,
                    "the column holds the comparator's 15 for the clients");
            h.assertValueEqual(FountainBlock.power(h.getLevel(), h.absolutePos(column)), 15, "and power() reads it");
        });
    }

    /** The trunk placer's codec refuses a palm taller than an island holds. */
    @GameTest(template = "empty_3x3")
    public static void palmTrunkTallerThanAnIslandHoldsIsRefused(GameTestHelper h) {
        // Parsing through the codec runs its checks: a base_height of 16 with height_rand_a 2 must
        // be refused, while 7 with 5 must parse.
        Codec<PalmTrunkPlacer> codec = PalmTrunkPlacer.CODEC.codec();
        JsonElement tall = JsonParser.parseString("{\"base_height\": 16, \"height_rand_a\": 2, \"height_rand_b\": 0}");
        h.assertTrue(codec.parse(JsonOps.INSTANCE, tall).error().isPresent(), "a 16-log palm is refused");
        JsonElement ours = JsonParser.parseString("{\"base_height\": 7, \"height_rand_a\": 5, \"height_rand_b\": 0}");
        h.assertTrue(codec.parse(JsonOps.INSTANCE, ours).result().isPresent(), "Tiki's own palm parses");
        h.succeed();
    }

    /** A bamboo bed's head is a villager home, is lit by lava and broken by pistons like a vanilla bed. */
    @GameTest(template = "empty_3x3")
    public static void villagersSleepInBambooBeds(GameTestHelper h) {
        // Only the head part is checked.
        BlockState head = ModRegistry.BAMBOO_BED.get().defaultBlockState()
                .setValue(BedBlock.PART, BedPart.HEAD);
        // PoiTypes.forState finds the point of interest type for this state, which must be the
        // villager home type.
        h.assertTrue(PoiTypes.forState(head).filter(t -> t.is(PoiTypes.HOME)).isPresent(),
                "the bed's head is a villager home");
        h.assertTrue(head.ignitedByLava(), "lava lights the bed, as a vanilla bed");
        // The push reaction is compared with a vanilla red bed's rather than a fixed value.
        h.assertValueEqual(head.getPistonPushReaction(), Blocks.RED_BED.defaultBlockState().getPistonPushReaction(),
                "a piston breaks it, as a vanilla bed");
        h.succeed();
    }

    /** A name tag used on a signpost's lower half with no upper half writes nothing and doesn't crash. */
    @GameTest(template = "empty_3x3")
    public static void nameTagOnALonePostDoesNotCrash(GameTestHelper h) {
        BlockPos post = new BlockPos(1, 1, 1);
        h.setBlock(post.below(), Blocks.STONE);
        h.setBlock(post, ModRegistry.SIGNPOST.get().defaultBlockState()
                .setValue(SignpostBlock.HALF, DoubleBlockHalf.LOWER));
        // A chest over the lone lower half, so the block above the post is not its upper half.
        h.setBlock(post.above(), Blocks.CHEST);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        ItemStack tag = new ItemStack(Items.NAME_TAG);
        tag.set(DataComponents.CUSTOM_NAME, Component.literal("Beach"));
        player.setItemInHand(InteractionHand.MAIN_HAND, tag);
        // The post is clicked with the named tag; the tag still in hand shows nothing took it.
        h.useBlock(post, player);
        h.assertTrue(player.getMainHandItem().is(Items.NAME_TAG), "the tag is kept: nothing was written");
        h.succeed();
    }

    /** Breaking a stray fountain part leaves the whole fountain beside it standing. */
    @GameTest(template = "empty_15x15")
    public static void strayFountainPartLeavesItsNeighbourAlone(GameTestHelper h) {
        BlockPos centre = new BlockPos(7, 1, 7);
        for (int part = 0; part < 10; part++) {
            int[] o = de.pelderix.tiki.logic.FountainLayout.offset(part);
            h.setBlock(centre.offset(o[0], o[1], o[2]),
                    ModRegistry.FOUNTAIN.get().defaultBlockState()
                            .setValue(de.pelderix.tiki.furniture.FountainBlock.PART, part));
        }

        // A lone part beside the whole fountain.
        BlockPos stray = centre.offset(-2, 0, -2);
        // The stray part 0 belongs to no complete fountain; breaking it must not reach the ten
        // parts laid out from the centre.
        h.setBlock(stray, ModRegistry.FOUNTAIN.get().defaultBlockState()
                .setValue(de.pelderix.tiki.furniture.FountainBlock.PART, 0));
        // Broken with drops on; afterwards every one of the ten parts must still be a fountain
        // block.
        h.getLevel().destroyBlock(h.absolutePos(stray), true);
        for (int part = 0; part < 10; part++) {
            int[] o = de.pelderix.tiki.logic.FountainLayout.offset(part);
            h.assertBlockPresent(ModRegistry.FOUNTAIN.get(), centre.offset(o[0], o[1], o[2]));
        }
        h.succeed();
    }

    /** Create's schematicannon charges one fountain item for all ten parts. */
    @GameTest(template = "empty_3x3")
    public static void schematicannonChargesOneFountain(GameTestHelper h) {
        if (!Compat.create()) {
            h.succeed();
            return;
        }
        int total = 0;
        // schematicItems gives the items charged for one part's state; summed over parts 0 to 9 it
        // must be exactly 1.
        for (int part = 0; part < 10; part++) {
            total += CreateBridge.schematicItems(
                    ModRegistry.FOUNTAIN.get().defaultBlockState()
                            .setValue(de.pelderix.tiki.furniture.FountainBlock.PART, part));
        }
        h.assertValueEqual(total, 1, "one fountain for the whole fountain");
        h.succeed();
    }

    /** One hibiscus, sugar and a bottle make no Tiki recipe; two hibiscus make tea. */
    @GameTest(template = "empty_3x3")
    public static void hibiscusTeaKeepsOffTheLadybugJarGrid(GameTestHelper h) {
        net.minecraft.server.level.ServerLevel level = h.getLevel();
        // The same grid helper as in the thatch test: four items to a 2 by 2 grid, giving the
        // matching recipe's id.
        java.util.function.Function<List<net.minecraft.world.item.Item>, Optional<ResourceLocation>> craft =
                items -> level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING,
                                CraftingInput.of(2, 2, items.stream().map(net.minecraft.world.item.ItemStack::new).toList()),
                                level)
                        .map(r -> r.id());

        var hibiscus = ModRegistry.RED_HIBISCUS_ITEM.get();
        // Items.AIR makes an empty stack, so this grid holds three items and one empty slot.
        Optional<ResourceLocation> three = craft.apply(List.of(hibiscus,
                Items.SUGAR, Items.GLASS_BOTTLE, Items.AIR));
        // Only a match in the tiki namespace fails; a recipe from elsewhere may still use this
        // grid.
        h.assertTrue(three.filter(id -> id.getNamespace().equals("tiki")).isEmpty(),
                "one hibiscus, sugar and a bottle make no Tiki recipe");
        h.assertValueEqual(craft.apply(List.of(hibiscus, hibiscus, Items.SUGAR, Items.GLASS_BOTTLE)),
                Optional.of(Tiki.id("hibiscus_tea")), "two hibiscus, sugar and a bottle make tea");
        h.succeed();
    }

    /** Every config key has a label in en_us.json. */
    @GameTest(template = "empty_3x3")
    public static void everyConfigKeyHasALabel(GameTestHelper h) {
        JsonObject en;
        // The lang file is read from the classpath, where data generation writes it;
        // try-with-resources closes the stream.
        try (InputStream in = Tiki.class.getResourceAsStream("/assets/tiki/lang/en_us.json")) {
            // A null stream fails the assert before any parsing, with a hint in the message.
            h.assertTrue(in != null, "en_us.json is on the classpath (run ./gradlew runData)");
            en = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }

        // missing collects every unlabelled key so one run reports them all.
        List<String> missing = new ArrayList<>();
        collectConfigKeys(CommonConfig.SPEC.getSpec(), en, missing);
        h.assertTrue(missing.isEmpty(), "config keys with no label: " + missing);
        h.succeed();
    }

    /**
     * Walks the config tree depth first. Each entry, value or section, needs a label
     * tiki.configuration.<name>, where name is the entry's own key, not its full path; a section
     * is then searched the same way. For example a value spacing under islands would need
     * tiki.configuration.spacing, and the islands section itself needs tiki.configuration.islands.
     */
    private static void collectConfigKeys(
            com.electronwill.nightconfig.core.UnmodifiableConfig config, JsonObject en, List<String> missing) {
        for (var entry : config.entrySet()) {
            if (!en.has("tiki.configuration." + entry.getKey())) {
                missing.add(entry.getKey());
            }
            if (entry.getValue() instanceof com.electronwill.nightconfig.core.UnmodifiableConfig section) {
                collectConfigKeys(section, en, missing);
            }
        }
    }

    /** Every palm log and wood strips to its stripped twin through the data map, keeping its axis. */
    @GameTest(template = "empty_3x3")
    public static void palmStrippingIsDataDriven(GameTestHelper h) {
        // Each log or wood maps to its stripped twin, covering both light and dark palm.
        java.util.Map<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.Block> pairs =
                java.util.Map.of(
                        ModRegistry.PALM_LOG.get(), ModRegistry.STRIPPED_PALM_LOG.get(),
                        ModRegistry.PALM_WOOD.get(), ModRegistry.STRIPPED_PALM_WOOD.get(),
                        ModRegistry.DARK_PALM_LOG.get(), ModRegistry.STRIPPED_DARK_PALM_LOG.get(),
                        ModRegistry.DARK_PALM_WOOD.get(), ModRegistry.STRIPPED_DARK_PALM_WOOD.get());
        pairs.forEach((log, stripped) -> {
            // The block is laid along X rather than the default Y, so keeping the axis is a real
            // check.
            BlockState lying = log.defaultBlockState()
                    .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS, Direction.Axis.X);
            // getAxeStrippingState returns the stripped state, or null when the block can't be
            // stripped.
            BlockState out = net.minecraft.world.item.AxeItem.getAxeStrippingState(lying);
            h.assertTrue(out != null && out.is(stripped), log + " strips to " + stripped + " through the data map");
            // out is read for its axis; a null out would already have failed the previous assert.
            h.assertValueEqual(out.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS), Direction.Axis.X,
                    "the axis is kept");
        });
        h.succeed();
    }

    /** The rod, the coconut and the drinks carry their c: tags. */
    @GameTest(template = "empty_3x3")
    public static void rodCoconutAndDrinksCarryConventionalTags(GameTestHelper h) {
        // Four items checked against four tags from NeoForge's common tag set.
        h.assertTrue(new net.minecraft.world.item.ItemStack(ModRegistry.TIKI_FISHING_ROD.get())
                        .is(net.neoforged.neoforge.common.Tags.Items.TOOLS_FISHING_ROD),
                "the rod is a c: fishing rod");
        h.assertTrue(new net.minecraft.world.item.ItemStack(ModRegistry.COCONUT.get())
                        .is(net.neoforged.neoforge.common.Tags.Items.FOODS_FRUIT),
                "the coconut is a c: fruit");
        h.assertTrue(new net.minecraft.world.item.ItemStack(ModRegistry.COCONUT_JUICE.get())
                        .is(net.neoforged.neoforge.common.Tags.Items.DRINKS_JUICE),
                "coconut juice is a c: juice");
        h.assertTrue(new net.minecraft.world.item.ItemStack(ModRegistry.HIBISCUS_TEA.get())
                        .is(net.neoforged.neoforge.common.Tags.Items.DRINKS),
                "hibiscus tea is a c: drink");
        h.succeed();
    }

    /** A drink's instant effect applies once when drunk and leaves no lasting effect. */
    @GameTest(template = "empty_3x3")
    public static void aDrinksInstantEffectHappensOnceWhenDrunk(GameTestHelper h) {
        var player = h.makeMockPlayer(GameType.SURVIVAL);
        // Health starts at 6 so a heal of 4 shows as 10, below the 20 maximum.
        player.setHealth(6.0F);
        net.minecraft.world.item.ItemStack doctor = new net.minecraft.world.item.ItemStack(ModRegistry.COCKTAIL.get());
        // A drink component naming the ships_doctor cocktail is set on a cocktail stack; its other
        // fields only need to make a valid drink.
        doctor.set(ModRegistry.DRINK.get(), new de.pelderix.tiki.bar.Drink(
                Optional.of(net.minecraft.resources.ResourceKey.create(
                        de.pelderix.tiki.bar.Cocktail.REGISTRY, de.pelderix.tiki.Tiki.id("ships_doctor"))),
                0, ModRegistry.HURRICANE_GLASS.get(), 100, 0xE07A8A, false, 2, List.of(), List.of()));

        // finishUsingItem drinks it at once, as at the end of the use animation.
        doctor.finishUsingItem(h.getLevel(), player);
        // Health must be exactly 10.0, so the heal happened once and only once.
        h.assertValueEqual(player.getHealth(), 10.0F, "instant health I heals 4 at once");
        h.assertFalse(player.hasEffect(net.minecraft.world.effect.MobEffects.HEAL),
                "and leaves no lasting instant effect behind");
        h.succeed();
    }

    /** Flint and steel on an unlit bowl sets no fire beside it. */
    @GameTest(template = "empty_15x15")
    public static void flintAndSteelOnAnUnlitBowlSetsNoFireBesideIt(GameTestHelper h) {
        BlockPos bowl = new BlockPos(7, 1, 7);
        // Stone under both the bowl and the block north of it, so fire would have ground to appear
        // on beside the bowl.
        for (BlockPos p : List.of(bowl, bowl.north())) {
            h.setBlock(p.below(), Blocks.STONE);
        }
        // Rum is poured so the bowl holds liquor but stays unlit.
        h.setBlock(bowl, ModRegistry.BREWERS_BOWL.get());
        ((BrewersBowlBlockEntity) h.getBlockEntity(bowl))
                .pour(new net.minecraft.world.item.ItemStack(ModRegistry.WHITE_RUM.get()));

        net.minecraft.world.entity.player.Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.FLINT_AND_STEEL));
        // The bowl is clicked with flint and steel; the north neighbour must stay free of fire.
        h.useBlock(bowl, player);
        h.assertBlockNotPresent(Blocks.FIRE, bowl.north());

        // A second click sets none either.
        h.useBlock(bowl, player);
        h.assertBlockNotPresent(Blocks.FIRE, bowl.north());
        h.succeed();
    }

    /** Every cocktail's codex text and effects build with the game's names. */
    @GameTest(template = "empty_3x3")
    public static void everyDrinkReadsInTheGamesNames(GameTestHelper h) {
        net.minecraft.core.Registry<de.pelderix.tiki.bar.Cocktail> registry =
                h.getLevel().registryAccess().registryOrThrow(de.pelderix.tiki.bar.Cocktail.REGISTRY);
        List<String> broken = new ArrayList<>();
        // Each cocktail is built inside its own try, so one broken drink is recorded and the rest
        // are still checked.
        for (net.minecraft.core.Holder.Reference<de.pelderix.tiki.bar.Cocktail> holder : registry.holders().toList()) {
            try {
                // Both the codex text and the effects list are built with the game's names.
                de.pelderix.tiki.bar.CodexText.build(holder.value(), de.pelderix.tiki.bar.CodexPageItem.GAME_NAMES);
                de.pelderix.tiki.bar.CodexText.effects(holder.value(), de.pelderix.tiki.bar.CodexPageItem.GAME_NAMES);
            } catch (RuntimeException e) {
                broken.add(holder.key().location() + ": " + e.getMessage());
            }
        }
        h.assertTrue(broken.isEmpty(), "drinks whose page can't be read: " + broken);
        h.succeed();
    }

    /**
     * Drift moves the drinker at least two blocks, even when its first random
     * spot lies under the drinker's feet.
     */
    @GameTest(template = "empty_15x15")
    public static void driftCouldLandUnderTheDrinkersFeet(GameTestHelper h) {
        // A stone floor across the whole room at y 0, so the drinker has ground at any landing
        // spot.
        for (int x = 0; x < 15; x++) {
            for (int z = 0; z < 15; z++) {
                h.setBlock(new BlockPos(x, 0, z), net.minecraft.world.level.block.Blocks.STONE);
            }
        }
        // A seed whose first random offset lies under the drinker's feet.
        long seed = -1;
        // The search replays three draws from a fresh RandomSource per seed: x and z from
        // nextDouble scaled to -8 up to 8, and y as nextInt(16) - 8, from -8 to 7. A seed
        // qualifies when the horizontal offset is under 0.4 and y is 0; the first such seed from 0
        // up to a million is kept.
        for (long s = 0; s < 1_000_000 && seed < 0; s++) {
            net.minecraft.util.RandomSource r = net.minecraft.util.RandomSource.create(s);
            double dx = (r.nextDouble() - 0.5) * 16.0;
            double dy = r.nextInt(16) - 8;
            double dz = (r.nextDouble() - 0.5) * 16.0;
            if (Math.hypot(dx, dz) < 0.4 && dy == 0) {
                seed = s;
            }
        }
        // If no seed qualified the test fails here, before seed -1 is used.
        h.assertTrue(seed >= 0, "a seed whose first drift spot is under the drinker's feet");

        var player = h.makeMockPlayer(GameType.SURVIVAL);
        Vec3 start = h.absoluteVec(new Vec3(7.5, 1, 7.5));
        // The drinker stands at the middle of room block (7, 1, 7), on the floor.
        player.moveTo(start.x, start.y, start.z);
        // Seeding the player's random makes the effect's first draws the ones found above.
        player.getRandom().setSeed(seed);

        // The effect is applied straight to the player, skipping drinking, with no source entity,
        // amplifier 0 and a strength of 1.
        new de.pelderix.tiki.bar.effect.DriftEffect().applyInstantenousEffect(null, null, player, 0, 1);

        // Only horizontal movement counts, and it must be at least 2 blocks from the start.
        double moved = Math.hypot(player.getX() - start.x, player.getZ() - start.z);
        h.assertTrue(moved >= 2.0, "Drift moved the drinker only " + moved + " blocks");
        h.succeed();
    }

}
