// Stand-in for Minecraft's BlockTags: the vanilla tag keys the mod and the stand-in name; not the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> BEDS = bind("beds");
    public static final TagKey<Block> BEE_GROWABLES = bind("bee_growables");
    public static final TagKey<Block> CAMPFIRES = bind("campfires");
    public static final TagKey<Block> CEILING_HANGING_SIGNS = bind("ceiling_hanging_signs");
    public static final TagKey<Block> CLIMBABLE = bind("climbable");
    public static final TagKey<Block> DIRT = bind("dirt");
    public static final TagKey<Block> FENCES = bind("fences");
    public static final TagKey<Block> FENCE_GATES = bind("fence_gates");
    public static final TagKey<Block> FLOWER_POTS = bind("flower_pots");
    public static final TagKey<Block> LEAVES = bind("leaves");
    public static final TagKey<Block> LOGS = bind("logs");
    public static final TagKey<Block> LOGS_THAT_BURN = bind("logs_that_burn");
    public static final TagKey<Block> MINEABLE_WITH_AXE = bind("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_HOE = bind("mineable/hoe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = bind("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = bind("mineable/shovel");
    public static final TagKey<Block> PLANKS = bind("planks");
    public static final TagKey<Block> REPLACEABLE_BY_TREES = bind("replaceable_by_trees");
    public static final TagKey<Block> SAND = bind("sand");
    public static final TagKey<Block> SLABS = bind("slabs");
    public static final TagKey<Block> SMALL_FLOWERS = bind("small_flowers");
    public static final TagKey<Block> STAIRS = bind("stairs");
    public static final TagKey<Block> STANDING_SIGNS = bind("standing_signs");
    public static final TagKey<Block> SWORD_EFFICIENT = bind("sword_efficient");
    public static final TagKey<Block> WALLS = bind("walls");
    public static final TagKey<Block> WALL_HANGING_SIGNS = bind("wall_hanging_signs");
    public static final TagKey<Block> WALL_SIGNS = bind("wall_signs");
    public static final TagKey<Block> WOODEN_DOORS = bind("wooden_doors");
    public static final TagKey<Block> WOODEN_FENCES = bind("wooden_fences");
    public static final TagKey<Block> WOODEN_SLABS = bind("wooden_slabs");
    public static final TagKey<Block> WOODEN_STAIRS = bind("wooden_stairs");
    public static final TagKey<Block> WOODEN_TRAPDOORS = bind("wooden_trapdoors");

    private BlockTags() {
    }

    private static TagKey<Block> bind(String id) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(id));
    }
}
