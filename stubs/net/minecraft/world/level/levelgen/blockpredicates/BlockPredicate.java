// Stand-in for Minecraft's BlockPredicate: a test on a position of a world-gen level; not the game.
package net.minecraft.world.level.levelgen.blockpredicates;

import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    // The block at pos + offset is in the tag.
    static BlockPredicate matchesTag(Vec3i offset, TagKey<Block> tag) {
        return (level, pos) -> level.getBlockState(pos.offset(offset)).is(tag);
    }

    // The fluid at pos + offset is one of these.
    static BlockPredicate matchesFluids(Vec3i offset, Fluid... fluids) {
        List<Fluid> list = List.of(fluids);
        return (level, pos) -> list.contains(level.getFluidState(pos.offset(offset)).getType());
    }

    static BlockPredicate allOf(BlockPredicate... predicates) {
        return allOf(List.of(predicates));
    }

    static BlockPredicate allOf(List<BlockPredicate> predicates) {
        List<BlockPredicate> list = List.copyOf(predicates);
        return (level, pos) -> list.stream().allMatch(p -> p.test(level, pos));
    }

    static BlockPredicate anyOf(BlockPredicate... predicates) {
        return anyOf(List.of(predicates));
    }

    static BlockPredicate anyOf(List<BlockPredicate> predicates) {
        List<BlockPredicate> list = List.copyOf(predicates);
        return (level, pos) -> list.stream().anyMatch(p -> p.test(level, pos));
    }
}
