package de.pelderix.tiki.world;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.coconut.LimeBushBlock;
import de.pelderix.tiki.coconut.PineappleCropBlock;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.decor.ReefGlowBlock;
import de.pelderix.tiki.decor.SeashellBlock;
import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.logic.GroupSeabed;
import de.pelderix.tiki.logic.IslandDecorRules;
import de.pelderix.tiki.logic.IslandFootprint;
import de.pelderix.tiki.logic.IslandGroupTerrain;
import de.pelderix.tiki.logic.IslandLayout;
import de.pelderix.tiki.logic.IslandLinks;
import de.pelderix.tiki.logic.IslandShape;
import de.pelderix.tiki.logic.PalmShape;
import de.pelderix.tiki.logic.ReefDecor;
import de.pelderix.tiki.logic.TotemPoleRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.TallSeagrassBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootTable;

/** One generated island: shape from seed, soil under the surface, water fill around it. */
public class TropicalIslandPiece extends StructurePiece {

    /** Default width of the seabed skirt outside the coast. */
    static final int SKIRT = 32;
    /** Blocks kept below the deepest floor in the piece's bounds. */
    static final int FLOOR_MARGIN = 3;
    /** Seabed drop of the plateau skirt, in blocks per block out. */
    static final double SKIRT_DROP = 0.8;

    /** Maximum depth of the piece below the water surface. */
    static final int DEPTH = 48;
    static final int PALM_REACH = 8;
    /** Room above the peak kept inside the piece's bounds. */
    static final int HEADROOM = 15;
    /** Minimum distance between palm bases. */
    static final int PALM_SPACING = 4;
    /** Palm spots requested per wanted palm. */
    static final int SPOT_SURPLUS = 4;
    /** Grow each palm up to this many times to find one at a different height. */
    static final int HEIGHT_DRAWS = 4;

    /** Layers of soil or sand under the surface. */
    static final int SAND_LAYERS = 3;
    /** Layers of sandstone below the sand. */
    static final int SANDSTONE_LAYERS = 3;

    /** Half width of the hut platform. */
    public static final int HUT_HALF = 4;
    public static final int HUT_DEPTH = 3;
    public static final int HUT_CLEAR = 7;
    public static final int HUT_ROOF = 5;
    /** Radius of the round pad levelled around the hut. */
    static final double HUT_PAD = 3.2;
    /** Half width of the corridor leading out of the door. */
    public static final int DOOR_CORRIDOR_HALF = 1;
    /** Length of the corridor leading out of the door. */
    public static final int DOOR_CORRIDOR_DEPTH = 6;
    public static final int DOOR_HEADROOM = 4;

    final int centerX;
    final int centerZ;
    final int waterY;
    final long seed;
    final int minRadius;
    final int maxRadius;
    final int beachBandWidth;
    final int peakHeight;
    final int palms;
    /** Blocks of seabed shown beyond the coast. */
    final int skirt;

    /** Whether this island carries a hut. */
    final boolean hut;

    /** Terrain profile of the island. */
    final IslandShape.Profile profile;
    /** Shoulder parameter of the hill profile; 1 for other profiles. */
    final int shoulder;

    /** Horizontal side the hut door faces, or null. */
    final Direction front;

    /** Islands sharing this group's seabed. */
    final List<GroupSeabed.Spec> group;

    /** Straits between members of the group. */
    final List<IslandLinks.Strait> straits;

    /** Decoration toggles, captured from the config at generation and saved with the piece. */
    final boolean decorations;
    final boolean reefs;
    final boolean darkPalms;
    /** Decoration style version; 0 for pieces saved without one. */
    final int decorStyle;
    static final int DECOR_STYLE = 7;
    final boolean treasure;

