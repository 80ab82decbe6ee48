// Stand-in for Minecraft's BlockPredicate: a test on a position of a world-gen level; not the game.
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    // The four kinds the tree uses, written as the game writes them.
    Codec<BlockPredicate> CODEC = Codec.lazyInitialized(() -> Codec.STRING.dispatch("type", p -> p instanceof MatchingBlockTag ? "minecraft:matching_block_tag"
            : p instanceof MatchingFluids ? "minecraft:matching_fluids" : p instanceof AllOf ? "minecraft:all_of" : "minecraft:any_of", t -> switch (t) {
                case "minecraft:matching_block_tag" -> RecordCodecBuilder.<MatchingBlockTag>mapCodec(i -> i.group(
                        Vec3i.offsetCodec(16).optionalFieldOf("offset", Vec3i.ZERO).forGetter(MatchingBlockTag::offset),
                        TagKey.codec(Registries.BLOCK).fieldOf("tag").forGetter(MatchingBlockTag::tag)).apply(i, MatchingBlockTag::new));
                case "minecraft:matching_fluids" -> RecordCodecBuilder.<MatchingFluids>mapCodec(i -> i.group(
                        Vec3i.offsetCodec(16).optionalFieldOf("offset", Vec3i.ZERO).forGetter(MatchingFluids::offset),
                        BuiltInRegistries.FLUID.byNameCodec().listOf().fieldOf("fluids").forGetter(MatchingFluids::fluids)).apply(i, MatchingFluids::new));
                case "minecraft:all_of" -> BlockPredicate.CODEC.listOf().fieldOf("predicates").xmap(AllOf::new, AllOf::predicates);
                // Any type id not matched above decodes as any_of here, and any predicate outside
                // the first three kinds encodes as any_of. Minecraft instead dispatches through
                // its block-predicate-type registry, which rejects unknown ids.
                default -> BlockPredicate.CODEC.listOf().fieldOf("predicates").xmap(AnyOf::new, AnyOf::predicates);
            }));

    // The block at pos + offset is in the tag.
    static BlockPredicate matchesTag(Vec3i offset, TagKey<Block> tag) {
        return new MatchingBlockTag(offset, tag);
    }

    // The fluid at pos + offset is one of these.
    static BlockPredicate matchesFluids(Vec3i offset, Fluid... fluids) {
        return new MatchingFluids(offset, List.of(fluids));
    }

    static BlockPredicate allOf(BlockPredicate... predicates) {
        return allOf(List.of(predicates));
    }

    static BlockPredicate allOf(List<BlockPredicate> predicates) {
        return new AllOf(List.copyOf(predicates));
    }

    static BlockPredicate anyOf(List<BlockPredicate> predicates) {
        return new AnyOf(List.copyOf(predicates));
    }

    record MatchingBlockTag(Vec3i offset, TagKey<Block> tag) implements BlockPredicate {
        @Override
        public boolean test(WorldGenLevel level, BlockPos pos) {
            return level.getBlockState(pos.offset(offset)).is(tag);
        }
    }

    record MatchingFluids(Vec3i offset, List<Fluid> fluids) implements BlockPredicate {
        @Override
        public boolean test(WorldGenLevel level, BlockPos pos) {
            return fluids.contains(level.getFluidState(pos.offset(offset)).getType());
        }
    }

    record AllOf(List<BlockPredicate> predicates) implements BlockPredicate {
        @Override
        public boolean test(WorldGenLevel level, BlockPos pos) {
            return predicates.stream().allMatch(p -> p.test(level, pos));
        }
    }

    record AnyOf(List<BlockPredicate> predicates) implements BlockPredicate {
        @Override
        public boolean test(WorldGenLevel level, BlockPos pos) {
            return predicates.stream().anyMatch(p -> p.test(level, pos));
        }
    }
}
