/*
 * Decides whether a chunk's middle column can host a tropical island. It does this by checking a
 * config switch, the ocean floor depth at the center and across the island footprint, and the
 * biome there, and then returns a stub whose builder creates the pieces later. The single-island
 * path builds one land piece plus optional hut pieces. The group path first lays out a main island
 * and islets from one seed. It computes per-island floors, a shared seabed and straits, then
 * builds one piece per island, with the whole list reused by every piece. Group settings are
 * derived from config and cached until any of the read config values change.
 */
package de.pelderix.tiki.world;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.compat.overlapless.OverlaplessBridge;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.logic.GroupSeabed;
import de.pelderix.tiki.logic.IslandGroupLayout;
import de.pelderix.tiki.logic.IslandGroupTerrain;
import de.pelderix.tiki.logic.IslandLayout;
import de.pelderix.tiki.logic.IslandLinks;
import de.pelderix.tiki.logic.IslandShape;
import de.pelderix.tiki.logic.PalmShape;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntBinaryOperator;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.DimensionPadding;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Places one tropical island — or, when enabled, a group of them — at the
 * middle of a chunk in the ocean, optionally with a hut.
 *
 * <p>Single-island generation ({@link #pieces}) only fires when the center column
 * and samples across the island disc all pass {@link #floorFits}.
 * Group generation ({@link #groupPieces}) builds a main isle plus smaller
 * islets and fires when every member passes that check.</p>
 */
public class TropicalIslandStructure extends Structure {

    /**
     * Only the base StructureSettings are serialized; this structure carries no fields of its own.
     */
    public static final MapCodec<TropicalIslandStructure> CODEC = simpleCodec(TropicalIslandStructure::new);

    /** Deepest the ocean floor may lie below sea level. */
    public static final int MAX_DEPTH = 25;

    /**
     * Name of the start jigsaw that the hut pool placement attaches to.
     */
    public static final ResourceLocation HUT_CENTER = Tiki.id("hut_center");
    static final int FLOOR_SAMPLES = 16;
    /**
     * Grid spacing for the interior floor samples in landFloorFits; for radius 12 each axis visits
     * -12, -8, -4, 0, 4, 8, 12.
     */
    static final int FLOOR_RING_STEP = 4;
    public static final int PALM_REFERENCE_RADIUS = 12;
    static final int MAX_PALMS = 48;
    /**
     * Passed unchanged into every IslandGroupLayout.Settings that computeGroupSettings builds.
     */
    public static final int GROUP_BOX = 90;
    /**
     * Upper bound on hut placement attempts when looking for a hut front that faces away from the
     * summit.
     */
    static final int HUT_TRIES = 32;
    static final int LAND_SAMPLE_STEP = 4;

    /**
     * Two requirements on the ocean floor:
     * <ul>
     *   <li>It lies below {@code seaLevel - 1}.</li>
     *   <li>It is no more than {@value MAX_DEPTH} blocks below sea level.</li>
     * </ul>
     */
    public static boolean floorFits(int floorY, int seaLevel) {
        // With sea level 63 the floor must be at most 61 and at least 38: 62 fails the first test,
        // 38 gives a depth of exactly 25 and passes, and 37 fails.
        return floorY < seaLevel - 1 && (seaLevel - floorY) <= MAX_DEPTH;
    }

    public TropicalIslandStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource,
                                    RandomState randomState, StructureTemplateManager templateManager, long seed,
                                    ChunkPos chunkPos, int references, LevelHeightAccessor heightAccessor,
                                    Predicate<Holder<Biome>> validBiome) {
        // The base class runs findGenerationPoint and assembles the start from the returned stub's
        // pieces.
        StructureStart start = super.generate(registryAccess, generator, biomeSource, randomState, templateManager,
                seed, chunkPos, references, heightAccessor, validBiome);
        // The start is only handed to the bridge when the compat check reports true; the same
        // start object is returned either way.
        if (Compat.overlapless()) OverlaplessBridge.pending(start);
        return start;
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // With islands disabled in config, no chunk yields a generation point.
        if (!CommonConfig.ISLANDS_ENABLED.get()) return Optional.empty();

        // Middle block of the chunk; for chunk x = 2 this is 2 * 16 + 8 = 40.
        int x = context.chunkPos().getMiddleBlockX();
        int z = context.chunkPos().getMiddleBlockZ();
        int oceanFloorY = context.chunkGenerator().getFirstOccupiedHeight(
                x, z, Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState());
        int seaLevel = context.chunkGenerator().getSeaLevel();
        // The cheap single-column check runs first, so the wider disc sampling only happens for
        // plausible chunks.
        if (!floorFits(oceanFloorY, seaLevel)) return Optional.empty();

        // The stub sits one block below sea level, and this same height is passed to every shape
        // as its water line; sea level 63 gives 62.
        int immersionY = seaLevel - 1;
        // Wraps the same worldgen ocean floor heightmap query for any column, so the sampling
        // helpers need only coordinates and not the whole context.
        IntBinaryOperator floorAt = (xx, zz) -> context.chunkGenerator().getFirstOccupiedHeight(
                xx, zz, Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState());

        // The biome is sampled in quart coordinates at the water-line height above the center
        // column.
        Holder<Biome> biome = context.chunkGenerator().getBiomeSource().getNoiseBiome(
                QuartPos.fromBlock(x), QuartPos.fromBlock(immersionY), QuartPos.fromBlock(z),
                context.randomState().sampler());
        if (!context.validBiome().test(biome)) return Optional.empty();

        // The piece seed comes from the context's random source, and a zero draw is replaced by 1,
        // so the pieces never receive 0.
        long pieceSeed = context.random().nextLong();
        if (pieceSeed == 0L) pieceSeed = 1L;

        // The layout is computed here once, so the floor check and the later piece building use
        // the same island list.
        if (CommonConfig.ISLANDS_GROUPS.get()) {
            IslandGroupLayout.Settings groupSettings = groupSettings();
            List<IslandGroupLayout.Island> islands = IslandGroupLayout.layout(pieceSeed, groupSettings);
            if (!groupFloorFits(x, z, seaLevel, islands, floorAt)) return Optional.empty();
            // The palm and hut config values inside the builder lambda are read when the builder
            // runs, not when the stub is created.
            return Optional.of(new GenerationStub(new BlockPos(x, immersionY, z),
                    builder -> groupPieces(context, x, z, immersionY, islands, groupSettings,
                            CommonConfig.ISLANDS_PALMS_PER_ISLAND.get(), CommonConfig.ISLANDS_HUTS.get(), floorAt)
                            .forEach(builder::addPiece)));
        }

        final int minR = CommonConfig.ISLANDS_MIN_RADIUS.get();
        // A configured maximum below the minimum is raised to it; min 10 and max 8 give maxR 10.
        final int maxR = Math.max(minR, CommonConfig.ISLANDS_MAX_RADIUS.get());
        // The footprint check uses maxR, so every radius the shape may pick is covered by the
        // sampling.
        if (!landFloorFits(x, z, maxR, seaLevel, floorAt)) return Optional.empty();
        // pieceSeed is reassigned above and so cannot be captured by the lambda; this final copy
        // can.
        final long fixedSeed = pieceSeed;
        return Optional.of(new GenerationStub(new BlockPos(x, immersionY, z), builder -> pieces(
                context, x, z, immersionY,
                fixedSeed, minR, maxR, CommonConfig.ISLANDS_BEACH_BAND_WIDTH.get(),
                CommonConfig.ISLANDS_PEAK_HEIGHT.get(),
                CommonConfig.ISLANDS_PALMS_PER_ISLAND.get(),
                CommonConfig.ISLANDS_HUTS.get(),
                floorAt).forEach(builder::addPiece)));
    }

    /**
     * Assembles a single island: the land piece, followed by the hut pieces when
     * huts are enabled, the island is wide enough and its center rises above the water.
     */
    public static List<StructurePiece> pieces(GenerationContext context, int originX, int originZ,
                                              int immersionY, long seed, int minRadius, int maxRadius,
                                              int beachBandWidth, int peakHeight, int palmsPerIsland,
                                              boolean hutsEnabled, IntBinaryOperator floorAt) {
        IslandShape shape = new IslandShape(seed, minRadius, maxRadius, beachBandWidth, immersionY, peakHeight);
        // Height of the island's center column, used below to require land above the water before
        // a hut is placed.
        int center = shape.heightAtDistance(0, 0);
        int floor = deepestFloor(originX, originZ, immersionY, shape.actualMaxRadius(), floorAt);
        // Tested against the minimum radius, so the answer holds for whatever radius the shape
        // picks.
        boolean fits = hutFits(minRadius);
        List<StructurePiece> huts = hutsEnabled && fits && center > immersionY
                ? hutPieces(context, originX, center, originZ)
                : List.of();
        List<StructurePiece> pieces = new ArrayList<>();
        // Null when there are no huts; otherwise the first hut piece's rotated facing is given to
        // the land piece.
        Direction front = front(huts);
        // The land floor is sampled with a step of 4 over the shape's actual radius; the land
        // piece is added before the hut pieces.
        pieces.add(new TropicalIslandPiece(originX, originZ, immersionY, seed, minRadius, maxRadius,
                beachBandWidth, peakHeight, palmsPerIsland, !huts.isEmpty(), front, floor)
                .withLandFloor(IslandGroupTerrain.deepestLandFloor(originX, originZ, immersionY, shape.actualMaxRadius(), 4, floorAt)));
        pieces.addAll(huts);
        return pieces;
    }

    public static IslandGroupLayout.Settings groupSettings() {
        // Every config value that computeGroupSettings depends on, in a fixed order; list equality
        // detects a change in any of them.
        List<Object> key = List.of(
                CommonConfig.ISLANDS_MAIN_MIN_RADIUS.get(),
                CommonConfig.ISLANDS_MAIN_MAX_RADIUS.get(),
                CommonConfig.ISLANDS_MAIN_MIN_PEAK.get(),
                CommonConfig.ISLANDS_MAIN_MAX_PEAK.get(),
                CommonConfig.ISLANDS_SHOULDER_HEIGHT.get(),
                CommonConfig.ISLANDS_MIN_ISLETS.get(),
                CommonConfig.ISLANDS_MAX_ISLETS.get(),
                CommonConfig.ISLANDS_ISLET_MIN_RADIUS.get(),
                CommonConfig.ISLANDS_ISLET_MAX_RADIUS.get(),
                CommonConfig.ISLANDS_ISLET_MIN_PEAK.get(),
                CommonConfig.ISLANDS_ISLET_MAX_PEAK.get(),
                CommonConfig.ISLANDS_MIN_CHANNEL.get(),
                CommonConfig.ISLANDS_MAX_CHANNEL.get(),
                CommonConfig.ISLANDS_BEACH_BAND_WIDTH.get());
        // The volatile field is read once into a local, so the key check and the returned settings
        // come from the same record.
        CachedSettings cached = cachedSettings;
        if (cached != null && cached.key.equals(key)) return cached.settings;
        IslandGroupLayout.Settings settings = computeGroupSettings();
        cachedSettings = new CachedSettings(key, settings);
        return settings;
    }

    /** Last computed {@link #groupSettings()} and the config values it was built from. */
    private record CachedSettings(List<Object> key, IslandGroupLayout.Settings settings) {}

    /**
     * Shared by all callers; concurrent callers may both compute settings, and the last write
     * replaces the cache.
     */
    private static volatile CachedSettings cachedSettings;

    private static IslandGroupLayout.Settings computeGroupSettings() {
        int mainMin = CommonConfig.ISLANDS_MAIN_MIN_RADIUS.get();
        // Capped at 44 and never below mainMin; min 50 with max 30 gives max(50, 30) = 50, then
        // 44, and mainMin is pulled down to 44 on the next line.
        int mainMax = Math.min(44, Math.max(mainMin, CommonConfig.ISLANDS_MAIN_MAX_RADIUS.get()));
        mainMin = Math.min(mainMin, mainMax);
        int peakMin = CommonConfig.ISLANDS_MAIN_MIN_PEAK.get();
        int peakMax = Math.max(peakMin, CommonConfig.ISLANDS_MAIN_MAX_PEAK.get());
        // The shoulder stays below the lowest main peak; peakMin 10 with shoulder 12 gives 9.
        int shoulderHeight = Math.min(CommonConfig.ISLANDS_SHOULDER_HEIGHT.get(), peakMin - 1);
        int minIslets = CommonConfig.ISLANDS_MIN_ISLETS.get();
        int maxIslets = Math.max(minIslets, CommonConfig.ISLANDS_MAX_ISLETS.get());
        // Islets stay strictly smaller than the smallest main island; mainMin 20 with islet radii
        // 8 and 25 gives an isletMax of min(19, 25) = 19.
        int isletMax = Math.min(mainMin - 1, Math.max(CommonConfig.ISLANDS_ISLET_MIN_RADIUS.get(),
                CommonConfig.ISLANDS_ISLET_MAX_RADIUS.get()));
        // Keeps isletMin no larger than isletMax after that cap.
        int isletMin = Math.min(CommonConfig.ISLANDS_ISLET_MIN_RADIUS.get(), isletMax);
        int isletPeakMin = CommonConfig.ISLANDS_ISLET_MIN_PEAK.get();
        int isletPeakMax = Math.max(isletPeakMin, CommonConfig.ISLANDS_ISLET_MAX_PEAK.get());
        int channelMin = CommonConfig.ISLANDS_MIN_CHANNEL.get();
        int channelMax = Math.max(channelMin, CommonConfig.ISLANDS_MAX_CHANNEL.get());
        // The beach band is clamped to at least 1 and to the widest band a hill profile of radius
        // mainMin accepts.
        int beachBand = Math.max(1, Math.min(CommonConfig.ISLANDS_BEACH_BAND_WIDTH.get(), maxHillBeach(mainMin)));
        return new IslandGroupLayout.Settings(mainMin, mainMax, peakMin, peakMax, minIslets, maxIslets,
                isletMin, isletMax, isletPeakMin, isletPeakMax, channelMin, channelMax,
                GROUP_BOX, beachBand, shoulderHeight);
    }

    /** True when even the smallest island is wide enough to carry a hut. */
    public static boolean hutFits(int radius) {
        // Radius 6 gives 5.1 and passes, while radius 5 gives 4.25 and fails, so 6 is the smallest
        // radius that carries a hut.
        return 0.85 * radius >= 5;
    }

    /**
     * The largest {@code beachBandWidth} a hill profile of {@code radius} accepts,
     * probing the shape's own validation rather than duplicating its formula.
     */
    static int maxHillBeach(int radius) {
        // Tries bands from 8 down to 2 with a fixed seed and fixed other arguments; the first band
        // whose constructor does not throw is returned, and if all throw the result is 1.
        for (int band = 8; band > 1; band--) {
            try {
                new IslandShape(1L, radius, radius, band, 63, 8, IslandShape.Profile.HILL, 3);
                return band;
            } catch (IllegalArgumentException ignored) {
                // too wide for this radius+profile; slim the beach band and retry
            }
        }
        return 1;
    }

    public static int palmsFor(int radius, int palmsPerIsland) {
        return IslandLayout.palmsForArea(radius, palmsPerIsland);
    }

    static boolean groupFloorFits(int originX, int originZ, int seaLevel,
                                  List<IslandGroupLayout.Island> islands, IntBinaryOperator floorAt) {
        // Island offsets are relative to the group origin; the check stops at the first island
        // whose footprint fails.
        for (IslandGroupLayout.Island island : islands) {
            if (!landFloorFits(originX + island.dx(), originZ + island.dz(),
                    island.radius(), seaLevel, floorAt)) return false;
        }
        return true;
    }

    /**
     * Applies {@link #floorFits} across the whole island disc, not just its center
     * column: the center, eight points on the rim and a grid inside the disc must
     * all pass.
     */
    public static boolean landFloorFits(int ix, int iz, int radius, int seaLevel, IntBinaryOperator floorAt) {
        // The center column is checked here, so the grid loop below skips offset (0, 0).
        if (!floorFits(floorAt.applyAsInt(ix, iz), seaLevel)) return false;
        for (int i = 0; i < 8; i++) {
            // Eight rim points at 45 degree steps; for radius 10 and i = 1, cos and sin are about
            // 0.707, rounding to 7, so (ix + 7, iz + 7) is sampled.
            double angle = java.lang.Math.PI * i / 4.0;
            int sx = ix + (int) Math.round(radius * Math.cos(angle));
            int sz = iz + (int) Math.round(radius * Math.sin(angle));
            if (!floorFits(floorAt.applyAsInt(sx, sz), seaLevel)) return false;
        }
        for (int dx = -radius; dx <= radius; dx += FLOOR_RING_STEP) {
            for (int dz = -radius; dz <= radius; dz += FLOOR_RING_STEP) {
                // Grid points outside the disc are skipped; for radius 12, (12, 12) gives 288 >
                // 144 and is skipped, while (8, 8) gives 128 and is tested.
                if (dx * dx + dz * dz > radius * radius) continue;
                if (dx == 0 && dz == 0) continue;
                if (!floorFits(floorAt.applyAsInt(ix + dx, iz + dz), seaLevel)) return false;
            }
        }
        return true;
    }

    /** Lays out one group from a seed and builds its pieces. */
    public static List<StructurePiece> groupPieces(GenerationContext context, int originX, int originZ,
                                                   int immersionY, long seed, IslandGroupLayout.Settings settings,
                                                   int palmsPerIsland, boolean hutsEnabled, IntBinaryOperator floorAt) {
        // Lays out the islands from the seed, then builds them through the overloads below.
        return groupPieces(context, originX, originZ, immersionY,
                IslandGroupLayout.layout(seed, settings), settings, palmsPerIsland, hutsEnabled, floorAt);
    }

    static List<StructurePiece> groupPieces(GenerationContext context, int originX, int originZ,
                                            int immersionY, List<IslandGroupLayout.Island> islands,
                                            IslandGroupLayout.Settings settings, int palmsPerIsland,
                                            boolean hutsEnabled, IntBinaryOperator floorAt) {
        // A chance of -1 marks reef flats as off; the last overload then builds no straits.
        return groupPieces(context, originX, originZ, immersionY, islands, settings, palmsPerIsland, hutsEnabled,
                floorAt, CommonConfig.ISLANDS_REEF_FLATS.get() ? CommonConfig.ISLANDS_FLAT_CHANCE.get() : -1.0);
    }

    static List<StructurePiece> groupPieces(GenerationContext context, int originX, int originZ,
                                            int immersionY, List<IslandGroupLayout.Island> islands,
                                            IslandGroupLayout.Settings settings, int palmsPerIsland,
                                            boolean hutsEnabled, IntBinaryOperator floorAt, double flatChance) {
        // The first pass collects every island's shape, floor, seabed member and spec. Every piece
        // is given the full spec list, the straits and the shared seabed, so all islands must be
        // processed before any piece is built.
        List<IslandShape> shapes = new ArrayList<>();
        List<Integer> floors = new ArrayList<>();
        List<GroupSeabed.Member> members = new ArrayList<>();
        List<GroupSeabed.Spec> specs = new ArrayList<>();
        for (IslandGroupLayout.Island island : islands) {
            IslandShape shape = island.shape(settings, immersionY);
            int ix = originX + island.dx();
            int iz = originZ + island.dz();
            int floor = IslandGroupTerrain.deepestReefFloor(ix, iz, immersionY, shape.actualMaxRadius(), floorAt);
            // The skirt is derived from the water line and this island's reef floor, and is stored
            // in both the member and the spec.
            int skirt = IslandGroupTerrain.reefSkirt(immersionY, floor);
            shapes.add(shape);
            floors.add(floor);
            members.add(new GroupSeabed.Member(ix, iz, shape, skirt, floor));
            specs.add(new GroupSeabed.Spec(ix, iz, island.seed(), island.radius(), island.peak(),
                    shape.profile(), settings.beachBandWidth(), shape.shoulderHeight(), skirt, floor));
        }
        // Straits between the islands, moved to world coordinates; left empty when
        // reef flats are disabled.
        List<IslandLinks.Strait> straits = flatChance < 0.0 ? List.of()
                : IslandLinks.of(islands, flatChance).stream()
                        .map(t -> t.moved(originX, originZ)).toList();
        // One seabed is built from all members and straits and shared by every island piece of the
        // group.
        GroupSeabed seabed = new GroupSeabed(immersionY, members, straits);

        List<StructurePiece> pieces = new ArrayList<>();
        // Holds the hut pieces of the most recent island that placed one; only this list is
        // appended after the loop.
        List<StructurePiece> huts = List.of();
        for (int i = 0; i < islands.size(); i++) {
            IslandGroupLayout.Island island = islands.get(i);
            IslandShape shape = shapes.get(i);
            int ix = originX + island.dx();
            int iz = originZ + island.dz();
            Direction front = null;
            if (island.hut() && hutsEnabled) {
                // The hut stands at the shape's hut site on the shape's height there. The away
                // vector runs from the summit to the site, so a site at (5, 0) with the summit at
                // (1, 0) gives (4, 0), which favours an east-facing front.
                PalmShape.Offset2D site = shape.hutSite();
                PalmShape.Offset2D summit = shape.summit();
                huts = hutPieces(context, ix + site.dx(), shape.heightAt(site.dx(), site.dz()), iz + site.dz(),
                        site.dx() - summit.dx(), site.dz() - summit.dz());
                front = front(huts);
            }
            // The layout radius is passed as both minimum and maximum radius. The hut flag is true
            // only when this island is marked for a hut and the current hut list is non-empty.
            pieces.add(new TropicalIslandPiece(ix, iz, immersionY, island.seed(),
                    island.radius(), island.radius(), settings.beachBandWidth(), island.peak(),
                    IslandGroupLayout.palmCount(island, palmsPerIsland), shape.profile(), shape.shoulderHeight(),
                    !huts.isEmpty() && island.hut(), front, floors.get(i), specs, straits, seabed)
                    .withLandFloor(IslandGroupTerrain.deepestLandFloor(ix, iz, immersionY, shape.actualMaxRadius(), 4, floorAt)));
        }
        // Hut pieces follow all the island pieces.
        pieces.addAll(huts);
        return pieces;
    }

    static Direction front(List<StructurePiece> huts) {
        // Rotating SOUTH by the first piece's rotation gives its front; a CLOCKWISE_90 rotation
        // yields WEST. The result is null for an empty list or a non-pool first piece.
        return !huts.isEmpty() && huts.get(0) instanceof PoolElementStructurePiece piece
                ? piece.getRotation().rotate(Direction.SOUTH) : null;
    }

    /**
     * Places the hut up to {@link #HUT_TRIES} times and keeps the placement whose
     * front points furthest along the {@code awayX, awayZ} direction.
     */
    static List<StructurePiece> hutPieces(GenerationContext context, int x, int groundY, int z,
                                          int awayX, int awayZ) {
        // The best score any horizontal side can reach; away (4, -2) gives EAST 4, NORTH 2, SOUTH
        // -2 and WEST -4, so 4. Reaching it ends the search early.
        int wanted = Integer.MIN_VALUE;
        for (Direction side : Direction.Plane.HORIZONTAL) {
            wanted = Math.max(wanted, side.getStepX() * awayX + side.getStepZ() * awayZ);
        }
        List<StructurePiece> best = List.of();
        int bestScore = Integer.MIN_VALUE;
        for (int i = 0; i < HUT_TRIES; i++) {
            // Each attempt draws from the context's random source, so attempts can differ in
            // rotation.
            List<StructurePiece> piece = hutPieces(context, x, groundY, z);
            Direction side = front(piece);
            // When an attempt yields no usable front, the best earlier placement is kept; with
            // none, this attempt's list, possibly empty, is returned.
            if (side == null) return best.isEmpty() ? piece : best;
            int score = side.getStepX() * awayX + side.getStepZ() * awayZ;
            // The strict comparison keeps the earliest of equally scored placements.
            if (score > bestScore) {
                best = piece;
                bestScore = score;
            }
            if (score == wanted) break;
        }
        return best;
    }

    /** Deepest supporting floor for a plateau-profile island. */
    static int deepestFloor(int originX, int originZ, int immersionY, int radius, IntBinaryOperator floorAt) {
        // A single island's floor is always measured with the plateau profile.
        return deepestFloor(originX, originZ, immersionY, radius, IslandShape.Profile.PLATEAU, floorAt);
    }

    /** Deepest supporting floor for an island of the given profile. */
    public static int deepestFloor(int originX, int originZ, int immersionY, int radius,
                                   IslandShape.Profile profile, IntBinaryOperator floorAt) {
        return IslandGroupTerrain.deepestFloor(originX, originZ, immersionY, radius, profile, floorAt);
    }

    /** Places the hut jigsaw one block above {@code groundY}, or returns no pieces. */
    static List<StructurePiece> hutPieces(GenerationContext context, int originX, int groundY, int originZ) {
        // Empty when the template pool registry or the hut pool entry is absent, in which case no
        // hut is placed.
        Optional<Holder.Reference<StructureTemplatePool>> pool = context.registryAccess()
                .registry(Registries.TEMPLATE_POOL)
                .flatMap(registry -> registry.getHolder(IslandWorldgen.HUTS));
        if (pool.isEmpty()) return List.of();
        // The jigsaw places from the hut pool with depth 1, starting one block above the ground
        // with no heightmap projection and at most 16 blocks from the start. A failed placement
        // yields an empty list.
        return JigsawPlacement.addPieces(context, pool.get(), Optional.of(HUT_CENTER), 1,
                        new BlockPos(originX, groundY + 1, originZ), false, Optional.empty(), 16,
                        PoolAliasLookup.EMPTY, DimensionPadding.ZERO, LiquidSettings.IGNORE_WATERLOGGING)
                .map(stub -> stub.getPiecesBuilder().build().pieces())
                .orElse(List.of());
    }

    @Override
    public StructureType<?> type() {
        // Returns the registered structure type for this structure.
        return ModWorldgen.TROPICAL_ISLAND.get();
    }
}
