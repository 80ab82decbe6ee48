// Stand-in for NeoForge's BlockStateProvider: collects block states and their models as plain data; writing
// them as JSON is left to a later issue.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    protected final Map<Block, VariantBlockStateBuilder> registeredBlocks = new LinkedHashMap<>();
    /** Blocks given to the shape helpers (stairs, fences, doors...): the helper and its arguments as told. */
    protected final List<ShapedBlock> shapedBlocks = new ArrayList<>();
    private final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, existingFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
        this.itemModels = new ItemModelProvider(output, modid, existingFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    public ResourceLocation modLoc(String path) {
        return ResourceLocation.fromNamespaceAndPath(modid, path);
    }

    public ResourceLocation mcLoc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        return registeredBlocks.computeIfAbsent(block, VariantBlockStateBuilder::new);
    }

    private static ResourceLocation key(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block);
    }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation id = key(block);
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
    }

    public ModelFile cubeAll(Block block) {
        return models().cubeAll(key(block).getPath(), blockTexture(block));
    }

    /** One variant for every state. */
    public void simpleBlock(Block block, ConfiguredModel... models) {
        getVariantBuilder(block).forAllStatesExcept(state -> models,
                block.getStateDefinition().getProperties().toArray(new Property<?>[0]));
    }

    public void simpleBlock(Block block, ModelFile model) {
        simpleBlock(block, new ConfiguredModel(model));
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels().getBuilder(key(block).getPath()).parent(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    /** The model turned by the block's facing, south being unturned. */
    public void horizontalBlock(Block block, ModelFile model) {
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder().modelFile(model)
                .rotationY(((int) state.getValue(HorizontalDirectionalBlock.FACING).toYRot() + 180) % 360)
                .build());
    }

    public void logBlock(RotatedPillarBlock block) {
        ResourceLocation side = blockTexture(block);
        axisBlock(block, side, ResourceLocation.fromNamespaceAndPath(side.getNamespace(), side.getPath() + "_top"));
    }

    /** A column model upright on axis y and laid down on x and z. */
    public void axisBlock(RotatedPillarBlock block, ResourceLocation side, ResourceLocation end) {
        String name = key(block).getPath();
        ModelFile vertical = models().withExistingParent(name, mcLoc("block/cube_column"))
                .texture("side", side).texture("end", end);
        ModelFile horizontal = models().withExistingParent(name + "_horizontal", mcLoc("block/cube_column_horizontal"))
                .texture("side", side).texture("end", end);
        getVariantBuilder(block).forAllStates(state -> switch (state.getValue(RotatedPillarBlock.AXIS)) {
            case Y -> ConfiguredModel.builder().modelFile(vertical).build();
            case Z -> ConfiguredModel.builder().modelFile(horizontal).rotationX(90).build();
            case X -> ConfiguredModel.builder().modelFile(horizontal).rotationX(90).rotationY(90).build();
        });
    }

    public void slabBlock(SlabBlock block, ModelFile bottom, ModelFile top, ModelFile doubleSlab) {
        getVariantBuilder(block).forAllStatesExcept(state -> new ConfiguredModel[] {new ConfiguredModel(
                switch (state.getValue(SlabBlock.TYPE)) {
                    case BOTTOM -> bottom;
                    case TOP -> top;
                    case DOUBLE -> doubleSlab;
                })}, SlabBlock.WATERLOGGED);
    }

    public void signBlock(StandingSignBlock sign, WallSignBlock wallSign, ResourceLocation texture) {
        ModelFile model = models().getBuilder(key(sign).getPath()).texture("particle", texture);
        simpleBlock(sign, model);
        simpleBlock(wallSign, model);
    }

    public void hangingSignBlock(CeilingHangingSignBlock sign, WallHangingSignBlock wallSign, ResourceLocation texture) {
        ModelFile model = models().getBuilder(key(sign).getPath()).texture("particle", texture);
        simpleBlock(sign, model);
        simpleBlock(wallSign, model);
    }

    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        shapedBlocks.add(new ShapedBlock("stairs", block, List.of(texture)));
    }

    public void fenceBlock(FenceBlock block, ResourceLocation texture) {
        shapedBlocks.add(new ShapedBlock("fence", block, List.of(texture)));
    }

    public void fenceGateBlock(FenceGateBlock block, ResourceLocation texture) {
        shapedBlocks.add(new ShapedBlock("fence_gate", block, List.of(texture)));
    }

    public void wallBlock(WallBlock block, ResourceLocation texture) {
        shapedBlocks.add(new ShapedBlock("wall", block, List.of(texture)));
    }

    public void paneBlockWithRenderType(IronBarsBlock block, ResourceLocation pane, ResourceLocation edge,
            String renderType) {
        shapedBlocks.add(new ShapedBlock("pane", block, List.of(pane, edge, renderType)));
    }

    public void doorBlockWithRenderType(DoorBlock block, String name, ResourceLocation bottom, ResourceLocation top,
            String renderType) {
        shapedBlocks.add(new ShapedBlock("door", block, List.of(name, bottom, top, renderType)));
    }

    public void trapdoorBlockWithRenderType(TrapDoorBlock block, String name, ResourceLocation texture,
            boolean orientable, String renderType) {
        shapedBlocks.add(new ShapedBlock("trapdoor", block, List.of(name, texture, orientable, renderType)));
    }

    /** Collects the states and models; writing them as JSON is left to a later issue. */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        models().getGeneratedModels().clear();
        itemModels().getGeneratedModels().clear();
        registeredBlocks.clear();
        shapedBlocks.clear();
        registerStatesAndModels();
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }

    /** A block handed to one of the shape helpers, with the helper's name and its other arguments in order. */
    public record ShapedBlock(String shape, Block block, List<Object> arguments) {
    }
}
