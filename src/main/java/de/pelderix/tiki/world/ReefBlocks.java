/*
 * Resolves the reef's blocks from five block tags under the mod's namespace and turns species
 * numbers and ReefDecor columns into block states. Each instance reads the tag contents from the
 * registry access it is given, and the state helpers then index into those fixed lists. The two
 * solid lookups never return null. life returns null for a column without life or when the
 * matching tag is empty, which callers have to handle.
 */
package de.pelderix.tiki.world;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.logic.ReefDecor;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.BaseCoralWallFanBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SeaPickleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * The reef's blocks, resolved from the reef/ block tags. An empty tag falls back to sand for
 * solid blocks and to nothing for reef life.
 */
public final class ReefBlocks {
    public static final TagKey<Block> CORAL_BLOCKS = tag("reef/coral_blocks");

    public static final TagKey<Block> CORALS = tag("reef/corals");

    public static final TagKey<Block> FANS = tag("reef/coral_fans");

    public static final TagKey<Block> WALL_FANS = tag("reef/coral_wall_fans");

    public static final TagKey<Block> ROCK = tag("reef/rock");

    private final List<Block> blocks;
    private final List<Block> corals;
    private final List<Block> fans;
    private final List<Block> wallFans;
    private final List<Block> rock;

    /**
     * Each tag is read once here; a tag missing from the registry gives an empty list.
     */
    private ReefBlocks(RegistryAccess access) {
        Registry<Block> reg = access.registryOrThrow(Registries.BLOCK);
        blocks = list(reg.getTag(CORAL_BLOCKS));
        corals = list(reg.getTag(CORALS));
        fans = list(reg.getTag(FANS));
        wallFans = list(reg.getTag(WALL_FANS));
        rock = list(reg.getTag(ROCK));
    }

    static ReefBlocks of(RegistryAccess access) {
        return new ReefBlocks(access);
    }

    private static TagKey<Block> tag(String path) {
        return TagKey.create(Registries.BLOCK, Tiki.id(path));
    }

    private static List<Block> list(Optional<HolderSet.Named<Block>> set) {
        // The tag's holder order decides which species number maps to which block.
        return set.map(s -> s.stream().map(Holder::value).toList()).orElse(List.of());
    }

    private static Block pick(List<Block> from, int species) {
        // floorMod wraps any species into range, negatives included: with three blocks, species -1
        // picks index 2 and species 7 picks index 1.
        return from.isEmpty() ? null : from.get(Math.floorMod(species, from.size()));
    }

    BlockState coralBlock(int species) {
        Block b = pick(blocks, species);
        return b == null ? Blocks.SAND.defaultBlockState() : b.defaultBlockState();
    }

    BlockState rock(int species) {
        Block b = pick(rock, species);
        return b == null ? Blocks.SAND.defaultBlockState() : b.defaultBlockState();
    }

    BlockState life(ReefDecor.Column c) {
        BlockState s = switch (c.life()) {
            case CORAL -> state(pick(corals, c.species()));
            case FAN -> state(pick(fans, c.species()));
            case WALL_FAN -> {
                BlockState w = state(pick(wallFans, c.species()));
                // Sides 0..2 map to east, west and south, and any other value maps to north. The
                // fan faces away from its support, so side 0 gives a fan facing west.
                Direction support = switch (c.side()) {
                    case 0 -> Direction.EAST;
                    case 1 -> Direction.WEST;
                    case 2 -> Direction.SOUTH;
                    default -> Direction.NORTH;
                };
                // Blocks in the tag without a facing property keep their default state.
                yield w != null && w.hasProperty(BaseCoralWallFanBlock.FACING)
                        ? w.setValue(BaseCoralWallFanBlock.FACING, support.getOpposite()) : w;
            }
            // clamped to the valid pickle count 1..4
            case PICKLES -> Blocks.SEA_PICKLE.defaultBlockState()
                    .setValue(SeaPickleBlock.PICKLES, Math.max(1, Math.min(4, c.pickles())));
            // No life yields null, which the waterlogging step passes through unchanged.
            case NONE -> null;
        };
        // Reef life is placed under water
        if (s != null && s.hasProperty(BlockStateProperties.WATERLOGGED)) {
            s = s.setValue(BlockStateProperties.WATERLOGGED, true);
        }
        return s;
    }

    private static BlockState state(Block b) {
        return b == null ? null : b.defaultBlockState();
    }
}
