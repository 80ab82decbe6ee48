// Stand-in for NeoForge's BlockStateProvider: writes block states (variants or multipart) and their models; not NeoForge.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    /**
     * Variant and multipart states sit in two separate maps, so one block can end up in both, and
     * then both are saved to the same blockstates path. NeoForge keeps one builder per block and
     * throws when a block is asked for the other kind.
     */
    protected final Map<Block, VariantBlockStateBuilder> registeredBlocks = new LinkedHashMap<>();
    /** Multipart block states (fences, walls, panes): each part's "when" and "apply". */
    protected final Map<Block, JsonArray> multipartBlocks = new LinkedHashMap<>();
    private final String modid;
    private final PackOutput output;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.modid = modid;
        this.output = output;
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

    /** A model from a vanilla template, every given texture key set to the one texture. */
    private ModelFile template(String name, String parent, ResourceLocation texture, String renderType, String... keys) {
        BlockModelBuilder model = models().withExistingParent(name, mcLoc("block/" + parent));
        for (String key : keys) model.texture(key, texture);
        return renderType == null ? model : model.renderType(renderType);
    }

    /** Straight, inner and outer models, turned so the back faces the block's facing and upside down on top. */
    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        String name = key(block).getPath();
        ModelFile straight = template(name, "stairs", texture, null, "bottom", "top", "side");
        ModelFile inner = template(name + "_inner", "inner_stairs", texture, null, "bottom", "top", "side");
        ModelFile outer = template(name + "_outer", "outer_stairs", texture, null, "bottom", "top", "side");
        getVariantBuilder(block).forAllStatesExcept(state -> {
            StairsShape shape = state.getValue(StairBlock.SHAPE);
            boolean top = state.getValue(StairBlock.HALF) == Half.TOP;
            int y = (int) state.getValue(StairBlock.FACING).getClockWise().toYRot();
            if (shape == StairsShape.INNER_LEFT || shape == StairsShape.OUTER_LEFT) y += 270;
            if (shape != StairsShape.STRAIGHT && top) y += 90;
            y %= 360;
            return ConfiguredModel.builder().modelFile(shape == StairsShape.STRAIGHT ? straight
                            : shape == StairsShape.INNER_LEFT || shape == StairsShape.INNER_RIGHT ? inner : outer)
                    .rotationX(top ? 180 : 0).rotationY(y).uvLock(y != 0 || top).build();
        }, StairBlock.WATERLOGGED);
    }

    public void fenceBlock(FenceBlock block, ResourceLocation texture) {
        String name = key(block).getPath();
        JsonArray parts = new JsonArray();
        part(parts, null, null, template(name + "_post", "fence_post", texture, null, "texture"), 0, false);
        sides(parts, "true", template(name + "_side", "fence_side", texture, null, "texture"));
        // put replaces any parts an earlier call stored for this block. NeoForge's multipart
        // builder would add the new parts to the old ones instead.
        multipartBlocks.put(block, parts);
    }

    /** Closed or open, in a wall or not, turned to the facing. */
    public void fenceGateBlock(FenceGateBlock block, ResourceLocation texture) {
        String name = key(block).getPath();
        ModelFile gate = template(name, "template_fence_gate", texture, null, "texture");
        ModelFile open = template(name + "_open", "template_fence_gate_open", texture, null, "texture");
        ModelFile wall = template(name + "_wall", "template_fence_gate_wall", texture, null, "texture");
        ModelFile wallOpen = template(name + "_wall_open", "template_fence_gate_wall_open", texture, null, "texture");
        getVariantBuilder(block).forAllStatesExcept(state -> ConfiguredModel.builder()
                .modelFile(state.getValue(FenceGateBlock.IN_WALL) ? (state.getValue(FenceGateBlock.OPEN) ? wallOpen : wall)
                        : (state.getValue(FenceGateBlock.OPEN) ? open : gate))
                .rotationY((int) state.getValue(HorizontalDirectionalBlock.FACING).toYRot()).uvLock(true).build(),
                FenceGateBlock.POWERED);
    }

    public void wallBlock(WallBlock block, ResourceLocation texture) {
        String name = key(block).getPath();
        JsonArray parts = new JsonArray();
        part(parts, "up", "true", template(name + "_post", "template_wall_post", texture, null, "wall"), 0, false);
        sides(parts, "low", template(name + "_side", "template_wall_side", texture, null, "wall"));
        sides(parts, "tall", template(name + "_side_tall", "template_wall_side_tall", texture, null, "wall"));
        multipartBlocks.put(block, parts);
    }

    public void paneBlockWithRenderType(IronBarsBlock block, ResourceLocation pane, ResourceLocation edge,
            String renderType) {
        String name = key(block).getPath();
        ModelFile[] models = new ModelFile[5];
        String[] kinds = {"post", "side", "side_alt", "noside", "noside_alt"};
        for (int i = 0; i < kinds.length; i++) {
            models[i] = models().withExistingParent(name + "_" + kinds[i], mcLoc("block/template_glass_pane_" + kinds[i]))
                    .texture("pane", pane).texture("edge", edge).renderType(renderType);
        }
        JsonArray parts = new JsonArray();
        part(parts, null, null, models[0], 0, false);
        part(parts, "north", "true", models[1], 0, false);
        part(parts, "east", "true", models[1], 90, false);
        part(parts, "south", "true", models[2], 0, false);
        part(parts, "west", "true", models[2], 90, false);
        part(parts, "north", "false", models[3], 0, false);
        part(parts, "east", "false", models[4], 0, false);
        part(parts, "south", "false", models[4], 90, false);
        part(parts, "west", "false", models[3], 270, false);
        multipartBlocks.put(block, parts);
    }

    /** Eight models (half, hinge, open); an open door turns a quarter, three quarters for a right hinge. */
    public void doorBlockWithRenderType(DoorBlock block, String name, ResourceLocation bottom, ResourceLocation top,
            String renderType) {
        Map<String, ModelFile> models = new LinkedHashMap<>();
        for (String half : new String[] {"bottom", "top"}) {
            for (String side : new String[] {"left", "right"}) {
                for (String open : new String[] {"", "_open"}) {
                    String kind = half + "_" + side + open;
                    models.put(kind, models().withExistingParent(name + "_door_" + kind, mcLoc("block/door_" + kind))
                            .texture("bottom", bottom).texture("top", top).renderType(renderType));
                }
            }
        }
        getVariantBuilder(block).forAllStatesExcept(state -> {
            boolean right = state.getValue(DoorBlock.HINGE) == DoorHingeSide.RIGHT;
            boolean open = state.getValue(DoorBlock.OPEN);
            int y = (int) state.getValue(DoorBlock.FACING).toYRot() + 90;
            if (open) y += right ? 270 : 90;
            String kind = (state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER ? "bottom" : "top")
                    + (right ? "_right" : "_left") + (open ? "_open" : "");
            return ConfiguredModel.builder().modelFile(models.get(kind)).rotationY(y % 360).build();
        }, DoorBlock.POWERED);
    }

    /** Bottom, top and open models; an orientable trapdoor turns to its facing. */
    public void trapdoorBlockWithRenderType(TrapDoorBlock block, String name, ResourceLocation texture,
            boolean orientable, String renderType) {
        String prefix = orientable ? "template_orientable_trapdoor_" : "template_trapdoor_";
        ModelFile bottom = template(name + "_trapdoor_bottom", prefix + "bottom", texture, renderType, "texture");
        ModelFile top = template(name + "_trapdoor_top", prefix + "top", texture, renderType, "texture");
        ModelFile open = template(name + "_trapdoor_open", prefix + "open", texture, renderType, "texture");
        getVariantBuilder(block).forAllStatesExcept(state -> {
            boolean upper = state.getValue(TrapDoorBlock.HALF) == Half.TOP;
            boolean isOpen = state.getValue(TrapDoorBlock.OPEN);
            int x = 0;
            int y = (int) state.getValue(HorizontalDirectionalBlock.FACING).toYRot() + 180;
            if (orientable && isOpen && upper) {
                x = 180;
                y += 180;
            }
            if (!orientable && !isOpen) y = 0;
            return ConfiguredModel.builder().modelFile(isOpen ? open : upper ? top : bottom)
                    .rotationX(x).rotationY(y % 360).build();
        }, TrapDoorBlock.POWERED, TrapDoorBlock.WATERLOGGED);
    }

    /** The four sides of a fence or wall: the model when that side's property has the value, turned to it. */
    private static void sides(JsonArray parts, String value, ModelFile model) {
        String[] sides = {"north", "east", "south", "west"};
        for (int i = 0; i < sides.length; i++) part(parts, sides[i], value, model, i * 90, true);
    }

    private static void part(JsonArray parts, String property, String value, ModelFile model, int y, boolean uvLock) {
        JsonObject part = new JsonObject();
        if (property != null) {
            JsonObject when = new JsonObject();
            when.addProperty(property, value);
            part.add("when", when);
        }
        part.add("apply", new ConfiguredModel(model, 0, y, uvLock).toJson());
        parts.add(part);
    }

    /** Writes each block state to assets/<ns>/blockstates/, then the block and item models made with them. */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        models().getGeneratedModels().clear();
        itemModels().getGeneratedModels().clear();
        registeredBlocks.clear();
        multipartBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        List<CompletableFuture<?>> writes = new ArrayList<>();
        registeredBlocks.forEach((block, states) -> writes.add(DataProvider.saveStable(cache, states.toJson(), paths.json(key(block)))));
        multipartBlocks.forEach((block, parts) -> {
            JsonObject json = new JsonObject();
            json.add("multipart", parts);
            writes.add(DataProvider.saveStable(cache, json, paths.json(key(block))));
        });
        writes.add(models().generateAll(cache));
        writes.add(itemModels().generateAll(cache));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }
}