    /** Loot table of the buried treasure chest. */
    public static final ResourceKey<LootTable> TREASURE_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE, Tiki.id("chests/buried_treasure"));
    final boolean pineapples;
    final boolean reefGlow;
    final boolean seashells;
    /** Lazily built island shape. */
    private transient volatile IslandShape shape;
    /** Lazily built or shared group seabed. */
    private transient volatile GroupSeabed seabed;

    /** Settled land floor, or MIN_VALUE while unknown. */
    private transient int landFloorY = Integer.MIN_VALUE;

    /** Palms grown for this island, computed once. */
    private transient volatile Palms grownPalms;
    /** Reef palette, resolved once against the live registries. */
    private transient ReefBlocks reefBlocks;

    public TropicalIslandPiece(int centerX, int centerZ, int waterY, long seed,
                               int minRadius, int maxRadius, int beachBandWidth, int peakHeight, int palms) {
        this(centerX, centerZ, waterY, seed, minRadius, maxRadius, beachBandWidth, peakHeight, palms,
                false, null, waterY - DEPTH);
    }

    public TropicalIslandPiece(int centerX, int centerZ, int waterY, long seed,
                               int minRadius, int maxRadius, int beachBandWidth, int peakHeight, int palms,
                               boolean hut, Direction front, int deepestFloorY) {
        this(centerX, centerZ, waterY, seed, minRadius, maxRadius, beachBandWidth, peakHeight, palms,
                IslandShape.Profile.PLATEAU, 1, hut, front, deepestFloorY);
    }

    public TropicalIslandPiece(int centerX, int centerZ, int waterY, long seed,
                               int minRadius, int maxRadius, int beachBandWidth, int peakHeight, int palms,
                               IslandShape.Profile profile, int shoulder, boolean hut, Direction front,
                               int deepestFloorY) {
        this(centerX, centerZ, waterY, seed, minRadius, maxRadius, beachBandWidth, peakHeight, palms,
                profile, shoulder, hut, front, deepestFloorY, List.of(), List.of(), null);
    }

    public TropicalIslandPiece(int centerX, int centerZ, int waterY, long seed,
                               int minRadius, int maxRadius, int beachBandWidth, int peakHeight, int palms,
                               IslandShape.Profile profile, int shoulder, boolean hut, Direction front,
                               int deepestFloorY, List<GroupSeabed.Spec> group, List<IslandLinks.Strait> straits,
                               GroupSeabed renderSeabed) {
        // Plateaus never join a group, so their group list is dropped; a lone non-plateau island
        // takes the group skirt, a grouped one the reef skirt.
        this(centerX, centerZ, waterY, seed, minRadius, maxRadius, beachBandWidth, peakHeight, palms,
                profile, shoulder, hut, front,
                profile == IslandShape.Profile.PLATEAU ? skirtFor(waterY, deepestFloorY)
                        : group.isEmpty() ? groupSkirtFor(waterY, deepestFloorY)
                        : IslandGroupTerrain.reefSkirt(waterY, deepestFloorY),
                deepestFloorY, profile == IslandShape.Profile.PLATEAU ? List.of() : group, straits);
        // A seabed handed in is kept only when the piece is grouped, so members can share one
        // instance instead of each rebuilding it.
        if (!this.group.isEmpty()) this.seabed = renderSeabed;
    }

    private TropicalIslandPiece(int centerX, int centerZ, int waterY, long seed, int minRadius, int maxRadius,
                                int beachBandWidth, int peakHeight, int palms, IslandShape.Profile profile,
                                int shoulder, boolean hut, Direction front, int skirt, int deepestFloorY,
                                List<GroupSeabed.Spec> group, List<IslandLinks.Strait> straits) {
        // The bounding box is built from a temporary shape, because the real radius is only known
        // once the shape is computed and super() must come first.
        super(ModWorldgen.TROPICAL_ISLAND_PIECE.get(), 0,
                box(centerX, centerZ, waterY, new IslandShape(seed, minRadius, maxRadius,
                        beachBandWidth, waterY, peakHeight).actualMaxRadius(),
                        peakHeight, skirt, deepestFloorY));
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.waterY = waterY;
        this.seed = seed;
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.beachBandWidth = beachBandWidth;
        this.peakHeight = peakHeight;
        this.palms = palms;
        this.profile = profile;
        // Only the hill profile uses a shoulder.
        this.shoulder = profile == IslandShape.Profile.HILL ? shoulder : 1;
        this.hut = hut;
        // The door direction is kept only for a hut and a horizontal side; otherwise it is null
        // and the platform is square.
        this.front = hut && front != null && front.getAxis().isHorizontal() ? front : null;
        this.skirt = skirt;
        this.group = List.copyOf(group);
        // Straits only matter with a group, so an ungrouped piece always drops them.
        this.straits = this.group.isEmpty() ? List.of() : List.copyOf(straits);
        // Toggles are read from the config once here and saved, so a later config change does not
        // alter pieces already placed.
        this.decorations = CommonConfig.ISLANDS_DECORATIONS.get();
        this.reefs = CommonConfig.ISLANDS_REEFS.get();
        this.darkPalms = CommonConfig.ISLANDS_DARK_PALMS.get();
        this.seashells = CommonConfig.ISLANDS_SEASHELLS.get();
        this.reefGlow = CommonConfig.ISLANDS_REEF_GLOW.get();
        this.pineapples = CommonConfig.ISLANDS_PINEAPPLES.get();
        this.treasure = CommonConfig.ISLANDS_TREASURE.get();
        // New pieces always take the current style, which gates the newer decorations.
        this.decorStyle = DECOR_STYLE;
    }

    public TropicalIslandPiece(CompoundTag tag) {
        super(ModWorldgen.TROPICAL_ISLAND_PIECE.get(), tag);
        centerX = tag.getInt("center_x");
        centerZ = tag.getInt("center_z");
        waterY = tag.getInt("water_y");
        seed = tag.getLong("seed");
        minRadius = tag.getInt("min_radius");
        maxRadius = tag.getInt("max_radius");
        beachBandWidth = tag.getInt("beach");
        peakHeight = tag.getInt("peak");
        palms = tag.getInt("palms");
        hut = tag.getBoolean("hut");
        // A missing or unknown profile string falls back to plateau, matching pieces saved before
        // profiles existed.
        profile = switch (tag.contains("profile") ? tag.getString("profile") : "") {
            case "hill" -> IslandShape.Profile.HILL;
            case "islet" -> IslandShape.Profile.ISLET;
            default -> IslandShape.Profile.PLATEAU;
        };
        shoulder = profile == IslandShape.Profile.HILL ? tag.getInt("shoulder") : 1;
        int f = tag.contains("front") ? tag.getInt("front") : -1;
        // Only 2D data values 0 to 3 are horizontal directions; anything else, or no hut, leaves
        // the door unset.
        front = hut && f >= 0 && f < 4 ? Direction.from2DDataValue(f) : null;
        // Pieces saved without a skirt use the default width.
        skirt = tag.contains("skirt") ? tag.getInt("skirt") : SKIRT;
        List<GroupSeabed.Spec> g = new ArrayList<>();
        // Only compound entries are read.
        for (Tag t : tag.getList("group", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) t;
            g.add(new GroupSeabed.Spec(c.getInt("x"), c.getInt("z"), c.getLong("seed"),
                    c.getInt("radius"), c.getInt("peak"),
                    "hill".equals(c.getString("profile")) ? IslandShape.Profile.HILL : IslandShape.Profile.ISLET,
                    c.getInt("beach"), c.getInt("shoulder"), c.getInt("skirt"),
                    c.getInt("floor")));
        }
        List<IslandLinks.Strait> st = new ArrayList<>();
        for (Tag t : tag.getList("straits", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) t;
            st.add(new IslandLinks.Strait(c.getInt("ax"), c.getInt("az"), c.getInt("ar"),
                    c.getInt("bx"), c.getInt("bz"), c.getInt("br"),
                    c.getBoolean("flat"), c.getLong("seed")));
        }
        group = List.copyOf(g);
        straits = List.copyOf(st);
        // Pieces without a decor style take decorations and reefs from the config; later toggles stay off.
        decorStyle = tag.contains("decor_style") ? tag.getInt("decor_style") : 0;
        decorations = decorStyle > 0
                ? tag.getBoolean("decorations")
                : CommonConfig.ISLANDS_DECORATIONS.get();
        reefs = decorStyle > 0 ? tag.getBoolean("reefs") : CommonConfig.ISLANDS_REEFS.get();
        // From its style on, a missing toggle counts as on.
        darkPalms = decorStyle >= 2 && (!tag.contains("dark_palms") || tag.getBoolean("dark_palms"));
        seashells = decorStyle >= 4 && (!tag.contains("seashells") || tag.getBoolean("seashells"));
        reefGlow = decorStyle >= 5 && (!tag.contains("reef_glow") || tag.getBoolean("reef_glow"));
        pineapples = decorStyle >= 6 && (!tag.contains("pineapples") || tag.getBoolean("pineapples"));
        treasure = decorStyle >= 7 && (!tag.contains("treasure") || tag.getBoolean("treasure"));
    }

    public boolean decorations() {
        return decorations;
    }

    public boolean reefs() {
        return reefs;
    }

    public static int skirtFor(int waterY, int deepestFloorY) {
        return IslandGroupTerrain.plateauSkirt(waterY, deepestFloorY);
    }

    static int groupSkirtFor(int waterY, int deepestFloorY) {
        return IslandGroupTerrain.groupSkirt(waterY, deepestFloorY);
    }

    /** Bounds covering the island, its skirt, the floor margin and headroom above the peak. */
    static BoundingBox box(int cx, int cz, int waterY, int radius, int peakHeight,
                           int skirt, int deepestFloorY) {
        // The skirt is widened to at least 8 and one block added; with radius 20 and skirt 32 the
        // box spans 53 blocks each way from the centre.
        int r = radius + Math.max(skirt, 8) + 1;
        // The bottom sits FLOOR_MARGIN below the deepest floor, but never more than DEPTH below
        // the water. With waterY 63 and floor 40 it is 38, and the floor is capped at waterY
        // first.
        int minY = Math.max(waterY - DEPTH, Math.min(waterY, deepestFloorY) + 1 - FLOOR_MARGIN);
        return new BoundingBox(cx - r, minY, cz - r, cx + r, waterY + peakHeight + HEADROOM, cz + r);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
        tag.putInt("center_x", centerX);
        tag.putInt("center_z", centerZ);
        tag.putInt("water_y", waterY);
        tag.putLong("seed", seed);
        tag.putInt("min_radius", minRadius);
        tag.putInt("max_radius", maxRadius);
        tag.putInt("beach", beachBandWidth);
        tag.putInt("peak", peakHeight);
        tag.putInt("palms", palms);
        tag.putBoolean("hut", hut);
        if (profile == IslandShape.Profile.HILL) {
            tag.putString("profile", "hill");
            tag.putInt("shoulder", shoulder);
        } else if (profile == IslandShape.Profile.ISLET) tag.putString("profile", "islet");
        if (front != null) tag.putInt("front", front.get2DDataValue());
        tag.putInt("skirt", skirt);
        // Style 0 pieces write no toggles, so reloading keeps their config-driven behaviour; each
        // toggle is written only from the style that reads it back.
        if (decorStyle > 0) {
            tag.putInt("decor_style", decorStyle);
            tag.putBoolean("decorations", decorations);
            tag.putBoolean("reefs", reefs);
            if (decorStyle >= 2) tag.putBoolean("dark_palms", darkPalms);
            if (decorStyle >= 4) tag.putBoolean("seashells", seashells);
            if (decorStyle >= 5) tag.putBoolean("reef_glow", reefGlow);
            if (decorStyle >= 6) tag.putBoolean("pineapples", pineapples);
            if (decorStyle >= 7) tag.putBoolean("treasure", treasure);
        }
        if (!group.isEmpty()) {
            ListTag g = new ListTag();
            for (GroupSeabed.Spec p : group) {
                CompoundTag c = new CompoundTag();
                c.putInt("x", p.cx());
                c.putInt("z", p.cz());
                c.putLong("seed", p.seed());
                c.putInt("radius", p.radius());
                c.putInt("peak", p.peak());
                c.putString("profile", p.profile() == IslandShape.Profile.HILL ? "hill" : "islet");
                c.putInt("beach", p.beach());
                c.putInt("shoulder", p.shoulder());
                c.putInt("skirt", p.skirt());
                c.putInt("floor", p.edgeFloorY());
                g.add(c);
            }
            tag.put("group", g);
            ListTag st = new ListTag();
            for (IslandLinks.Strait p : straits) {
                CompoundTag c = new CompoundTag();
                c.putInt("ax", p.ax());
                c.putInt("az", p.az());
                c.putInt("ar", p.ar());
                c.putInt("bx", p.bx());
                c.putInt("bz", p.bz());
                c.putInt("br", p.br());
                c.putBoolean("flat", p.flat());
                c.putLong("seed", p.seed());
                st.add(c);
            }
            tag.put("straits", st);
        }
    }

    public List<IslandLinks.Strait> straits() {
        return straits;
    }

    /** Whether this island is part of a group sharing a seabed. */
    boolean grouped() {
        return !group.isEmpty();
    }

    /** The group's shared seabed, built on first use unless one was handed in. */
    GroupSeabed seabed() {
        GroupSeabed s = seabed;
        if (s == null) seabed = s = GroupSeabed.of(waterY, group, straits);
        return s;
    }

    public IslandShape shape() {
        IslandShape s = shape;
        if (s == null) {
            shape = s = new IslandShape(seed, minRadius, maxRadius, beachBandWidth, waterY, peakHeight,
                    profile, profile == IslandShape.Profile.HILL ? shoulder : 1);
        }
        return s;
    }

    /** The island's footprint disc; its floor follows the settled land floor once known. */
    public IslandFootprint.Disc footprint() {
        // Until a land floor is recorded the footprint reaches the box bottom; afterwards it stops
        // FLOOR_MARGIN below the floor, but not below the box.
        int minY = landFloorY == Integer.MIN_VALUE ? boundingBox.minY()
                : Math.max(boundingBox.minY(), landFloorY + 1 - FLOOR_MARGIN);
        return IslandFootprint.Disc.of(centerX, centerZ, shape().actualMaxRadius(), minY);
    }

    /** Records the settled land floor used by {@link #footprint()}. */
    public TropicalIslandPiece withLandFloor(int floorY) {
        this.landFloorY = floorY;
        return this;
    }

    /** Surface height at the island centre. */
    public int centerY() {
        return shape().heightAtDistance(0, 0);
    }

    public int centerX() {
        return centerX;
    }

    public int centerZ() {
        return centerZ;
    }

    public IslandShape.Profile profile() {
        return profile;
    }

    /** Whether this island has the hill profile. */
    public boolean isMain() {
        return profile == IslandShape.Profile.HILL;
    }

    /** World position of the hut site. */
    public int hutX() {
        return centerX + shape().hutSite().dx();
    }

    public int hutZ() {
        return centerZ + shape().hutSite().dz();
    }

    /**
     * Surface height at the hut site from the raw shape, before any levelling.
     */
    public int hutY() {
        return shape().heightAt(shape().hutSite().dx(), shape().hutSite().dz());
    }

    /** Whether this island carries a hut. */
    public boolean hasHut() {
        return hut;
    }

    /** Horizontal side the hut door faces, or null. */
    public Direction front() {
        return front;
    }

    /** Whether the column lies within {@code reach} blocks (Chebyshev) of the hut site. */
    boolean nearHut(int x, int z, int reach) {
        return Math.max(Math.abs(x - hutX()), Math.abs(z - hutZ())) <= reach;
    }

    public int waterY() {
        return waterY;
    }

    /**
     * Surface Y of this island at column (x, z), or {@link Integer#MIN_VALUE} beyond the skirt.
     *
     * <p>On land the shape's height is levelled around the hut and along the door corridor. Past the
     * coast grouped islands use the shared seabed, plateaus a linear drop and other profiles the
     * shape's skirt depth.
     */
    int surfaceAt(int x, int z) {
        double dx = x - centerX;
        double dz = z - centerZ;
        double d = Math.sqrt(dx * dx + dz * dz);
        double angle = Math.atan2(dz, dx);
        IslandShape s = shape();
        // Positive past the coast, zero or negative on land.
        double past = d - s.radiusAtAngle(angle);
        if (past <= 0) {
            int h = padded(x, z,
                    profile == IslandShape.Profile.PLATEAU ? s.heightAtDistance(d, angle) : s.heightAt(dx, dz));
            // The door corridor steps down one block per block away from the hut.
            int out = doorStepsOut(x, z);
            // Step n of the corridor stands no lower than hutY - (n - 1): 0, 1, 2 blocks below the
            // hut for steps 1 to 3.
            if (out > 0) h = Math.max(h, hutY() - (out - 1));
            // On hills, each step is also raised to one below the step before, so a steep slope
            // cannot open a gap of more than one block.
            if (out > 1 && profile == IslandShape.Profile.HILL) h = Math.max(h, corridorBefore(x, z, out) - 1);
            return h;
        }
        // Columns beyond the skirt are not part of the island.
        if (past > skirt) return Integer.MIN_VALUE;
        if (grouped()) return seabed().topAt(x, z);
        // Linear drop: 10 blocks past the coast the seabed lies 8 below the water, truncated
        // towards zero.
        if (profile == IslandShape.Profile.PLATEAU) return waterY - (int) (past * SKIRT_DROP);
        return waterY - (int) s.skirtDepth(dx, dz, past);
    }

    /** Distance past the coast in blocks (≤ 0 on land). */
    private double pastCoast(int x, int z) {
        double dx = x - centerX;
        double dz = z - centerZ;
        return Math.sqrt(dx * dx + dz * dz)
                - shape().radiusAtAngle(Math.atan2(dz, dx));
    }
    /** Largest drop from this column down to one of its horizontal neighbours. */
    private int dropAt(int x, int z, int top) {
        int low = top;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            int n = surfaceAt(x + d.getStepX(), z + d.getStepZ());
            low = Math.min(low, n == Integer.MIN_VALUE ? waterY - SKIRT : n);
        }
        return top - low;
    }

    /** Raises land around the hut to the hut's floor; the platform itself is exactly at hut height. */
    private int padded(int x, int z, int h) {
        if (!hut) return h;
        if (onPlatform(x, z)) return hutY();
        // The pad is the square of half width HUT_HALF plus a disc of radius HUT_PAD.
        if (!nearHut(x, z, HUT_HALF)
                && Math.hypot(x - hutX(), z - hutZ()) > HUT_PAD) return h;
        return Math.max(h, hutY());
    }

    /** Whether the column is part of the hut platform, including the strip in front of the door. */
    boolean onPlatform(int x, int z) {
        int dx = x - hutX(), dz = z - hutZ();
        if (front == null) return Math.max(Math.abs(dx), Math.abs(dz)) <= HUT_HALF;
        // along runs towards the door and side across it; both are dot products with the door
        // direction and its perpendicular.
        int along = dx * front.getStepX() + dz * front.getStepZ();
        int side = dx * front.getStepZ() - dz * front.getStepX();
        // The body reaches one short of the front edge, and the front row is only the door strip,
        // three columns wide.
        return (Math.abs(side) <= HUT_HALF && Math.abs(along) <= HUT_HALF - 1)
                || (along == HUT_HALF && Math.abs(side) <= DOOR_CORRIDOR_HALF);
    }

    /** Height of the corridor step before this one, so consecutive steps differ by at most one block. */
    private int corridorBefore(int x, int z, int out) {
        int h = hutY() + 1;
        for (int k = 1; k < out; k++) {
            int bx = x - front.getStepX() * (out - k);
            int bz = z - front.getStepZ() * (out - k);
            int own = padded(bx, bz, shape().heightAt(bx - centerX, bz - centerZ));
            h = Math.max(Math.max(own, hutY() - (k - 1)), h - 1);
        }
        return h;
    }

    /** Steps out from the platform along the door corridor (0 if not in the corridor). */
    int doorStepsOut(int x, int z) {
        if (front == null) return 0;
        int dx = x - hutX(), dz = z - hutZ();
        int along = dx * front.getStepX() + dz * front.getStepZ();
        int side = dx * front.getStepZ() - dz * front.getStepX();
        // Step 1 is the row just past the front edge at along = HUT_HALF; steps run to
        // DOOR_CORRIDOR_DEPTH.
        int out = along - HUT_HALF;
        return out >= 1 && out <= DOOR_CORRIDOR_DEPTH && Math.abs(side) <= DOOR_CORRIDOR_HALF
                ? out : 0;
    }

    /** Whether the column lies in the shape's beach band. */
    boolean beachAt(int x, int z) {
        double dx = x - centerX;
        double dz = z - centerZ;
        return shape().isBeachAt(Math.sqrt(dx * dx + dz * dz), Math.atan2(dz, dx));
    }

    /**
     * Builds the terrain columns, water, reef and seagrass in this chunk, then the plants,
     * decorations, treasure and palms.
     */
    @Override
    public void postProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // The lower bound is the highest of the chunk and piece bottoms; the same minY bounds
        // ground search and fill.
        int minY = Math.max(chunkBox.minY(), boundingBox.minY());

        for (int x = Math.max(chunkBox.minX(), boundingBox.minX());
             x <= Math.min(chunkBox.maxX(), boundingBox.maxX()); x++) {
            for (int z = Math.max(chunkBox.minZ(), boundingBox.minZ());
                 z <= Math.min(chunkBox.maxZ(), boundingBox.maxZ()); z++) {
                int top = surfaceAt(x, z);
                if (top == Integer.MIN_VALUE) continue;
                // A grouped column at or above water but past the coast is treated as sea, so the
                // shared seabed does not grow land off shore.
                boolean land = top >= waterY && (!grouped() || pastCoast(x, z) <= 0);
                int ground = groundBelow(level, p, x, z,
                        Math.min(land ? top : waterY, chunkBox.maxY()), minY);
                // Non-plateau lone islands blend the skirt towards the existing ground near its
                // outer edge.
                if (!land && profile != IslandShape.Profile.PLATEAU && !grouped()) top = IslandShape.skirtEdge(top, ground, pastCoast(x, z), skirt);
                // Flat seabed columns are treated as plain sand without seagrass.
                boolean onFlat = !land && grouped() && seabed().flatTop(x, z) >= top;

                // Sea columns are only filled where the existing ground lies below the target surface.
                if (!land && ground >= top) continue;

                ReefDecor.Column reef = !land && grouped() ? reefAt(x, z) : null;
                // On beaches the sand reaches at least SAND_LAYERS below the waterline, so sand
                // continues under the shallows.
                int sandBottom = land && beachAt(x, z)
                        ? Math.min(top - SAND_LAYERS + 1, waterY - SAND_LAYERS) : top - SAND_LAYERS + 1;
                int sandstoneBottom = sandBottom - SANDSTONE_LAYERS;
                IslandShape.Cover cover = profile == IslandShape.Profile.PLATEAU ? IslandShape.Cover.SAND
                        : land ? shape().coverAt(x - centerX, z - centerZ, top, dropAt(x, z, top))
                        : onFlat ? IslandShape.Cover.SAND
                        : shape().floorAt(x - centerX, z - centerZ, pastCoast(x, z));
                // The hut platform and door corridor are plain sand.
                if (land && hut && (onPlatform(x, z) || doorStepsOut(x, z) > 0)) {
                    cover = IslandShape.Cover.SAND;
                }
                BlockState topState = switch (cover) {
                    case GRASS -> Blocks.GRASS_BLOCK.defaultBlockState();
                    case COARSE_DIRT -> Blocks.COARSE_DIRT.defaultBlockState();
                    case ROOTED_DIRT -> Blocks.ROOTED_DIRT.defaultBlockState();
                    case MOSS -> Blocks.MOSS_BLOCK.defaultBlockState();
                    case GRAVEL -> Blocks.GRAVEL.defaultBlockState();
                    case CLAY -> Blocks.CLAY.defaultBlockState();
                    case SAND -> Blocks.SAND.defaultBlockState();
                };
                // Soil covers get dirt underneath, everything else sand.
                boolean soily = cover == IslandShape.Cover.GRASS
                        || cover == IslandShape.Cover.COARSE_DIRT
                        || cover == IslandShape.Cover.ROOTED_DIRT
                        || cover == IslandShape.Cover.MOSS;
                BlockState soil = soily ? Blocks.DIRT.defaultBlockState() : Blocks.SAND.defaultBlockState();
                if (reef != null) {
                    ReefBlocks b = reefBlocks(level);
                    topState = switch (reef.top()) {
                        case SAND -> Blocks.SAND.defaultBlockState();
                        case GRAVEL -> Blocks.GRAVEL.defaultBlockState();
                        case CORAL -> b.coralBlock(reef.species());
                        case RUBBLE -> b.rock(reef.species());
                        // A toe keeps a natural ground block when one lies close beneath, blending
                        // the reef into the seabed.
                        case TOE -> toe(level, p, x, z, ground, top, minY);
                    };
                    if (reef.rock()) soil = b.rock(reef.species());
                }
                int drop = land && profile == IslandShape.Profile.HILL ? dropAt(x, z, top) : 0;
                for (int y = Math.max(ground + 1, minY); y <= Math.min(top, chunkBox.maxY()); y++) {
                    // Moss covers go deeper on drops, at least two blocks and as deep as the drop,
                    // so exposed faces show moss.
                    BlockState state = y == top || (cover == IslandShape.Cover.MOSS && top - y < Math.max(drop, 2))
                            ? topState : y >= sandBottom ? soil
                            : y >= sandstoneBottom ? Blocks.SANDSTONE.defaultBlockState()
                            : Blocks.STONE.defaultBlockState();
                    // A falling block at the bottom of the piece with nothing below would fall; use sandstone.
                    if (ground < minY && y == minY && y < top && state.getBlock() instanceof FallingBlock) {
                        state = Blocks.SANDSTONE.defaultBlockState();
                    }
                    put(level, p.set(x, y, z), state);
                }

                // Fill water from the surface up to the waterline.
                for (int y = Math.max(top + 1, minY); y <= Math.min(waterY, chunkBox.maxY()); y++) {
                    // Existing water is left alone to avoid needless updates.
                    if (!level.getBlockState(p.set(x, y, z)).is(Blocks.WATER)) {
                        put(level, p, Blocks.WATER.defaultBlockState());
                    }
                }

                if (reef != null) {
                    // Coral head first, then reef life on top of it.
                    ReefBlocks b = reefBlocks(level);
                    for (int k = 1; k <= reef.head(); k++) {
                        // Coral head blocks stay below the waterline and inside this chunk; pieces
                        // in other chunks place the rest.
                        if (top + k < waterY && chunkBox.isInside(p.set(x, top + k, z))) {
                            put(level, p, b.coralBlock(reef.species()));
                        }
                    }
                    BlockState life = b.life(reef);
                    int y = top + reef.head() + 1;
                    // Life may sit at the waterline, unlike the head.
                    if (life != null && y <= waterY && chunkBox.isInside(p.set(x, y, z))) {
                        put(level, p, life);
                    }
                }

                // Optional glowing sea life on reef columns.
                ReefDecor.Glow glow = reef != null && reefs && decorStyle >= 5 && reefGlow
                        ? ReefDecor.glow(seabed(), x, z, reef) : ReefDecor.Glow.NONE;
                if (glow.kind() != ReefDecor.GlowKind.NONE) {
                    int y = top + glow.height();
                    if (y < waterY && chunkBox.isInside(p.set(x, y, z))) {
                        put(level, p, glowBlock(glow));
                    }
                }

                // Seagrass only on bare sand or gravel floor without reef life or anemones.
                boolean bare = glow.kind() != ReefDecor.GlowKind.ANEMONE && (reef == null
                        || (reef.life() == ReefDecor.Life.NONE && reef.head() == 0
                        && (reef.top() == ReefDecor.Top.SAND || reef.top() == ReefDecor.Top.GRAVEL)));
                if (!land && !onFlat && bare && profile != IslandShape.Profile.PLATEAU
                        && top + 1 <= waterY) {
                    placeSeagrass(level, p, x, z, top, chunkBox);
                }
            }
        }
        // Palms are grown before plants and decorations so those can keep out of palm blocks; the
        // palm blocks themselves are written last.
        Map<BlockPos, BlockState> palmBlocks = palmBlocks(level, generator);
        // Style 0 hills always get plants whatever the toggle, as before toggles were saved.
        if (profile == IslandShape.Profile.HILL
                && (decorations || decorStyle == 0)) {
            placePlants(level, p, chunkBox, palmBlocks);
        }
        // Style 0 pieces get decorations only on hills.
        if (decorations && (decorStyle > 0 || profile == IslandShape.Profile.HILL)) {
            placeDecorations(level, p, chunkBox, palmBlocks, generator);
            if (decorStyle > 0 && profile == IslandShape.Profile.HILL && IslandDecorRules.hasTotem(seed)) {
                placeTotem(level, chunkBox, palmBlocks);
            }
            if (decorStyle >= 4 && profile == IslandShape.Profile.HILL
                    && IslandDecorRules.hasStoneHead(seed)) {
                placeStoneHead(level, chunkBox, palmBlocks);
            }
        }
        if (hasTreasure()) placeTreasure(level, chunkBox);
        for (var e : palmBlocks.entrySet()) {
            if (chunkBox.isInside(e.getKey()) && boundingBox.isInside(e.getKey())
                    && palmMayReplace(level.getBlockState(e.getKey()), e.getValue())) {
                put(level, e.getKey(), e.getValue());
            }
        }
    }

    /** Grass, ferns and bushes on land, kept away from the hut and out of palm blocks. */
    private void placePlants(WorldGenLevel level, BlockPos.MutableBlockPos p, BoundingBox chunkBox,
                             Map<BlockPos, BlockState> palms) {
        for (int x = Math.max(chunkBox.minX(), boundingBox.minX());
             x <= Math.min(chunkBox.maxX(), boundingBox.maxX()); x++) {
            for (int z = Math.max(chunkBox.minZ(), boundingBox.minZ());
                 z <= Math.min(chunkBox.maxZ(), boundingBox.maxZ()); z++) {
                if (pastCoast(x, z) > 0) continue;
                int top = surfaceAt(x, z);
                if (top <= waterY) continue;
                if (hut && (nearHut(x, z, HUT_ROOF) || doorStepsOut(x, z) > 0)) continue;
                IslandShape.Plant plant = shape().plantAt(x - centerX, z - centerZ, top);
                // The top must equal the raw shape height, skipping levelled hut and corridor
                // columns.
                if (plant == IslandShape.Plant.NONE || top != shape().heightAt(x - centerX, z - centerZ)) continue;
                BlockPos low = new BlockPos(x, top + 1, z);
                BlockPos high = low.above();
                // Skip palm blocks, columns whose upper block leaves the piece, and occupied spots.
                if (palms.containsKey(low) || palms.containsKey(high)
                        || !boundingBox.isInside(high)
                        || !level.getBlockState(p.set(low)).isAir()) continue;
                switch (plant) {
                    case SHORT_GRASS -> level.setBlock(low, Blocks.SHORT_GRASS.defaultBlockState(), 2);
                    case FERN -> level.setBlock(low, Blocks.FERN.defaultBlockState(), 2);
                    // Persistent azalea leaves serve as a small bush.
                    case BUSH -> level.setBlock(low, Blocks.AZALEA_LEAVES.defaultBlockState()
                            .setValue(LeavesBlock.PERSISTENT, true), 2);
                    case TALL_GRASS, LARGE_FERN -> {
                        // Both halves must fit this chunk; otherwise no tall plant is placed,
                        // keeping the pair intact.
                        if (chunkBox.isInside(high) && level.getBlockState(p.set(high)).isAir()) {
                            Block b = plant == IslandShape.Plant.TALL_GRASS ? Blocks.TALL_GRASS : Blocks.LARGE_FERN;
                            level.setBlock(low, b.defaultBlockState().setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER), 2);
                            level.setBlock(high, b.defaultBlockState().setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER), 2);
                        }
                    }
                    default -> { }
                }
            }
        }
    }

    /**
     * Lime bushes, pineapples, message bottles, shells, flowers and coconuts on land, in that order
     * of priority, kept away from the hut and out of palm blocks.
     */
    private void placeDecorations(WorldGenLevel level, BlockPos.MutableBlockPos p, BoundingBox chunkBox,
                                  Map<BlockPos, BlockState> palms, ChunkGenerator generator) {
        Palms grown = palms(level, generator);
        List<BlockPos> bases = grown.bases();
        // Coconuts placed in this chunk, kept at least four blocks apart.
        Set<BlockPos> coconutPositions = new HashSet<>();
        for (int x = Math.max(chunkBox.minX(), boundingBox.minX());
             x <= Math.min(chunkBox.maxX(), boundingBox.maxX()); x++) {
            for (int z = Math.max(chunkBox.minZ(), boundingBox.minZ());
                 z <= Math.min(chunkBox.maxZ(), boundingBox.maxZ()); z++) {
                if (pastCoast(x, z) > 0) continue;
                int top = surfaceAt(x, z);
                if (top <= waterY) continue;
                if (hut && (nearHut(x, z, HUT_ROOF) || doorStepsOut(x, z) > 0)) continue;

                BlockPos low = new BlockPos(x, top + 1, z);
                if (palms.containsKey(low)) continue;
                if (!boundingBox.isInside(low)) continue;
                if (!level.getBlockState(p.set(low)).isAir()) continue;

                IslandShape.Cover cover = shape().coverAt(x - centerX, z - centerZ, top);
                boolean grass = cover == IslandShape.Cover.GRASS;
                // Style 0 pieces decorate only grass; newer styles also decorate sand.
                if (!grass && (decorStyle == 0 || cover != IslandShape.Cover.SAND)) continue;
                // Depth inland in whole blocks, truncated.
                int dist = (int) -pastCoast(x, z);
                boolean nearPalm = false;
                if (decorStyle > 0) {
                    for (BlockPos base : bases) {
                        int bx = base.getX() - x, bz = base.getZ() - z;
                        // Within two blocks of a palm base, squared distance 4.
                        if (bx * bx + bz * bz <= 4) {
                            nearPalm = true;
                            break;
                        }
                    }
                }

                if (decorStyle >= 3 && hut && IslandDecorRules.limeBushAt(seed, x - centerX, z - centerZ,
                        Math.max(Math.abs(x - hutX()), Math.abs(z - hutZ())))) {
                    BlockState lime = ModRegistry.LIME_BUSH.get().defaultBlockState()
                            .setValue(LimeBushBlock.AGE, IslandDecorRules.limeBushAge(seed, x - centerX, z - centerZ));
                    // A failed survival check falls through to the next decoration kind for this
                    // column.
                    if (lime.canSurvive(level, low)) {
                        level.setBlock(low, lime, 2);
                        continue;
                    }
                }
                if (decorStyle >= 6 && pineapples
                        && IslandDecorRules.pineappleAt(seed, x - centerX, z - centerZ, dist, grass)
                        && !nearPalm) {
                    BlockState pineapple = ModRegistry.PINEAPPLE_CROP.get().defaultBlockState()
                            .setValue(PineappleCropBlock.AGE,
                                    IslandDecorRules.pineappleAge(seed, x - centerX, z - centerZ));
                    if (pineapple.canSurvive(level, low)) {
                        level.setBlock(low, pineapple, 2);
                        continue;
                    }
                }
                if (hasTreasure() && IslandDecorRules.bottleAt(seed, x - centerX, z - centerZ, dist,
                        cover == IslandShape.Cover.SAND)) {
                    BlockState bottle = ModRegistry.MESSAGE_BOTTLE.get().defaultBlockState()
                            .setValue(HorizontalDirectionalBlock.FACING,
                                    Direction.from2DDataValue((int) (seed ^ x ^ z) & 3));
                    if (bottle.canSurvive(level, low)) {
                        level.setBlock(low, bottle, 2);
                        continue;
                    }
                }
                // Shell piles only on sand.
                if (decorStyle >= 4 && seashells && cover == IslandShape.Cover.SAND) {
                    IslandDecorRules.Shells shells = IslandDecorRules.shellAt(
                            seed, x - centerX, z - centerZ, dist, true);
                    if (shells != null) {
                        Block kind = switch (shells.kind()) {
                            case 0 -> ModRegistry.SCALLOP_SHELL.get();
                            case 1 -> ModRegistry.CONE_SHELL.get();
                            default -> ModRegistry.SPIRAL_SHELL.get();
                        };
                        BlockState pile = kind.defaultBlockState().setValue(SeashellBlock.SHELLS, shells.count());
                        if (pile.canSurvive(level, low)) {
                            level.setBlock(low, pile, 2);
                            continue;
                        }
                    }
                }
                IslandDecorRules.Decor decor = IslandDecorRules.decorAt(seed, x - centerX, z - centerZ, dist, grass, nearPalm, decorStyle >= 4);
                if (decor == IslandDecorRules.Decor.NONE) continue;
                Block block = switch (decor) {
                    case HIBISCUS_RED -> ModRegistry.RED_HIBISCUS.get();
                    case HIBISCUS_YELLOW -> ModRegistry.YELLOW_HIBISCUS.get();
                    case PLUMERIA -> ModRegistry.PLUMERIA.get();
                    case BIRD_OF_PARADISE -> ModRegistry.BIRD_OF_PARADISE.get();
                    case FROND -> ModRegistry.PALM_FROND.get();
                    case FERN -> ModRegistry.TROPICAL_FERN.get();
                    case COCONUT -> {
                        // Coconuts under a dark palm become dark palm nuts.
                        BlockPos from = nearest(bases, x, z);
                        yield from != null && grown.darkBases().contains(from)
                                ? ModRegistry.DARK_PALM_NUT.get()
                                : ModRegistry.COCONUT_BLOCK.get();
                    }
                    default -> null;
                };
                if (block == null) continue;
                BlockState state = block.defaultBlockState();
                if (!state.canSurvive(level, low)) continue;
                if (decor == IslandDecorRules.Decor.COCONUT) {
                    // Coconuts within four blocks (squared distance 16) of one placed earlier in
                    // this chunk are skipped; the check is per chunk only.
                    if (coconutPositions.stream().anyMatch(b -> b.distSqr(low) < IslandDecorRules.MIN_COCONUT_SPACING_SQ)) {
                        continue;
                    }
                    coconutPositions.add(low);
                }
                level.setBlock(low, state, 2);
            }
        }
    }

    /** Whether this island buries a treasure chest. */
    public boolean hasTreasure() {
        // Only huts from style 7 with the toggle on bury treasure.
        return decorStyle >= 7 && treasure && hut;
    }

    /** Spot of the buried chest: two blocks under a sandy surface near the coast, away from the hut. */
    public BlockPos treasureSpot() {
        // Null when there is no treasure or no sandy spot is found.
        if (!hasTreasure()) return null;
        double start = IslandDecorRules.treasureAngle(seed);
        // Sixteen directions, 22.5 degrees apart, starting at a seed-derived angle.
        for (int k = 0; k < 16; k++) {
            double a = start + k * Math.PI / 8;
            // For each direction, radii from 95% down to 70% of the coast radius in 5% steps.
            for (double share = 0.95; share >= 0.7; share -= 0.05) {
                double r = share * shape().radiusAtAngle(a);
                int x = centerX + (int) Math.round(r * Math.cos(a));
                int z = centerZ + (int) Math.round(r * Math.sin(a));
                int top = surfaceAt(x, z);
                // Sand at raw shape height above water, more than HUT_ROOF + 4 from the hut on
                // both axes.
                if (top > waterY && top == shape().heightAt(x - centerX, z - centerZ)
                        && shape().coverAt(x - centerX, z - centerZ, top) == IslandShape.Cover.SAND
                        && !nearHut(x, z, HUT_ROOF + 4)) {
                    return new BlockPos(x, top - IslandDecorRules.TREASURE_DEPTH, z);
                }
            }
        }
        return null;
    }

    public void placeTreasure(WorldGenLevel level, BoundingBox chunkBox) {
        BlockPos spot = treasureSpot();
        // Placed only by the chunk holding the spot, so it is placed once.
        if (spot == null || !chunkBox.isInside(spot)) return;
        level.setBlock(spot, Blocks.CHEST.defaultBlockState(), 2);
        if (level.getBlockEntity(spot) instanceof ChestBlockEntity chest) {
            // Seeding the loot with the piece seed gives the same contents for the same island.
            chest.setLootTable(TREASURE_LOOT, seed);
        }
    }

    /** A two-block stone tiki head on the totem spot, facing away from the island centre. */
    private void placeStoneHead(WorldGenLevel level, BoundingBox chunkBox,
                                Map<BlockPos, BlockState> palms) {
        BlockPos spot = totemSpot(palms);
        if (spot == null) return;
        // Facing away from the centre; a spot at the centre gives a non-horizontal result,
        // replaced by south.
        Direction facing = Direction.getNearest(spot.getX() - centerX, 0.0F, spot.getZ() - centerZ);
        if (!facing.getAxis().isHorizontal()) facing = Direction.SOUTH;
        BlockState head = ModRegistry.STONE_TIKI_HEAD.get().defaultBlockState()
                .setValue(TwoTallBlock.FACING, facing);
        for (int k = 0; k < 2; k++) {
            BlockPos at = spot.above(k);
            if (chunkBox.isInside(at) && boundingBox.isInside(at)) {
                put(level, at, head.setValue(TwoTallBlock.HALF,
                        k == 0 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER));
            }
        }
    }

    /** A three-block tiki totem on the totem spot, facing away from the island centre. */
    private void placeTotem(WorldGenLevel level, BoundingBox chunkBox,
                            Map<BlockPos, BlockState> palms) {
        BlockPos spot = totemSpot(palms);
        if (spot == null) return;
        Direction facing = Direction.getNearest(spot.getX() - centerX, 0.0F, spot.getZ() - centerZ);
        if (!facing.getAxis().isHorizontal()) facing = Direction.SOUTH;
        for (int k = 0; k < IslandDecorRules.TOTEM_HEIGHT; k++) {
            BlockPos at = spot.above(k);
            if (chunkBox.isInside(at) && boundingBox.isInside(at)) {
                // Faces depend only on the segment and the pole's position, so every chunk agrees.
                put(level, at, ModRegistry.TIKI_TOTEM.get().defaultBlockState()
                        .setValue(TikiTotemBlock.FACING, facing)
                        .setValue(TikiTotemBlock.FACE,
                                TotemPoleRules.faceVariantForSegment(k, spot.below().asLong())));
            }
        }
    }

    /**
     * Base of the totem: a grassy surface column away from the hut, the door corridor and palm blocks,
     * or null if none is found.
     */
    public BlockPos totemSpot(Map<BlockPos, BlockState> palms) {
        double start = IslandDecorRules.totemAngle(seed);
        // Rings are tried at 55%, then 40%, then 70% of the radius.
        for (double share : new double[]{0.55, 0.4, 0.7}) {
        for (int k = 0; k < 16; k++) {
            double a = start + k * Math.PI / 8;
            double r = share * shape().radiusAtAngle(a);
            int x = centerX + (int) Math.round(r * Math.cos(a));
            int z = centerZ + (int) Math.round(r * Math.sin(a));
            int top = surfaceAt(x, z);
            // At least two above water, on grass at raw height.
            if (top <= waterY + 1 || top != shape().heightAt(x - centerX, z - centerZ)
                    || shape().coverAt(x - centerX, z - centerZ, top)
                            != IslandShape.Cover.GRASS) continue;
            if (hut && (nearHut(x, z, HUT_ROOF + 4)
                    || doorStepsOut(x, z) > 0)) continue;
            BlockPos base = new BlockPos(x, top + 1, z);
            // All three totem blocks must fit in the piece.
            if (!boundingBox.isInside(base.above(2))) continue;
            boolean clear = true;
            for (BlockPos q : palms.keySet()) {
                // No palm block within three columns on both axes.
                if (Math.abs(q.getX() - x) <= 3 && Math.abs(q.getZ() - z) <= 3) {
                    clear = false;
                    break;
                }
            }
            if (clear) return base;
        }
        }
        return null;
    }

    /** Seagrass, tall where the shape asks for it and there is room below the waterline. */
    private void placeSeagrass(WorldGenLevel level, BlockPos.MutableBlockPos p, int x, int z, int top,
                               BoundingBox chunkBox) {
        int dx = x - centerX, dz = z - centerZ;
        double past = pastCoast(x, z);
        if (!shape().seagrassAt(dx, dz, past)) return;
        // Seagrass is placed only when its bottom block is in this chunk.
        if (!chunkBox.isInside(p.set(x, top + 1, z))) return;
        if (shape().tallSeagrassAt(dx, dz, past)
                && top + 2 < waterY
                && chunkBox.isInside(p.set(x, top + 2, z))) {
            level.setBlock(p.set(x, top + 1, z), Blocks.TALL_SEAGRASS.defaultBlockState()
                    .setValue(TallSeagrassBlock.HALF, DoubleBlockHalf.LOWER), 2);
            level.setBlock(p.set(x, top + 2, z), Blocks.TALL_SEAGRASS.defaultBlockState()
                    .setValue(TallSeagrassBlock.HALF, DoubleBlockHalf.UPPER), 2);
        } else {
            level.setBlock(p.set(x, top + 1, z), Blocks.SEAGRASS.defaultBlockState(), 2);
        }
    }

    /** Glowing anemone or jelly block in the glow's colour. */
    static BlockState glowBlock(ReefDecor.Glow glow) {
        List<ReefGlowBlock> blocks = glow.kind() == ReefDecor.GlowKind.ANEMONE
                ? List.of(ModRegistry.GLOW_ANEMONE_CYAN.get(), ModRegistry.GLOW_ANEMONE_VIOLET.get(),
                        ModRegistry.GLOW_ANEMONE_PINK.get())
                : List.of(ModRegistry.GLOW_JELLY_CYAN.get(), ModRegistry.GLOW_JELLY_VIOLET.get(),
                        ModRegistry.GLOW_JELLY_PINK.get());
        // The colour must be 0 to 2 to index the three variants.
        return blocks.get(glow.colour()).defaultBlockState();
    }

    /** Reef content at this column; with reefs off, coral becomes rubble and there is no head or life. */
    ReefDecor.Column reefAt(int x, int z) {
        ReefDecor.Column c = ReefDecor.at(seabed(), x, z);
        if (c == null) return null;
        if (reefs) return c;
        // With reefs off, the column keeps its rock and species but loses its head, life and glow
        // data.
        return new ReefDecor.Column(c.top() == ReefDecor.Top.CORAL ? ReefDecor.Top.RUBBLE : c.top(),
                c.rock(), c.species(), 0, ReefDecor.Life.NONE, -1, 0);
    }

    private ReefBlocks reefBlocks(WorldGenLevel level) {
        ReefBlocks b = reefBlocks;
        if (b == null) reefBlocks = b = ReefBlocks.of(level.registryAccess());
        return b;
    }

    /**
     * Top of a reef toe: the existing ground block when it lies at most two blocks below the surface
     * and is a plain full solid block, sand otherwise.
     */
    private static BlockState toe(WorldGenLevel level, BlockPos.MutableBlockPos p, int x, int z,
                                  int ground, int top, int minY) {
        // Sand when no ground lies in the piece or it is more than two blocks down.
        if (ground < minY || top - ground > 2) return Blocks.SAND.defaultBlockState();
        BlockState s = level.getBlockState(p.set(x, ground, z));
        // Only plain terrain: no fluids, no block entities, full collision shape.
        boolean plain = s.blocksMotion() && s.getFluidState().isEmpty()
                && !s.hasBlockEntity() && s.isCollisionShapeFullBlock(level, p);
        return plain ? s : Blocks.SAND.defaultBlockState();
    }

    /**
     * The column's ground: the first block from {@code fromY} down that blocks motion or has a block
     * entity, else {@code minY - 1}.
     */
    public static int groundBelow(WorldGenLevel level, BlockPos.MutableBlockPos p, int x, int z,
                                   int fromY, int minY) {
        for (int y = fromY; y >= minY; y--) {
            BlockState s = level.getBlockState(p.set(x, y, z));
            if (s.blocksMotion() || s.hasBlockEntity()) return y;
        }
        return minY - 1;
    }

    /** A palm may replace air, water and replaceable blocks; palm logs may also replace leaves. */
    public static boolean palmMayReplace(BlockState existing, BlockState palm) {
        // Logs may replace leaves so trunks pass through crowns of neighbouring trees.
        return existing.isAir() || existing.is(Blocks.WATER) || existing.canBeReplaced()
                || (palm.is(BlockTags.LOGS) && existing.is(BlockTags.LEAVES));
    }

    /** Sets a block unless the current one has a block entity. */
    public static boolean put(WorldGenLevel level, BlockPos pos, BlockState state) {
        // Blocks with an entity are never overwritten, protecting chests and similar blocks,
        // including the buried treasure.
        if (level.getBlockState(pos).hasBlockEntity()) return false;
        level.setBlock(pos, state, 2);
        return true;
    }

    /** All blocks of the island's palms. */
    public Map<BlockPos, BlockState> palmBlocks(WorldGenLevel level, ChunkGenerator generator) {
        return palms(level, generator).blocks();
    }

    /** Base positions of the island's palms. */
    public List<BlockPos> palmBases(WorldGenLevel level, ChunkGenerator generator) {
        return palms(level, generator).bases();
    }

    /**
     * Grown palm set: every block by position, base positions in acceptance order, and the bases
     * grown as dark palms.
     */
    private record Palms(Map<BlockPos, BlockState> blocks, List<BlockPos> bases, Set<BlockPos> darkBases) {
    }

    /** Grows the palms once per piece and reuses the result. */
    private Palms palms(WorldGenLevel level, ChunkGenerator generator) {
        Palms grown = grownPalms;
        if (grown != null) return grown;
        synchronized (this) {
            if (grownPalms == null) grownPalms = growPalms(level, generator);
            return grownPalms;
        }
    }

    /**
     * Palms are grown from seed-derived random sources, so the result depends only on the piece
     * and the registries, never on which chunk asks first.
     */
    private Palms growPalms(WorldGenLevel level, ChunkGenerator generator) {
        Optional<ConfiguredFeature<?, ?>> palm =
                level.registryAccess().registry(Registries.CONFIGURED_FEATURE)
                        .flatMap(r -> r.getOptional(PalmFeatures.PALM));
        // With no palm feature registered or no palms wanted, the island has an empty palm set and
        // every palm-dependent step skips.
        if (palm.isEmpty() || palms <= 0) return new Palms(Map.of(), List.of(), Set.of());
        Optional<ConfiguredFeature<?, ?>> darkPalm = decorStyle >= 2 && darkPalms
                ? level.registryAccess().registry(Registries.CONFIGURED_FEATURE)
                        .flatMap(r -> r.getOptional(PalmFeatures.DARK_PALM))
                : Optional.empty();
        Map<BlockPos, BlockState> all = new java.util.HashMap<>();
        List<BlockPos> bases = new ArrayList<>();
        Set<BlockPos> darkBases = new HashSet<>();
        List<Set<PalmShape.Offset2D>> footprints = new ArrayList<>();
        List<Integer> heights = new ArrayList<>();
        // More spots than palms, so rejected spots can be replaced.
        List<PalmShape.Offset2D> spots = IslandLayout.palmSpots(seed, shape(),
                palms * SPOT_SURPLUS, PALM_SPACING);
        // Stops at the wanted count or when spots run out; with palms = 3 and SPOT_SURPLUS = 4, up
        // to 12 spots are tried.
        for (int i = 0; i < spots.size() && bases.size() < palms; i++) {
            PalmShape.Offset2D spot = spots.get(i);
            // Each spot is tried at up to 25 nearby columns; the first column that yields an
            // accepted palm ends the search for this spot.
            for (PalmShape.Offset2D o : nudges(spot)) {
                int x = centerX + spot.dx() + o.dx();
                int z = centerZ + spot.dz() + o.dz();
                int top = surfaceAt(x, z);
                if (top <= waterY || !spaced(x, z, bases)
                        || (hut && (nearHut(x, z, HUT_HALF + 3)
                                || doorStepsOut(x, z) > 0))) continue;
                BlockPos base = new BlockPos(x, top + 1, z);
                // Regrow with new random sources until the trunk height differs from the nearest palm's.
                int neighbour = nearestHeight(base, bases, heights);
                Map<BlockPos, BlockState> tree = null;
                // The dark choice is keyed on the spot index i, not the nudge, so it stays fixed
                // while nudges are tried.
                boolean dark = darkPalm.isPresent() && IslandDecorRules.isDarkPalm(seed, i);
                // The random seed mixes the piece seed, spot index and draw number, so each redraw
                // is a different but repeatable tree.
                for (int draw = 0; draw < HEIGHT_DRAWS; draw++) {
                    Map<BlockPos, BlockState> t = new HashMap<>();
                    ConfiguredFeature<?, ?> kind = dark ? darkPalm.get() : palm.get();
                    // A failed growth stops the draws; any tree from an earlier draw is still
                    // kept.
                    if (!grow(kind, simulated(level, all, t), generator,
                            RandomSource.create(seed * 31 + i + 7919L * draw), base)) break;
                    tree = t;
                    // The first tree whose trunk height differs from the nearest neighbour's wins;
                    // after HEIGHT_DRAWS tries the last tree is kept even if heights match.
                    if (trunkHeight(t, base) != neighbour) break;
                }
                if (tree != null && clearOfHut(tree)) {
                    // Crowns must keep a gap to every palm accepted so far.
                    Set<PalmShape.Offset2D> footprint = footprint(tree);
                    // A crown clash rejects this nudge only; the next nudge of the same spot is
                    // tried.
                    if (!clearOfCrowns(footprint, footprints)) continue;
                    all.putAll(tree);
                    bases.add(base);
                    if (dark) darkBases.add(base);
                    heights.add(trunkHeight(tree, base));
                    footprints.add(footprint);
                    break;
                }
            }
        }
        // Immutable copies, because the result is shared across threads once published.
        return new Palms(Map.copyOf(all), List.copyOf(bases), Set.copyOf(darkBases));
    }

    /** Grows a palm with {@link PalmGrower} where it supports the tree, else places the feature. */
    private static boolean grow(ConfiguredFeature<?, ?> palm, WorldGenLevel sim, ChunkGenerator generator,
                                 RandomSource random, BlockPos base) {
        // PalmGrower is used when it supports the tree configuration; otherwise the configured
        // feature places itself into the simulated level.
        return palm.config() instanceof TreeConfiguration tree && PalmGrower.supports(tree)
                ? PalmGrower.grow(sim, tree, random, base)
                : palm.place(sim, generator, random, base);
    }


    /** Whether the tree keeps its logs and leaves clear of the hut and the door corridor. */
    private boolean clearOfHut(Map<BlockPos, BlockState> tree) {
        if (!hut) return true;
        int leafFloor = hutY() + 4;
        for (var e : tree.entrySet()) {
            BlockPos p = e.getKey();
            boolean door = doorStepsOut(p.getX(), p.getZ()) > 0;
            if (e.getValue().is(BlockTags.LOGS) && (door || nearHut(p.getX(), p.getZ(), HUT_HALF + 3))) return false;
            if (e.getValue().is(BlockTags.LEAVES) && (nearHut(p.getX(), p.getZ(), HUT_HALF + 1)
                    || (door && p.getY() <= leafFloor))) return false;
        }
        return true;
    }

    /** Offsets around a spot: the spot itself, then square rings of radius 1 and 2. */
    private static List<PalmShape.Offset2D> nudges(PalmShape.Offset2D spot) {
        List<PalmShape.Offset2D> out = new ArrayList<>(25);
        for (int ring = 0; ring <= 2; ring++) {
            List<PalmShape.Offset2D> r = new ArrayList<>();
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) == ring) {
                        r.add(new PalmShape.Offset2D(dx, dz));
                    }
                }
            }
            // Within a ring, farthest from the island centre first; ties by dx, then dz.
            r.sort(Comparator.comparingInt((PalmShape.Offset2D o) ->
                            -sq(spot.dx() + o.dx(), spot.dz() + o.dz()))
                    .thenComparingInt(PalmShape.Offset2D::dx)
                    .thenComparingInt(PalmShape.Offset2D::dz));
            out.addAll(r);
        }
        return out;
    }

    private static int sq(int x, int z) {
        return x * x + z * z;
    }

    private static BlockPos nearest(List<BlockPos> bases, int x, int z) {
        BlockPos best = null;
        int bestD = Integer.MAX_VALUE;
        for (BlockPos b : bases) {
            int d = sq(b.getX() - x, b.getZ() - z);
            if (d < bestD) {
                bestD = d;
                best = b;
            }
        }
        return best;
    }

    /**
     * Chebyshev spacing: a base within PALM_SPACING - 1 blocks on both axes of an accepted base is
     * refused.
     */
    private static boolean spaced(int x, int z, List<BlockPos> bases) {
        for (BlockPos b : bases) {
            if (Math.max(Math.abs(b.getX() - x), Math.abs(b.getZ() - z)) < PALM_SPACING) return false;
        }
        return true;
    }

    /**
     * Height counts from the base up to the highest log; a tree with no logs gives 0.
     */
    private static int trunkHeight(Map<BlockPos, BlockState> tree, BlockPos base) {
        int top = base.getY() - 1;
        for (var e : tree.entrySet()) {
            if (e.getValue().is(BlockTags.LOGS)) top = Math.max(top, e.getKey().getY());
        }
        return top - base.getY() + 1;
    }

    /** Trunk height of the nearest accepted palm, or -1 if there is none. */
    private static int nearestHeight(BlockPos base, List<BlockPos> bases, List<Integer> heights) {
        int best = Integer.MAX_VALUE;
        int height = -1;
        for (int j = 0; j < bases.size(); j++) {
            int d = sq(bases.get(j).getX() - base.getX(), bases.get(j).getZ() - base.getZ());
            if (d < best) {
                best = d;
                height = heights.get(j);
            }
        }
        return height;
    }

    /** Horizontal columns covered by the tree's logs and leaves. */
    private static Set<PalmShape.Offset2D> footprint(Map<BlockPos, BlockState> tree) {
        Set<PalmShape.Offset2D> out = new HashSet<>();
        for (var e : tree.entrySet()) {
            if (!e.getValue().is(BlockTags.LOGS) && !e.getValue().is(BlockTags.LEAVES)) continue;
            out.add(new PalmShape.Offset2D(e.getKey().getX(), e.getKey().getZ()));
        }
        return out;
    }

    /**
     * Any accepted crown with a gap below one column rejects the new tree.
     */
    private static boolean clearOfCrowns(Set<PalmShape.Offset2D> footprint,
                                         List<Set<PalmShape.Offset2D>> grown) {
        for (Set<PalmShape.Offset2D> other : grown) {
            if (IslandLayout.crownGap(footprint, other) < 1) return false;
        }
        return true;
    }

    /** The block this piece puts at a position before palms: sand up to the surface, then water, then air. */
    BlockState baseState(BlockPos pos) {
        int top = surfaceAt(pos.getX(), pos.getZ());
        if (top != Integer.MIN_VALUE && pos.getY() <= top) return Blocks.SAND.defaultBlockState();
        return pos.getY() <= waterY ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    /**
     * A level overlay for palm simulation: reads see the current tree, then earlier trees, then
     * {@link #baseState}; writes go into the current tree; side effects are dropped and anything else
     * is forwarded to the real level.
     */
    private WorldGenLevel simulated(final WorldGenLevel real, final Map<BlockPos, BlockState> done,
                                    final Map<BlockPos, BlockState> tree) {
        // Reads resolve against the palms grown so far and the island's planned terrain, not the
        // real level, so a palm is judged against blocks this piece has not yet written and every
        // chunk grows the same trees.
        InvocationHandler handler = (proxy, method, args) -> switch (method.getName()) {
            case "getBlockState" -> stateAt((BlockPos) args[0], done, tree);
            case "getFluidState" -> stateAt((BlockPos) args[0], done, tree).getFluidState();
            case "isStateAtPosition" -> {
                @SuppressWarnings("unchecked")
                Predicate<BlockState> test = (Predicate<BlockState>) args[1];
                yield test.test(stateAt((BlockPos) args[0], done, tree));
            }
            case "isFluidAtPosition" -> {
                @SuppressWarnings("unchecked")
                Predicate<FluidState> test = (Predicate<FluidState>) args[1];
                yield test.test(stateAt((BlockPos) args[0], done, tree).getFluidState());
            }
            // Writes land only in the current tree's map; the position is made immutable because
            // features often pass a mutable position they keep moving.
            case "setBlock" -> {
                tree.put(((BlockPos) args[0]).immutable(), (BlockState) args[1]);
                yield true;
            }
            case "removeBlock", "destroyBlock" -> {
                tree.put(((BlockPos) args[0]).immutable(), Blocks.AIR.defaultBlockState());
                yield true;
            }
            case "ensureCanWrite" -> true;
            // No block entity exists in the simulation; the return type decides between an empty
            // Optional and null, since the interface has both forms.
            case "getBlockEntity" -> method.getReturnType() == Optional.class
                    ? Optional.empty() : null;
            // Placement side effects are ignored during simulation.
            case "scheduleTick", "blockUpdated", "neighborShapeChanged", "updateNeighborsAt",
                    "gameEvent", "levelEvent", "playSound", "addParticle",
                    "setCurrentlyGenerating" -> null;
            // Identity-based hashCode and equals keep the proxy usable as a map key without
            // reaching the real level.
            case "hashCode" -> System.identityHashCode(proxy);
            case "equals" -> proxy == args[0];
            case "toString" -> "TropicalIslandPiece.simulated";
            // Any other call goes to the real level; the target's exception is unwrapped so
            // callers see the original exception, not InvocationTargetException.
            default -> {
                try {
                    yield method.invoke(real, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return (WorldGenLevel) Proxy.newProxyInstance(WorldGenLevel.class.getClassLoader(),
                new Class<?>[]{WorldGenLevel.class}, handler);
    }

    /**
     * The order matters: the current tree overrides earlier trees, which override the base
     * terrain.
     */
    private BlockState stateAt(BlockPos pos, Map<BlockPos, BlockState> done, Map<BlockPos, BlockState> tree) {
        // The tree's own writes first, then earlier trees, then the island's base state.
        BlockState s = tree.get(pos);
        if (s == null) s = done.get(pos);
        return s != null ? s : baseState(pos);
    }

}
